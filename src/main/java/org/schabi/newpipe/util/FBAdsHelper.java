/*
 * Each call makes its own NativeAd and keeps nothing between calls. loadNativeAd sets a listener
 * and then starts the load. The listener's onAdLoaded passes the ad to show. show builds an icon,
 * the advertiser name, a media view and a call-to-action button in a vertical LinearLayout. It
 * then replaces whatever the NativeAdLayout held and registers the new view for interaction.
 */
package org.schabi.newpipe.util;

import android.content.Context;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.Arrays;

// Loads one Audience Network native ad and shows it in a small view built in code.
public class FBAdsHelper {
    private static final String TAG = "FBAdsHelper";

    // A failed load is only logged, and the layout stays empty.
    public void loadNativeAd(Context context, NativeAdLayout nativeAdLayout, String placementId) {
        NativeAd nativeAd = new NativeAd(context, placementId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.w(TAG, "Native ad failed: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The identity check ignores a callback for any ad other than the one this call
                // created.
                if (ad == nativeAd) show(context, nativeAdLayout, nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // The listener is attached before the load starts, so the load's callbacks reach it.
        nativeAd.loadAd();
    }

    private void show(Context context, NativeAdLayout nativeAdLayout, NativeAd nativeAd) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        AdIconView adIconView = new AdIconView(context);
        // LayoutParams sizes are in pixels, so the icon is 96 by 96 pixels whatever the screen
        // density.
        view.addView(adIconView, new LinearLayout.LayoutParams(96, 96));
        TextView advertiser = new TextView(context);
        advertiser.setText(nativeAd.getAdvertiserName());
        view.addView(advertiser);
        MediaView mediaView = new MediaView(context);
        view.addView(mediaView);
        Button ctaButton = new Button(context);
        ctaButton.setText(nativeAd.getAdCallToAction());
        view.addView(ctaButton);
        // Old content is cleared first, so a second load replaces the earlier ad instead of
        // stacking under it.
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(view);
        // Registration comes last, once every child is in place. Only the button and the
        // advertiser name are listed as clickable; the media and icon views are passed separately.
        nativeAd.registerViewForInteraction(view, mediaView, adIconView, Arrays.asList(ctaButton, advertiser));
    }
}
