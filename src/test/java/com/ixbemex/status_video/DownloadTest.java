/*
 * Covers saving and sharing a video from the detail page. Download writes the served file into
 * Status Videos and shows a toast and the rating dialog. The downloads list opens the file in the
 * viewer, and share sends the saved file through FileProvider without a second fetch. Closing
 * mid-download, a missing permission and a stopped server each end as asserted. The rating tests
 * set the stored download count directly and read the dialogs Robolectric records.
 */
package com.ixbemex.status_video;

import static com.ixbemex.status_video.StandInServer.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.RatingBar;

import com.alneza.whatsappstatusdownload.activity.VideoViewerActivity;
import com.falcon.tech.whatsappstatus.R;
import com.ixbemex.status_video.helper.HelperClass;
import com.ixbemex.status_video.sessionManager.SessionManager;
import com.ixbemex.status_video.ui.Activities.DownloadShareActivity;
import com.ixbemex.status_video.ui.Activities.DownloadsActivity;
import com.ixbemex.status_video.ui.Activities.PermissionActivity;
import com.ixbemex.status_video.ui.Activities.VideoDetailActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Semaphore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @Rule
    public final StandInServer server = new StandInServer();

    /**
     * Clicks a detail button and waits until the detail page has started an activity; peek leaves
     * that intent queued. It then takes the intent and builds the download screen from it.
     */
    private DownloadShareActivity press(VideoDetailActivity detail, int button) {
        detail.findViewById(button).performClick();
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        return Robolectric.buildActivity(DownloadShareActivity.class, intent).setup().get();
    }

    @Test
    public void downloadSavesTheVideoThenShareSendsItWithoutFetchingAgain() throws Exception {
        // Write permission is granted first; without it the download button opens the permission
        // screen instead, as a later test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoDetailActivity detail = PlayerTest.openDetail();
        DownloadShareActivity download = press(detail, R.id.download_video);
        waitUntil(() -> "Video saved to your gallery.".equals(ShadowToast.getTextOfLatestToast()));
        File file = new File(Environment.getExternalStorageDirectory(), "Status Videos/fun001.mp4");
        // The saved file must match the served sample byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/media/sample.mp4")), Files.readAllBytes(file.toPath()));
        // The rating dialog is showing after this first download.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        download.findViewById(R.id.openVideo).performClick();
        Intent open = shadowOf(download).getNextStartedActivity();
        ActivityController<DownloadsActivity> controller = Robolectric.buildActivity(DownloadsActivity.class, open).setup();
        DownloadsActivity downloads = controller.get();
        RecyclerView list = downloads.findViewById(R.id.recycle_view_home_favorite);
        waitUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.itemThumbnailView).performClick();
        Intent viewer = shadowOf(downloads).getNextStartedActivity();
        assertEquals(VideoViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives the File itself as a serializable extra, equal to the saved path.
        assertEquals(file, viewer.getSerializableExtra("path"));

        // Share is pressed on the same detail page; because the file is already saved, the media
        // request count stays at 1 below.
        DownloadShareActivity share = press(detail, R.id.share);
        Intent send = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The space in the folder name is percent-encoded in the content URI.
        assertEquals("content://com.falcon.tech.whatsappstatus.provider/external/Status%20Videos/fun001.mp4",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertEquals(1, server.mediaRequests.get());
        // The stored count reads 2 after one download and one share.
        assertEquals(2, new SessionManager(share).getHow_many_download());

        file.delete();
        // Pause and resume make the list reload, and the deleted file must vanish from it.
        controller.pause().resume();
        waitUntil(() -> list.getChildCount() == 0);
    }

    @Test
    public void closingMidDownloadLeavesNoPartialFile() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A semaphore with no permits makes the server send half the media and then block until it
        // is released.
        server.stall = new Semaphore(0);
        VideoDetailActivity detail = PlayerTest.openDetail();
        detail.findViewById(R.id.download_video).performClick();
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        ActivityController<DownloadShareActivity> download =
                Robolectric.buildActivity(DownloadShareActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        File file = new File(Environment.getExternalStorageDirectory(), "Status Videos/fun001.mp4");
        // A non-empty file proves writing has begun, so the close below lands mid-download.
        waitUntil(() -> file.length() > 0);
        // The activity is destroyed before the server is released, so the rest of the body cannot
        // arrive first; the partial file must then be gone.
        download.pause().stop().destroy();
        server.stall.release();
        assertFalse(file.exists());
    }

    @Test
    public void withoutStoragePermissionThePermissionScreenOpens() {
        VideoDetailActivity detail = PlayerTest.openDetail();
        detail.findViewById(R.id.download_video).performClick();
        // No permission was granted in this test, so the first started activity is the permission
        // screen.
        assertEquals(PermissionActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stoppedServerShowsTheDownloadError() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The server is stopped before the click, so the download request fails.
        server.after();
        PlayerTest.openDetail().findViewById(R.id.download_video).performClick();
        waitUntil(() -> "There is a problem in downloading the video.\nPlease try again in a bit."
                .equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void ratingDialogShowsOnTheFirstAndEveryFifthDownload() throws Exception {
        // The target file exists up front, as it would after an earlier download.
        File file = new File(Environment.getExternalStorageDirectory(), "Status Videos/fun001.mp4");
        file.getParentFile().mkdirs();
        file.createNewFile();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadShareActivity.class)
                .putExtra("KEY_VIDEO_URL", "https://video.example/watch?v=fun001")
                .putExtra("mime_type", "mp4")
                .putExtra("KEY_DOWNLOAD", true);
        SessionManager sessionManager = new SessionManager(RuntimeEnvironment.getApplication());
        // With 4 downloads stored, this run is the fifth and the rating dialog shows.
        sessionManager.setHow_many_download(4);
        Robolectric.buildActivity(DownloadShareActivity.class, intent).setup();
        Dialog fifth = ShadowDialog.getLatestDialog();
        assertTrue(fifth.isShowing());
        sessionManager.setHow_many_download(2);
        Robolectric.buildActivity(DownloadShareActivity.class, intent).setup();
        // With 2 stored no new dialog appears, so the latest recorded dialog is still the one from
        // the fifth download.
        assertSame(fifth, ShadowDialog.getLatestDialog());
    }

    @Test
    public void ratingAboveFourOpensTheStoreAndLowerThanks() {
        Activity activity = Robolectric.buildActivity(DownloadsActivity.class).setup().get();
        HelperClass.rateAppDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(5);
        // Five stars is above four, so the rate button starts the store page for this package.
        dialog.findViewById(R.id.rate).performClick();
        assertEquals(Uri.parse("market://details?id=com.falcon.tech.whatsappstatus"), shadowOf(activity).getNextStartedActivity().getData());

        HelperClass.rateAppDialog(activity);
        dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(3);
        // Three stars gives a thank-you toast and dismisses the dialog without opening the store.
        dialog.findViewById(R.id.rate).performClick();
        assertEquals("Thanks for your feedback.", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }
}
