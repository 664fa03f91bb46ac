/*
 * Replaces the picture display with a VideoView that starts playing the file's path at once under
 * a MediaController. It reports 'v' so that shares send the file as a video.
 */
package com.alneza.whatsappstatusdownload.activity;

import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.falcon.tech.whatsappstatus.R;

/**
 * Plays the status video in the "path" extra, with the same actions as the picture viewer.
 */
public class VideoViewerActivity extends ImageViewerActivity {

    @Override
    protected void show() {
        VideoView video = findViewById(R.id.video_view_viewer);
        video.setVisibility(View.VISIBLE);
        video.setMediaController(new MediaController(this));
        video.setVideoPath(file.getPath());
        video.start();
    }

    @Override
    protected char getShareType() {
        return 'v';
    }
}
