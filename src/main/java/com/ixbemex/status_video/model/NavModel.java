/*
 * Holds three navigation strings parsed from stored JSON. There is no explicit constructor, so any
 * key that is absent leaves its field null.
 */
package com.ixbemex.status_video.model;

public class NavModel {
    private String type;
    private String home;
    private String trending;


    public String getType() {
        return type;
    }

    public String getHome() {
        return home;
    }

    public String getTrending() {
        return trending;
    }
}
