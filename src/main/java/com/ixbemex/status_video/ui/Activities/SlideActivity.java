/*
 * Runs a three-page intro carousel that ends by opening MainActivity. Its values come from
 * slideList and are shown by SlideAdapter in a ClickableViewPager with a carousel page transformer
 * and a page indicator. There are three ways to leave: tap the last slide, press NEXT/DONE on the
 * last page, or press SKIP. Each way starts MainActivity, plays the enter/exit animations and
 * finishes this activity, so Back does not return to the slides. The page-change listener keeps
 * the NEXT/DONE label in step with the selected page.
 */
package com.ixbemex.status_video.ui.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.falcon.tech.whatsappstatus.R;
import com.github.vivchar.viewpagerindicator.ViewPagerIndicator;
import com.ixbemex.status_video.Adapters.SlideAdapter;
import com.ixbemex.status_video.ui.view.CarouselEffectTransformer;
import com.ixbemex.status_video.ui.view.ClickableViewPager;

import java.util.ArrayList;
import java.util.List;

public class SlideActivity extends AppCompatActivity {

    private RelativeLayout relative_layout_slide;
    /**
     * The three values are passed to SlideAdapter as they stand. The list's size is the page count
     * that every index check below compares against.
     */
    private List<Integer> slideList = new ArrayList<>();
    private SlideAdapter slide_adapter;

    private TextView text_view_next_done;
    private ViewPagerIndicator view_pager_indicator;
    private ClickableViewPager view_pager_slide;
    private LinearLayout linear_layout_next, linear_layout_skip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide);

        slideList.add(1);
        slideList.add(2);
        slideList.add(5);

        text_view_next_done = findViewById(R.id.text_view_next_done);
        linear_layout_next = findViewById(R.id.linear_layout_next);
        linear_layout_skip = findViewById(R.id.linear_layout_skip);
        view_pager_indicator = findViewById(R.id.view_pager_indicator);
        view_pager_slide = findViewById(R.id.view_pager_slide);
        relative_layout_slide = findViewById(R.id.relative_layout_slide);

        slide_adapter = new SlideAdapter(getApplicationContext(), slideList);
        view_pager_slide.setAdapter(slide_adapter);

        // Keeps one page on each side of the current one alive, so neighbours are already laid out
        // when the transformer slides them in.
        view_pager_slide.setOffscreenPageLimit(1);
        // The false argument keeps normal drawing order, so later pages draw over earlier ones
        // while the carousel effect runs.
        view_pager_slide.setPageTransformer(false, new CarouselEffectTransformer(this));
        view_pager_slide.setOnItemClickListener(new ClickableViewPager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Taps before the last slide move one page forward. A tap on the last slide opens
                // MainActivity instead.
                if (position < slideList.size() - 1) {
                    view_pager_slide.setCurrentItem(position + 1);
                } else {
                    Intent intent = new Intent(SlideActivity.this, MainActivity.class);
                    startActivity(intent);
                    // Must follow startActivity directly for the custom animations to apply to
                    // this transition.
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                    // Finishing removes the slides from the back stack, so Back from MainActivity
                    // leaves the app instead of showing the intro again.
                    finish();
                }
            }
        });

        linear_layout_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page index is read before advancing, so only a click on the last slide (DONE)
                // opens MainActivity. On a three-slide list, a click on page 1 moves to page 2.
                int current = view_pager_slide.getCurrentItem();
                if (current < slideList.size())
                    view_pager_slide.setCurrentItem(current + 1);
                if (current + 1 == slideList.size()) {
                    Intent intent = new Intent(SlideActivity.this, MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                    finish();
                }
            }
        });

        view_pager_slide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Runs only when the selection changes. With three slides, position 2 gives max_page
            // 3, which equals the size, so the label reads DONE. Positions 0 and 1 read NEXT.
            @Override
            public void onPageSelected(int position) {
                int max_page = position + 1;
                if (max_page == slideList.size()) {
                    text_view_next_done.setText("DONE");
                } else {
                    text_view_next_done.setText("NEXT");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        linear_layout_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SlideActivity.this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                finish();
            }
        });

        // Lets neighbouring pages draw into the pager's padding, so the carousel transformer can
        // show them at the edges.
        view_pager_slide.setClipToPadding(false);
        view_pager_slide.setPageMargin(0);
        // Called after the adapter is set, so the indicator can read the page count and follow
        // page changes.
        view_pager_indicator.setupWithViewPager(view_pager_slide);
    }
}
