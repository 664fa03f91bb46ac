/*
 * Shows local status video files as thumbnails and opens a viewer when one is tapped. The host
 * passes files in through setList. Glide loads each thumbnail from the file path, and a tap sends
 * the File, together with the isSaved flag given at construction, to VideoViewerActivity.
 */
package com.ixbemex.status_video.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.falcon.tech.whatsappstatus.R;
import com.alneza.whatsappstatusdownload.GlideApp;
import com.alneza.whatsappstatusdownload.activity.VideoViewerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadStatusRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so the count is 0 before setList is called. setList stores the caller's list
     * itself rather than a copy.
     */
    private List<File> list = new ArrayList<>();
    private Context context;
    /**
     * Only forwarded to the viewer. This adapter does not otherwise branch on it.
     */
    private boolean isSaved = false;

    public DownloadStatusRecyclerAdapter(Context context, boolean isSaved) {
        this.context = context;
        this.isSaved = isSaved;
    }

    public void setList(List<File> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false applies the parent's layout params without
        // attaching the view; RecyclerView attaches it later.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.st_recyclerview_video_item, parent, false);
        return new VideoHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final File oneFile = list.get(position);
        GlideApp.with(context).load(oneFile.getPath()).fitCenter().into(((VideoHolder) holder).itemThumbnailView);

        ((VideoHolder) holder).itemThumbnailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VideoViewerActivity.class);
                // File is Serializable, so the File object itself travels under "path".
                intent.putExtra("path", oneFile);
                intent.putExtra("isSaved", isSaved);
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class VideoHolder extends RecyclerView.ViewHolder {

        ImageView itemThumbnailView;

        public VideoHolder(View itemView) {
            super(itemView);
            itemThumbnailView = itemView.findViewById(R.id.itemThumbnailView);
        }
    }

}
