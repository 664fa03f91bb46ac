/*
 * Shows a grid of media files, picking a layout for each file from its extension and loading each
 * thumbnail with Glide from the file's path. A caller builds it with a context and a saved flag,
 * then hands it files through setList. getItemViewType sorts each file into a type,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder loads the thumbnail and
 * wires a tap that opens the image or video viewer. The saved flag is passed unchanged to every
 * viewer it opens.
 */
package com.alneza.whatsappstatusdownload.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.falcon.tech.whatsappstatus.R;
import com.alneza.whatsappstatusdownload.GlideApp;
import com.alneza.whatsappstatusdownload.activity.ImageViewerActivity;
import com.alneza.whatsappstatusdownload.activity.VideoViewerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SaverRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context = null;
    private boolean isSaved = false;
    private List<File> list = new ArrayList<File>();

    /**
     * Keeps the caller's list object itself and redraws the whole grid, so later edits to that
     * list show only after another setList or notify call.
     */
    public void setList(List<File> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public SaverRecyclerAdapter(Context context, boolean isSaved) {
        this.context = context;
        this.isSaved = isSaved;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View type 0 gets the video item layout and 1 gets the image layout; any other value also
        // falls back to the image layout.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.st_recyclerview_video_item, parent, false);
            return new VideoHolder(v);
        } else if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.st_recyclerview_image_item, parent, false);
            return new ImageViewHolder(v);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.st_recyclerview_image_item, parent, false);
        return new ImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final File oneFile = list.get(position);

        if (holder instanceof ImageViewHolder) {
            GlideApp.with(context).load(oneFile.getPath()).fitCenter().into(((ImageViewHolder) holder).itemThumbnailView);
            ((ImageViewHolder) holder).itemThumbnailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ImageViewerActivity.class);
                    // The File itself travels as a Serializable extra under the key path, beside
                    // the isSaved flag given to the constructor.
                    intent.putExtra("path", oneFile);
                    intent.putExtra("isSaved", isSaved);
                    context.startActivity(intent);
                }
            });
        }

        if (holder instanceof VideoHolder) {
            // Glide gets the file path for video and gif items too; only the activity that opens
            // differs from the image branch.
            GlideApp.with(context).load(oneFile.getPath()).fitCenter().into(((VideoHolder) holder).itemThumbnailView);
            ((VideoHolder) holder).itemThumbnailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, VideoViewerActivity.class);
                    intent.putExtra("path", oneFile);
                    intent.putExtra("isSaved", isSaved);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        File file = list.get(position);

        // Matching is by exact, case-sensitive suffix: pic.jpg gives 1 (image), while clip.mp4 or
        // anim.gif gives 0 (video). Any other name falls to the default type, 0, and so also gets
        // the video holder.
        if (file.getName().endsWith(".jpg")) {
            return 1;
        } else if (file.getName().endsWith(".gif") || file.getName().endsWith(".mp4")) {
            return 0;
        }

        return super.getItemViewType(position);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView itemThumbnailView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            itemThumbnailView = itemView.findViewById(R.id.itemThumbnailView);
        }
    }

    public class VideoHolder extends RecyclerView.ViewHolder {
        ImageView itemThumbnailView;

        public VideoHolder(View itemView) {
            super(itemView);
            itemThumbnailView = itemView.findViewById(R.id.itemThumbnailView);
        }
    }
}
