/*
 * Holds the ad unit identifiers and an interstitial flag, exposed only through getters.
 * SessionManager fills it from stored JSON with Gson, which sets the private fields directly.
 */
package com.ixbemex.status_video.model;

public class AdsModel {
    private String admobBanner;
    private String admobInter;
    private String fbBanner;
    private String fbInter;
    private String fbNative;
    private boolean shouldShowInter;
    private String appId;

    /**
     * Every string starts empty, so a key missing from the stored JSON reads as an empty string,
     * not null. shouldShowInter keeps Java's default of false.
     */
    public AdsModel() {
        admobBanner = "";
        admobInter = "";
        fbBanner = "";
        fbInter = "";
        fbNative = "";
        appId = "";
    }

    public String getAppId() {
        return appId;
    }


    public String getAdmobBanner() {
        return admobBanner;
    }

    public String getAdmobInter() {
        return admobInter;
    }

    public String getFbBanner() {
        return fbBanner;
    }

    public String getFbInter() {
        return fbInter;
    }

    public String getFbNative() {
        return fbNative;
    }

    public boolean isShouldShowInter() {
        return shouldShowInter;
    }
}
