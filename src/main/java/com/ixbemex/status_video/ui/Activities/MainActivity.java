/*
 * The main screen is a ViewPager over three pages. A FragmentPagerAdapter builds each page's
 * fragment by position, and takes the page count and tab titles from TITLES. Page 0 is the
 * category grid, page 1 lists the WhatsApp statuses folder, and page 2 lists saved statuses.
 */
package com.ixbemex.status_video.ui.Activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.alneza.whatsappstatusdownload.fragments.RecentMediaFragment;
import com.alneza.whatsappstatusdownload.fragments.SavedMediaFragment;
import com.falcon.tech.whatsappstatus.R;
import com.ixbemex.status_video.ui.fragement.CategroiesFragement;

/**
 * Main screen: the category grid, the WhatsApp statuses and the saved statuses as pages.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The order here must match the positions in getItem. The count and page titles both come from
     * this array.
     */
    private static final String[] TITLES = {"Categories", "Statuses", "Saved"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.view_pager_main);
        // A limit of 2 keeps all three pages alive at once, so switching tabs never rebuilds a
        // fragment or reloads its list.
        viewPager.setOffscreenPageLimit(TITLES.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getItem is called only when the fragment manager has no fragment for this
                // position yet.
                if (position == 0) {
                    return new CategroiesFragement();
                }
                if (position == 1) {
                    RecentMediaFragment recentMediaFragment = new RecentMediaFragment();
                    // The statuses folder is given as a path fragment. RecentMediaFragment works
                    // out which directory it points to.
                    recentMediaFragment.setType("/WhatsApp/Media/.Statuses");
                    return recentMediaFragment;
                }
                // With a count of 3, only position 2 reaches this line.
                return new SavedMediaFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
    }
}
