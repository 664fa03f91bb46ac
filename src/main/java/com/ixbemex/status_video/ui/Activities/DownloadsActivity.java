/*
 * Shows DownloadSavedFragment as the whole content view. The fragment is added only on a fresh
 * start, because after a rebuild the fragment manager restores the one that is already there.
 */
package com.ixbemex.status_video.ui.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixbemex.status_video.ui.fragement.DownloadSavedFragment;

/**
 * The downloaded videos.
 */
public class DownloadsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Downloads");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new DownloadSavedFragment()).commit();
        }
    }
}
