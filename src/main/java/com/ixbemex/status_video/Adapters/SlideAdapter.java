/*
 * Builds one onboarding page per list entry. instantiateItem inflates the page, chooses a drawable
 * and caption from the entry's value, adds the page to the container and returns the view itself
 * as the page key. isViewFromObject matches by identity, and destroyItem removes that same view.
 */
package com.ixbemex.status_video.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.falcon.tech.whatsappstatus.R;

import java.util.List;

/**
 * One onboarding page per list item. The item's value picks the picture and the caption.
 */
public class SlideAdapter extends PagerAdapter {
    private Context context;
    private List<Integer> slideList;

    public SlideAdapter(Context context, List<Integer> slideList) {
        this.context = context;
        this.slideList = slideList;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_slide, container, false);
        ImageView image = view.findViewById(R.id.image_view_slide);
        TextView text = view.findViewById(R.id.text_view_slide);
        // Only the values 1 and 2 have their own slides. Any other value, such as 3, 0 or 7, gets
        // the third picture and caption.
        switch (slideList.get(position)) {
            case 1:
                image.setImageResource(R.drawable.slide_1);
                text.setText("Status videos for every mood, sorted in categories.");
                break;
            case 2:
                image.setImageResource(R.drawable.slide_2);
                text.setText("Save the WhatsApp statuses you have seen.");
                break;
            default:
                image.setImageResource(R.drawable.slide_3);
                text.setText("Download a video and share it in one tap.");
                break;
        }
        // The pager expects instantiateItem to add the view itself. Returning the view as the key
        // lets isViewFromObject use a plain == check.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object here is the view returned by instantiateItem, so the cast always holds.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return slideList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
