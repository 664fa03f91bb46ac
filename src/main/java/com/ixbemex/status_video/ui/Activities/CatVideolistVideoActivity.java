/*
 * Lists the search results for one category. onCreate sets the title from KEY_TITLE and runs
 * ExtractorHelper.searchFor with the KEY_URL string as the query, on an IO thread. The results
 * arrive on the main thread, go into the videos list that the adapter reads, and the adapter is
 * then told to refresh. An empty result or an error replaces the list with a message. Tapping a
 * row serializes that StreamInfoItem into an intent for VideoDetailActivity. onDestroy cancels a
 * search that has not yet finished.
 */
package com.ixbemex.status_video.ui.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.falcon.tech.whatsappstatus.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.util.ExtractorHelper;
import org.schabi.newpipe.util.ImageDisplayConstants;

/**
 * The videos found for one category's search string. A tap opens the video's detail page.
 */
public class CatVideolistVideoActivity extends AppCompatActivity {
    /**
     * Shared by the search callback and the adapter. Both touch it only on the main thread,
     * because of observeOn.
     */
    private final List<StreamInfoItem> videos = new ArrayList<>();
    /**
     * Kept so that onDestroy can dispose it. A disposed subscription delivers no callbacks, so a
     * late result never touches the views of a finished activity.
     */
    private Disposable searchDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_favorites);
        setTitle(getIntent().getStringExtra("KEY_TITLE"));
        TextView empty_state_view = findViewById(R.id.empty_state_view);
        RecyclerView recyclerView = findViewById(R.id.recycle_view_home_favorite);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        VideoAdapter adapter = new VideoAdapter();
        recyclerView.setAdapter(adapter);
        // Hidden while the search runs. Only the success-with-no-results callback and the error
        // callback make it visible.
        empty_state_view.setVisibility(View.GONE);

        // The service id 0 is not read by searchFor. The KEY_URL extra is used only as the search
        // query text.
        searchDisposable = ExtractorHelper.searchFor(0, getIntent().getStringExtra("KEY_URL"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    videos.addAll(items);
                    adapter.notifyDataSetChanged();
                    // Checked after addAll, so an empty result list shows "No videos found."
                    // instead of a blank screen.
                    if (videos.isEmpty()) {
                        empty_state_view.setText("No videos found.");
                        empty_state_view.setVisibility(View.VISIBLE);
                    }
                }, throwable -> {
                    // On failure the list stays empty and only the message is shown. Nothing
                    // retries automatically.
                    empty_state_view.setText("Something went wrong.\nPlease try again.");
                    empty_state_view.setVisibility(View.VISIBLE);
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // searchDisposable is always assigned in onCreate, so it is non-null here.
        searchDisposable.dispose();
    }

    /**
     * A non-static inner class, so it can read the activity's videos list and start activities
     * from it.
     */
    private class VideoAdapter extends RecyclerView.Adapter<VideoHolder> {

        @NonNull
        @Override
        public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
            // Captured by the click listener, so a tap opens the item that was bound to this row
            // when it was last bound.
            final StreamInfoItem item = videos.get(position);
            holder.title.setText(item.getName());
            // Uses the Universal Image Loader, which App configures at startup.
            ImageLoader.getInstance().displayImage(item.getThumbnailUrl(), holder.thumbnail,
                    ImageDisplayConstants.DISPLAY_THUMBNAIL_OPTIONS);
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(CatVideolistVideoActivity.this, VideoDetailActivity.class);
                intent.putExtra("KEY_TITLE", item.getName());
                intent.putExtra("KEY_URL", item.getUrl());
                // The whole item travels as a Serializable extra. VideoDetailActivity casts
                // KEY_DATA back to StreamInfoItem.
                intent.putExtra("KEY_DATA", item);
                startActivity(intent);
                // Called right after startActivity, so the custom enter and exit animations
                // replace the default transition.
                overridePendingTransition(R.anim.enter, R.anim.exit);
            });
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }
    }

    /**
     * Looks up the title and thumbnail views once per inflated row, so binding does not search the
     * layout again.
     */
    private static class VideoHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final ImageView thumbnail;

        VideoHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.text_view_item_category);
            thumbnail = itemView.findViewById(R.id.image_view_item_category);
        }
    }
}
