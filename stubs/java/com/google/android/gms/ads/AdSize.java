// Stand-in for Google Mobile Ads AdSize (not served; the stand-in serves no ads).
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(), SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
