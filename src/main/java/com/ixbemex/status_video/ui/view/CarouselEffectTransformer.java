/*
 * Styles each page from its position relative to the centre page. The distance is capped at 1.
 * Scale falls from 1 to 0.8 and alpha from 1 to 0.5, and the page moves up to 40 dp toward the
 * centre. For example, at position 0.5 the page has scale 0.9, alpha 0.75 and a 20 dp shift.
 */
package com.ixbemex.status_video.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks and fades the side pages by their distance from the centre, and pulls them a little
 * towards it, so the neighbours peek in beside the current slide.
 */
public class CarouselEffectTransformer implements ViewPager.PageTransformer {
    private final float maxTranslateOffsetX;

    public CarouselEffectTransformer(Context context) {
        // Converts 40 dp to pixels. At density 3 that is 120 px.
        maxTranslateOffsetX = 40 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        float offset = Math.min(1f, Math.abs(position));
        float scale = 1f - 0.2f * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - 0.5f * offset);
        // A page on the right (position greater than 0) moves left, and a page on the left moves
        // right. Both move toward the centre.
        page.setTranslationX(-Math.signum(position) * offset * maxTranslateOffsetX);
    }
}
