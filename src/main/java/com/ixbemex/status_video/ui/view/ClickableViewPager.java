/*
 * The constructor feeds every touch to a GestureDetector through a touch listener. A single tap
 * reports the pager's current page to the listener, if one is set. Because the touch listener
 * returns false, the pager still handles swipes itself.
 */
package com.ixbemex.status_video.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A ViewPager that reports a tap on its current page. Swipes still page as usual.
 */
public class ClickableViewPager extends ViewPager {
    /**
     * Null until set. Taps are then detected but ignored.
     */
    private OnItemClickListener onItemClickListener;

    public ClickableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        final GestureDetector tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onItemClickListener != null) {
                    // Reports getCurrentItem(), not the page under the finger. A tap on a
                    // neighbour peeking in at the edge still reports the centre page.
                    onItemClickListener.onItemClick(getCurrentItem());
                }
                // Returning true here claims only the tap for the detector. The touch listener
                // below still returns false.
                return true;
            }
        });
        // Returns false so the pager still gets every event for scrolling.
        setOnTouchListener((v, event) -> {
            tapDetector.onTouchEvent(event);
            return false;
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
