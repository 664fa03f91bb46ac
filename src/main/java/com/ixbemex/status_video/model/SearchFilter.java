/*
 * Holds three filter strings read from stored JSON. The constructor sets each one to an empty
 * string, and each getter also maps null or empty to an empty string.
 */
package com.ixbemex.status_video.model;

public class SearchFilter {
    private String startTxt;
    private String endTxt;
    private String filter;

    public SearchFilter() {
        startTxt = "";
        endTxt = "";
        filter = "";
    }

    /**
     * Gson can write an explicit JSON null over the constructor default, so this check still keeps
     * null away from callers.
     */
    public String getStartTxt() {
        if (startTxt == null || startTxt.isEmpty())
            return "";

        return startTxt;
    }

    public String getEndTxt() {
        if (endTxt == null || endTxt.isEmpty())
            return "";

        return endTxt;
    }

    public String getFilter() {
        if (filter == null || filter.isEmpty())
            return "";

        return filter;
    }
}
