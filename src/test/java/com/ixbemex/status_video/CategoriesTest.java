/*
 * Drives the category flow against the per-test StandInServer. The main screen loads three
 * categories, a category opens its video list, and a video opens its detail page. The error cases
 * cover an empty collection, a stopped server followed by a retry, and a single category read
 * however the tabs are switched. waitUntil awaits background loads while running the main looper,
 * so their results reach the views.
 */
package com.ixbemex.status_video;

import static com.ixbemex.status_video.StandInServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.falcon.tech.whatsappstatus.R;
import com.ixbemex.status_video.ui.Activities.CatVideolistVideoActivity;
import com.ixbemex.status_video.ui.Activities.MainActivity;
import com.ixbemex.status_video.ui.Activities.VideoDetailActivity;
import com.ixbemex.status_video.ui.fragement.CategroiesFragement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.util.Localization;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
    @Rule
    public final StandInServer server = new StandInServer();

    /**
     * Shared by the tests in this class; setup takes the activity through create, start and
     * resume.
     */
    static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void categoryOpensItsVideosAndAVideoItsDetailPage() {
        MainActivity main = startMain();
        RecyclerView grid = main.findViewById(R.id.recycler_view_categroies_fragment);
        // Three children means the grid has bound every category the server returned.
        waitUntil(() -> grid.getChildCount() == 3);
        assertEquals("Funny", title(grid, 0));
        assertEquals("Sad", title(grid, 1));
        assertEquals("Love", title(grid, 2));
        // The bottom banner container must hold exactly one child once the screen is set up.
        assertEquals(1, ((LinearLayout) main.findViewById(R.id.cat_bottom_banner)).getChildCount());

        grid.getChildAt(0).findViewById(R.id.text_view_item_category).performClick();
        Intent category = shadowOf(main).getNextStartedActivity();
        // The category's key travels under KEY_URL, and the list screen is built from this same
        // intent.
        assertEquals("funny", category.getStringExtra("KEY_URL"));
        CatVideolistVideoActivity videos = Robolectric.buildActivity(CatVideolistVideoActivity.class, category).setup().get();
        RecyclerView list = videos.findViewById(R.id.recycle_view_home_favorite);
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("Funny cat jumps", title(list, 0));

        list.getChildAt(0).performClick();
        Intent video = shadowOf(videos).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        // recreate() rebuilds the activity, so the title, duration and banner checked next must
        // survive a configuration change.
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, video).setup().recreate().get();
        assertEquals("Funny cat jumps", ((TextView) detail.findViewById(R.id.detail_video_title_view)).getText().toString());
        assertEquals("1:15", ((TextView) detail.findViewById(R.id.detail_duration_view)).getText().toString());
        assertEquals(1, ((LinearLayout) detail.findViewById(R.id.video_bottom_banner)).getChildCount());
        // No error toast means the detail page loaded without failing.
        assertNotEquals("Error Please try again later.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void zeroDurationHidesTheDurationLabel() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class);
        // No setDuration call leaves the duration at 0, the case where the label must be hidden.
        intent.putExtra("KEY_DATA", new StreamInfoItem(0, "https://video.example/watch?v=sad002", "Sad piano", null));
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        assertEquals(View.GONE, detail.findViewById(R.id.detail_duration_view).getVisibility());
    }

    @Test
    public void emptyCollectionShowsNoCategories() {
        // The replacement serves an empty JSON array for the categories path, so the load succeeds
        // with nothing in it.
        server.put("firestore/categories.json", "[]");
        MainActivity main = startMain();
        TextView error = main.findViewById(R.id.error_text);
        waitUntil(() -> error.isShown());
        assertEquals("No Categories Found!", error.getText().toString());
    }

    @Test
    public void stoppedServerShowsAnErrorAndTryAgainReloads() throws Exception {
        // Stopping the server before the screen starts makes the first load fail; before() later
        // starts a new server and resets stubs.server to its port.
        server.after();
        MainActivity main = startMain();
        TextView error = main.findViewById(R.id.error_text);
        waitUntil(() -> error.isShown());
        assertEquals("Something went wrong.\nPlease try again.", error.getText().toString());

        server.before();
        // The grid fills and the error page hides only if the retry reaches the restarted server.
        main.findViewById(R.id.button_try_again).performClick();
        RecyclerView grid = main.findViewById(R.id.recycler_view_categroies_fragment);
        waitUntil(() -> grid.getChildCount() == 3);
        assertEquals(View.GONE, main.findViewById(R.id.page_error).getVisibility());
    }

    @Test
    public void categoriesLoadOnceWhateverTheTabVisits() throws Exception {
        // The hint is set on a fragment that was never attached, before the activity exists; the
        // single read asserted below shows it starts no load of its own.
        new CategroiesFragement().setUserVisibleHint(true);
        MainActivity main = startMain();
        RecyclerView grid = main.findViewById(R.id.recycler_view_categroies_fragment);
        waitUntil(() -> grid.getChildCount() == 3);
        ViewPager pager = main.findViewById(R.id.view_pager_main);
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        // The pause gives any extra load time to reach the server before the count is read.
        Thread.sleep(300);
        // Exactly one firestore read across the start and two tab switches.
        assertEquals(1, server.categoryReads.get());
    }

    @Test
    public void durationsReadAsMinutesOrHours() {
        assertEquals("1:15", Localization.getDurationString(75));
        assertEquals("0:05", Localization.getDurationString(5));
        assertEquals("1:02:05", Localization.getDurationString(3725));
    }

    /**
     * Category cells and video rows both use text_view_item_category for their title, so one
     * helper reads either list.
     */
    static String title(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.text_view_item_category)).getText().toString();
    }
}
