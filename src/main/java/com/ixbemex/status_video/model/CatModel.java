/*
 * A plain holder for one category: title, picture URL, search string and type. It exposes only
 * getters and has no setters or constructor arguments, so its values come only from the mapping
 * code.
 */
package com.ixbemex.status_video.model;

/**
 * One document of the "categories" collection, filled by Firestore's toObject. date orders the
 * collection and is not read here.
 */
public class CatModel {
    private String title;
    private String imgUrl;
    private String searchString;
    private String type;
    private long date;

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSearchString() {
        return searchString;
    }

    public String getType() {
        return type;
    }
}
