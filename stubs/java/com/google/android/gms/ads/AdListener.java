// Stand-in for Google Mobile Ads AdListener (not served; the stand-in serves no ads, so only onAdFailedToLoad is called).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
