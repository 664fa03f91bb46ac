/*
 * Holds one shared image-loader option set for thumbnails. It shows the same placeholder while
 * loading, for an empty URI and on failure, with memory and disk caching on.
 */
package org.schabi.newpipe.util;

import com.falcon.tech.whatsappstatus.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class ImageDisplayConstants {
    private ImageDisplayConstants() {
    }

    public static final DisplayImageOptions DISPLAY_THUMBNAIL_OPTIONS = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.placeholder)
            .showImageForEmptyUri(R.drawable.placeholder)
            .showImageOnFail(R.drawable.placeholder)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
}
