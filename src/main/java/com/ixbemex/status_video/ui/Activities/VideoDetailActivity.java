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
        // The fragment keeps its item in a field only, so it is made anew each time.
        StreamInfoItem infoItem = (StreamInfoItem) getIntent().getSerializableExtra("KEY_DATA");
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, VideoDetailsFragmentNew.getInstance(infoItem)).commit();
    }
}
