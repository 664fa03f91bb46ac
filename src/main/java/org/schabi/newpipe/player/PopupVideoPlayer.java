/*
 * A started service, never bound, that plays one stream in a small window over other apps.
 * onStartCommand first checks the overlay permission. If it is missing, it opens the system
 * settings screen for it and stops. Otherwise it cancels any earlier load and fetches the stream
 * info for the queued url. play() then picks a stream with MainVideoPlayer.selectStream, adds a
 * 320×180 window and starts it. fail, close and onDestroy all go through removeView, which does
 * nothing when no window is showing. START_NOT_STICKY means the system does not restart the
 * service after killing it.
 */
package org.schabi.newpipe.player;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;
import android.widget.VideoView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.schabi.newpipe.extractor.stream.VideoStream;
import org.schabi.newpipe.player.playqueue.SinglePlayQueue;
import org.schabi.newpipe.util.ExtractorHelper;
import org.schabi.newpipe.util.NavigationHelper;

// Plays one stream in a small floating window over other apps; a tap or the end closes it.
public class PopupVideoPlayer extends Service {
    /**
     * Non-null only while its window is attached to the WindowManager. removeView uses null to
     * mean nothing is on screen.
     */
    private VideoView videoView;
    private Disposable disposable;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The runtime overlay check exists only from API 23 on. Below that, the check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            Toast.makeText(this, "Allow display over other apps to use the popup player.", Toast.LENGTH_LONG).show();
            // A Service has no task of its own, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            stopSelf();
            return START_NOT_STICKY;
        }
        // A null intent or a missing queue extra stops the service without loading anything.
        SinglePlayQueue queue = intent == null ? null : (SinglePlayQueue) intent.getSerializableExtra(NavigationHelper.PLAY_QUEUE);
        if (queue == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        String quality = intent.getStringExtra(NavigationHelper.PLAYBACK_QUALITY);
        // A new start replaces whatever is loading or playing.
        if (disposable != null) disposable.dispose();
        disposable = ExtractorHelper.getStreamInfo(queue.getItem().getServiceId(), queue.getItem().getUrl(), false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> play(MainVideoPlayer.selectStream(info.getVideoStreams(), quality)),
                        throwable -> fail());
        return START_NOT_STICKY;
    }

    private void play(VideoStream stream) {
        if (stream == null) {
            fail();
            return;
        }
        // Clears any earlier window first, so a second start replaces the popup instead of
        // stacking a new one on top.
        removeView();
        videoView = new VideoView(this);
        videoView.setOnClickListener(v -> close());
        videoView.setOnCompletionListener(mp -> close());
        videoView.setOnErrorListener((mp, what, extra) -> {
            fail();
            return true;
        });
        // From API 26, overlay windows must use TYPE_APPLICATION_OVERLAY. Older releases use
        // TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // 320 by 180 raw pixels, a 16:9 box that is not scaled by density. FLAG_NOT_FOCUSABLE
        // sends key input to the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(320, 180, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(videoView, params);
        videoView.setVideoURI(Uri.parse(stream.url));
        videoView.start();
    }

    private void fail() {
        Toast.makeText(this, "Could not play this video.", Toast.LENGTH_SHORT).show();
        close();
    }

    /**
     * Used for a tap, for the end of playback and, through fail, for errors.
     */
    private void close() {
        removeView();
        stopSelf();
    }

    private void removeView() {
        // The null check lets removeView run more than once. For example, onDestroy may follow a
        // close that has already removed the window.
        if (videoView == null) return;
        videoView.stopPlayback();
        ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(videoView);
        // Cleared so that later calls see that no window is attached.
        videoView = null;
    }

    @Override
    public void onDestroy() {
        if (disposable != null) disposable.dispose();
        removeView();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind to this service. It is used only through start
        // requests.
        return null;
    }
}
