/*
 * Shows a list of video categories, each with a title and a remotely loaded image, and opens that
 * category's video list when either one is tapped. The host calls setCategoryList to replace the
 * contents. RecyclerView then calls onCreateViewHolder to inflate the caller-supplied layout, and
 * onBindViewHolder to fill each holder from the CatModel at that position. Both tap targets start
 * CatVideolistVideoActivity with the same three extras and the same transition animations.
 */
package com.ixbemex.status_video.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.falcon.tech.whatsappstatus.R;
import com.squareup.picasso.Picasso;
import com.ixbemex.status_video.model.CatModel;
import com.ixbemex.status_video.ui.Activities.CatVideolistVideoActivity;

import java.util.ArrayList;
import java.util.List;

public class AllCategoryVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller supplies this layout resource, so one adapter can render different item layouts.
     * Any such layout must contain the two view ids that CategoryHolder looks up.
     */
    private int layout;
    private Activity activity;
    /**
     * The adapter owns this list. setCategoryList copies entries into it, so later changes to the
     * caller's list have no effect until it is set again.
     */
    private List<CatModel> categoryList = new ArrayList<>();

    public AllCategoryVideoAdapter(Activity activity, int layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, null);
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        CategoryHolder categoryHolder = (CategoryHolder) holder;

        // Declared final so that both click listeners capture the model for this position.
        final CatModel catModel = categoryList.get(position);

        //set Data
        categoryHolder.text_view_item_category.setText(catModel.getTitle());

        // The placeholder replaces whatever a recycled holder was showing while the new image
        // loads. The same drawable is used if the load fails.
        Picasso.with(activity.getApplicationContext())
                .load(catModel.getImgUrl())
                .error(R.drawable.placeholder)
                .placeholder(R.drawable.placeholder)
                .into(categoryHolder.image_view_item_category);


        //click listener
        categoryHolder.text_view_item_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(activity, CatVideolistVideoActivity.class);
                intent.putExtra("KEY_TITLE", catModel.getTitle());
                // KEY_URL carries the category's search string, not its image URL. The third key
                // is lowercase, unlike the other two, and must be read with that exact spelling.
                intent.putExtra("KEY_URL", catModel.getSearchString());
                intent.putExtra("key_type", catModel.getType());
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.enter, R.anim.exit);

            }
        });

        // Tapping the image starts the same intent as tapping the title, so the whole item is a
        // tap target.
        categoryHolder.image_view_item_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, CatVideolistVideoActivity.class);
                intent.putExtra("KEY_TITLE", catModel.getTitle());
                intent.putExtra("KEY_URL", catModel.getSearchString());
                intent.putExtra("key_type", catModel.getType());
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.enter, R.anim.exit);

            }
        });

    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }



    /**
     * Clears the list, then copies the new entries in, and rebinds every row. An empty list leaves
     * an empty view.
     */
    public void setCategoryList(List<CatModel> categoryList) {
        this.categoryList.clear();
        this.categoryList.addAll(categoryList);
        notifyDataSetChanged();
    }

    /**
     * Looks up the two item views once per inflated layout, so binding does not repeat the
     * findViewById calls.
     */
    public static class CategoryHolder extends RecyclerView.ViewHolder {
        private TextView text_view_item_category;
        private ImageView image_view_item_category;

        public CategoryHolder(View itemView) {
            super(itemView);
            this.text_view_item_category = itemView.findViewById(R.id.text_view_item_category);
            this.image_view_item_category = itemView.findViewById(R.id.image_view_item_category);
        }
    }

}
