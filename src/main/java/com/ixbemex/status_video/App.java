/*
 * An Application subclass whose onCreate gives the Universal Image Loader singleton its default
 * configuration. The category video list depends on this when it loads thumbnails.
 */
package com.ixbemex.status_video;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up what the whole app needs once, before any screen starts.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Every displayImage call throws until the loader has a configuration.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
