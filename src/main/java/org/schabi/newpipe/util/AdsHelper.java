/*
 * Creates AdMob ads without keeping any state. Each call builds a new ad object. createBanner puts
 * a banner into a given layout and starts loading it, with an optional listener. createInter loads
 * a full-screen ad and shows it from its load callback.
 */
package org.schabi.newpipe.util;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

// AdMob banner and interstitial loading.
public class AdsHelper {

    public void createBanner(Context context, LinearLayout layout, String adUnitId, AdListener listener) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        if (listener != null) adView.setAdListener(listener);
        // The view is added before loading starts, so the banner appears in place as soon as it
        // has loaded.
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    // Shows the interstitial as soon as it has loaded.
    public void createInter(Activity activity, String adUnitId) {
        // A new interstitial is made on every call, so two calls load, and show, two ads.
        InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
