/*
 * Holds a single url string that has a getter but no setter.
 */
package com.ixbemex.status_video.model;

public class PrivacyPolicy {
    private String url;

    public String getUrl() {
        return url;
    }
}
