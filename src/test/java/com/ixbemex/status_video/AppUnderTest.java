/*
 * Test application that applies ad and FileProvider settings before the app's own startup runs.
 */
package com.ixbemex.status_video;

import android.support.v4.content.FileProvider;

import java.util.Map;

import org.robolectric.util.ReflectionHelpers;

/**
 * The app as Robolectric runs it (named in robolectric.properties).
 */
public class AppUnderTest extends App {

    @Override
    public void onCreate() {
        // Audience Network's own test setting: a fixed advertising id, so it binds no
        // advertising-id service (an ad thread of one test could otherwise bind in the next).
        System.setProperty("fb.running_e2e", "true");
        System.setProperty("fb.e2e.idfa_override", "00000000-0000-0000-0000-000000000000");
        // FileProvider keeps its roots for the life of the process; each test has its own storage.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // The parent onCreate comes last, so the ad properties and the emptied FileProvider cache
        // are in place when the app starts.
        super.onCreate();
    }
}
