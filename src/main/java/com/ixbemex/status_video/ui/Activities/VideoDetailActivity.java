/*
 * Sets the title from KEY_TITLE. On a fresh start it reads the serialized StreamInfoItem from
 * KEY_DATA and puts the fragment from VideoDetailsFragmentNew.getInstance as the whole content
 * view.
 */
package com.ixbemex.status_video.ui.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixbemex.status_video.ui.fragement.VideoDetailsFragmentNew;

import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/**
 * Hosts the detail page of the video in KEY_DATA.
 */
public class VideoDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("KEY_TITLE"));
        // A rebuilt activity gets its fragment back with the item from the saved state.
        if (savedInstanceState == null) {
            // KEY_DATA must hold a StreamInfoItem, as CatVideolistVideoActivity puts it, or the
            // cast fails.
            StreamInfoItem infoItem = (StreamInfoItem) getIntent().getSerializableExtra("KEY_DATA");
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, VideoDetailsFragmentNew.getInstance(infoItem)).commit();
        }
    }
}
