/*
 * A full-screen player whose content view is a bare VideoView. onCreate reads the SinglePlayQueue
 * and quality extras and loads the stream info for the queued item's url on an IO thread. On the
 * main thread it picks a stream with selectStream and plays it. Every failure path, whether a
 * missing queue, no usable stream, a load error or a playback error, goes through fail, which
 * shows a toast and closes the activity. PopupVideoPlayer uses the static selectStream as well.
 */
package org.schabi.newpipe.player;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.schabi.newpipe.extractor.stream.VideoStream;
import org.schabi.newpipe.player.playqueue.SinglePlayQueue;
import org.schabi.newpipe.util.ExtractorHelper;
import org.schabi.newpipe.util.NavigationHelper;

// Full screen player: resolves the queued item's streams and plays one in a VideoView.
public class MainVideoPlayer extends Activity {
    private VideoView videoView;
    /**
     * Stays null when the queue extra is missing, which is why onDestroy checks it.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = new VideoView(this);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnErrorListener((mp, what, extra) -> {
            fail();
            // Returning true marks the error as handled, so VideoView shows no dialog of its own
            // before fail closes the screen.
            return true;
        });
        setContentView(videoView);
        SinglePlayQueue queue = (SinglePlayQueue) getIntent().getSerializableExtra(NavigationHelper.PLAY_QUEUE);
        String quality = getIntent().getStringExtra(NavigationHelper.PLAYBACK_QUALITY);
        if (queue == null) {
            fail();
            return;
        }
        // getStreamInfo reads only the url. The service id and the false flag have no effect
        // there.
        disposable = ExtractorHelper.getStreamInfo(queue.getItem().getServiceId(), queue.getItem().getUrl(), false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    VideoStream stream = selectStream(info.getVideoStreams(), quality);
                    if (stream == null) {
                        fail();
                        return;
                    }
                    videoView.setVideoURI(Uri.parse(stream.url));
                    videoView.start();
                }, throwable -> fail());
    }

    private void fail() {
        Toast.makeText(this, "Could not play this video.", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onDestroy() {
        if (disposable != null) disposable.dispose();
        // Runs even when nothing started playing, for example after an early fail.
        videoView.stopPlayback();
        super.onDestroy();
    }

    // The stream with the wanted resolution, else the last one; null when there is none.
    public static VideoStream selectStream(List<VideoStream> streams, String quality) {
        // A null or empty list gives null, and the caller treats that as a failure.
        if (streams == null || streams.isEmpty()) return null;
        for (VideoStream stream : streams) {
            // The comparison is exact and skips streams with no resolution. A null quality never
            // matches. For example, with streams 360p and 720p, the request "720p" gets the second
            // stream, and "1080p" falls through to the last one, 720p.
            if (stream.getResolution() != null && stream.getResolution().equals(quality)) return stream;
        }
        return streams.get(streams.size() - 1);
    }
}
