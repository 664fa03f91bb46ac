/*
 * Wraps a single StreamInfoItem so it can travel in an Intent as a Serializable extra. Both
 * players read it back with getSerializableExtra and load the item's url.
 */
package org.schabi.newpipe.player.playqueue;

import java.io.Serializable;

import org.schabi.newpipe.extractor.stream.StreamInfoItem;

// A queue of exactly one stream, passed to the players as an intent extra.
public class SinglePlayQueue implements Serializable {
    private final StreamInfoItem item;

    public SinglePlayQueue(StreamInfoItem item) {
        this.item = item;
    }

    public StreamInfoItem getItem() {
        return item;
    }
}
