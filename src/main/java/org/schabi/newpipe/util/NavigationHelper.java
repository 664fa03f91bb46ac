/*
 * Builds player intents that carry a play queue and a quality under the two extra keys. The popup
 * helper shows a toast and starts the popup player service with a fixed 360p quality.
 */
package org.schabi.newpipe.util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import org.schabi.newpipe.player.PopupVideoPlayer;
import org.schabi.newpipe.player.playqueue.SinglePlayQueue;

public final class NavigationHelper {
    public static final String PLAY_QUEUE = "play_queue";
    public static final String PLAYBACK_QUALITY = "playback_quality";

    private NavigationHelper() {
    }

    /**
     * targetClazz is a raw Class, so the same extras serve an activity or a service target, as the
     * popup path shows.
     */
    public static Intent getPlayerIntent(Context context, Class targetClazz, SinglePlayQueue queue, String quality) {
        return new Intent(context, targetClazz)
                .putExtra(PLAY_QUEUE, queue)
                .putExtra(PLAYBACK_QUALITY, quality);
    }

    public static void enqueueOnPopupPlayer(Context context, SinglePlayQueue queue) {
        Toast.makeText(context, "Playing in popup mode", Toast.LENGTH_SHORT).show();
        context.startService(getPlayerIntent(context, PopupVideoPlayer.class, queue, "360p"));
    }
}
