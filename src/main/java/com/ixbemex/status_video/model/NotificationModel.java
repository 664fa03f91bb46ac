/*
 * A holder for notification data. Gson fills its private fields by field name, so names such as
 * video_url must match the JSON keys exactly. A missing key leaves a string null and duration at
 * 0.
 */
package com.ixbemex.status_video.model;

/**
 * A new-video notification, read by Gson. duration is in seconds.
 */
public class NotificationModel {
    private String title;
    private String body;
    private String video_title;
    private String video_url;
    private String img_url;
    private long duration;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getImg_url() {
        return img_url;
    }

    public long getDuration() {
        return duration;
    }
}
