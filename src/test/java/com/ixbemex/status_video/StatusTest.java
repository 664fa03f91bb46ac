/*
 * Tests the main screen's two pages and the two viewers against files written into external
 * storage before each test: two media files and one text file. The helpers chain together. start
 * builds MainActivity; grid finds a page's fragment and waits until its list holds a given count;
 * open clicks a thumbnail and returns the intent that click started. Saving and sharing are
 * checked through the files and intents the viewers produce, not through their screens.
 */
package com.ixbemex.status_video;

import static com.ixbemex.status_video.StandInServer.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alneza.whatsappstatusdownload.activity.ImageViewerActivity;
import com.alneza.whatsappstatusdownload.activity.VideoViewerActivity;
import com.falcon.tech.whatsappstatus.R;
import com.ixbemex.status_video.ui.Activities.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StatusTest {
    /**
     * Each file written here holds its own name's bytes, so a saved copy can be compared byte for
     * byte.
     */
    private File statuses;

    @Before
    public void setUp() throws Exception {
        statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        statuses.mkdirs();
        // notes.txt sits beside the two media files, and the counts of 2 below expect it to be
        // left out of the statuses page.
        for (String name : new String[]{"a.jpg", "b.mp4", "notes.txt"}) {
            Files.write(new File(statuses, name).toPath(), name.getBytes());
        }
    }

    /** The grid of the main screen's page (1 statuses, 2 saved) once it lists count files. */
    private static RecyclerView grid(MainActivity main, int page, int count) {
        // Fragments are matched by simple class name. get throws NoSuchElementException if the
        // page has no such fragment yet.
        Fragment fragment = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass().getSimpleName().equals(page == 1 ? "RecentMediaFragment" : "SavedMediaFragment"))
                .findFirst().get();
        RecyclerView grid = fragment.getView().findViewById(R.id.recycle_view_home_favorite);
        // waitUntil polls until the list shows exactly count rows. The returned grid is the live
        // view, so later waits on it see updates.
        waitUntil(() -> grid.getChildCount() == count);
        return grid;
    }

    private static ActivityController<MainActivity> start() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void filesDeletedWhileAwayLeaveBothTabs() throws Exception {
        // The saved folder gets its file before the activity starts, so the saved page lists it
        // from the first load.
        File saved = new File(Environment.getExternalStorageDirectory(), "Status Video Saver/a.jpg");
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), new byte[1]);
        ActivityController<MainActivity> main = start();
        RecyclerView recent = grid(main.get(), 1, 2), savedGrid = grid(main.get(), 2, 1);
        for (File file : statuses.listFiles()) {
            file.delete();
        }
        saved.delete();
        // pause then resume mimics leaving and returning. Resuming alone must rescan both folders
        // and empty both lists.
        main.pause().resume();
        waitUntil(() -> recent.getChildCount() == 0 && savedGrid.getChildCount() == 0);
    }

    private static Intent open(RecyclerView grid, int position) {
        // The click goes to the thumbnail inside the row. Each read from the application shadow
        // pops the next started intent.
        grid.getChildAt(position).findViewById(R.id.itemThumbnailView).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void statusesTabListsPicturesAndVideosAndOpensTheirViewers() {
        RecyclerView grid = grid(start().get(), 1, 2);
        // Row order is not asserted, so the expected viewer comes from the file each intent
        // carries: a.jpg must open the image viewer, and b.mp4 the video viewer.
        for (int position = 0; position < 2; position++) {
            Intent viewer = open(grid, position);
            File file = (File) viewer.getSerializableExtra("path");
            Class<?> expected = file.getName().equals("a.jpg") ? ImageViewerActivity.class : VideoViewerActivity.class;
            assertEquals(expected.getName(), viewer.getComponent().getClassName());
            // The default is true, so a missing extra fails this check instead of passing it.
            assertFalse(viewer.getBooleanExtra("isSaved", true));
        }
    }

    @Test
    public void saveCopiesTheStatusAndTheSavedTabListsItWithoutSave() throws Exception {
        File picture = new File(statuses, "a.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewerActivity.class)
                .putExtra("path", picture).putExtra("isSaved", false);
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        viewer.findViewById(R.id.button_save).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "Status Video Saver/a.jpg");
        // Contents are compared, so saving must copy the status bytes under the same file name
        // into the saved folder.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(saved.toPath()));

        // A new MainActivity is started so the saved page loads after the copy exists. Its single
        // row must point at the copied file, not the status.
        Intent reopened = open(grid(start().get(), 2, 1), 0);
        assertEquals(saved, reopened.getSerializableExtra("path"));
        ImageViewerActivity savedViewer = Robolectric.buildActivity(ImageViewerActivity.class, reopened).setup().get();
        // A viewer opened from the saved page must hide its save button.
        assertEquals(View.GONE, savedViewer.findViewById(R.id.button_save).getVisibility());
    }

    @Test
    public void shareOffersTheVideoToAnyAppOrToWhatsAppOnly() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewerActivity.class)
                .putExtra("path", new File(statuses, "b.mp4"));
        VideoViewerActivity viewer = Robolectric.buildActivity(VideoViewerActivity.class, intent).setup().get();
        viewer.findViewById(R.id.button_share).performClick();
        // The started intent is a chooser that wraps the send intent in EXTRA_INTENT. The checks
        // look at the wrapped one.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        // The expected URI maps the external storage root to the file provider's "external" path,
        // so the video is shared through the provider.
        assertEquals("content://com.falcon.tech.whatsappstatus.provider/external/WhatsApp/Media/.Statuses/b.mp4",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        viewer.findViewById(R.id.button_whatsapp).performClick();
        // The second button's wrapped intent must be limited to that one package. Its other fields
        // are not checked again.
        send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
    }
}
