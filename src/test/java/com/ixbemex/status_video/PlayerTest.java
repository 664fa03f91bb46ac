/*
 * Checks playback from the detail page. Play starts the full-screen player on the served sample,
 * and popup starts a service whose floating window holds the video. Append to playlist first
 * creates a named playlist and then adds to it. selectStream picks a stream by quality. openDetail
 * builds the detail page the way the category list opens it and is shared with DownloadTest.
 */
package com.ixbemex.status_video;

import static com.ixbemex.status_video.StandInServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.VideoView;

import com.falcon.tech.whatsappstatus.R;
import com.ixbemex.status_video.ui.Activities.VideoDetailActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.VideoStream;
import org.schabi.newpipe.local.dialog.PlaylistAppendDialog;
import org.schabi.newpipe.player.MainVideoPlayer;
import org.schabi.newpipe.player.PopupVideoPlayer;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    @Rule
    public final StandInServer server = new StandInServer();

    /** The detail page of the first funny video, as the category list opens it. */
    static VideoDetailActivity openDetail() {
        StreamInfoItem item = new StreamInfoItem(0, "https://video.example/watch?v=fun001", "Funny cat jumps", null);
        // A duration of 75 seconds appears as 1:15 on the page.
        item.setDuration(75);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class);
        // The title, the URL and the whole item go in as separate extras.
        intent.putExtra("KEY_TITLE", item.getName());
        intent.putExtra("KEY_URL", item.getUrl());
        intent.putExtra("KEY_DATA", item);
        return Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
    }

    @Test
    public void playStartsThePlayerOnThe360pStream() {
        VideoDetailActivity detail = openDetail();
        detail.findViewById(R.id.detail_thumbnail_play_button).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        MainVideoPlayer player = Robolectric.buildActivity(MainVideoPlayer.class, intent).setup().get();
        // The player's VideoView is taken as the first child of the content view.
        VideoView videoView = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        // The URI may be set only after setup, so the test waits for it.
        waitUntil(() -> shadowOf(videoView).getVideoURIString() != null);
        // The expected URI is built from stubs.server, so it follows whatever port this test's
        // server took.
        assertEquals(System.getProperty("stubs.server") + "/media/sample.mp4", shadowOf(videoView).getVideoURIString());
    }

    @Test
    public void popupPlaysTheStreamInAFloatingWindow() {
        // Overlay drawing is allowed first, since the popup shows a floating window.
        ShadowSettings.setCanDrawOverlays(true);
        VideoDetailActivity detail = openDetail();
        detail.findViewById(R.id.detail_controls_popup).performClick();
        // Popup starts a service, not an activity, so the intent is read from the application.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PopupVideoPlayer.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(PopupVideoPlayer.class, intent).create().startCommand(0, 1);
        ShadowWindowManagerImpl windowManager = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        // The window manager shadow lists every view added to it; the test waits for a VideoView
        // among them.
        waitUntil(() -> windowManager.getViews().stream().anyMatch(view -> view instanceof VideoView));
        VideoView videoView = (VideoView) windowManager.getViews().stream().filter(view -> view instanceof VideoView).findFirst().get();
        assertEquals(System.getProperty("stubs.server") + "/media/sample.mp4", shadowOf(videoView).getVideoURIString());
    }

    @Test
    public void playlistKeepsTheVideoUnderANewThenAnExistingName() {
        VideoDetailActivity detail = openDetail();
        detail.findViewById(R.id.detail_controls_playlist_append).performClick();
        // Idling the main looper lets the chooser dialog show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 opens the create dialog, where the new playlist is named Laughs.
        shadowOf(choose).clickOnItem(0);
        AlertDialog create = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(create).getView()).setText("Laughs");
        create.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        detail.findViewById(R.id.detail_controls_playlist_append).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        // On the second pass item 1 is the existing Laughs playlist.
        shadowOf(again).clickOnItem(1);

        List<StreamInfoItem> playlist = PlaylistAppendDialog.getPlaylists(RuntimeEnvironment.getApplication()).get("Laughs");
        // One entry after both appends means the same video is kept only once.
        assertEquals(1, playlist.size());
        assertEquals("https://video.example/watch?v=fun001", playlist.get(0).getUrl());
    }

    @Test
    public void streamChoiceTakesTheQualityElseTheLast() {
        VideoStream low = new VideoStream("a", MediaFormat.MPEG_4, "240p");
        VideoStream high = new VideoStream("b", MediaFormat.MPEG_4, "720p");
        // A 240p request finds its exact match.
        assertEquals(low, MainVideoPlayer.selectStream(Arrays.asList(low, high), "240p"));
        // No 360p stream exists, so the last stream in the list, 720p, is returned.
        assertEquals(high, MainVideoPlayer.selectStream(Arrays.asList(low, high), "360p"));
        // An empty list gives null.
        assertNull(MainVideoPlayer.selectStream(Collections.emptyList(), "360p"));
    }
}
