/*
 * Checks three app services under Robolectric. A notification built from a parsed model opens the
 * detail page for that video. A Firebase instance-id event resolves to the app's own service,
 * which then logs. SessionManager settings persist across instances, and bad JSON reads back as
 * empty values.
 */
package com.ixbemex.status_video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.falcon.tech.whatsappstatus.R;
import com.google.gson.Gson;
import com.ixbemex.status_video.helper.HelperClass;
import com.ixbemex.status_video.model.NotificationModel;
import com.ixbemex.status_video.services.FirebaseIDService;
import com.ixbemex.status_video.sessionManager.SessionManager;
import com.ixbemex.status_video.ui.Activities.VideoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {

    @Test
    public void notificationOpensTheVideoPage() {
        // Gson reads this single-quoted JSON leniently; the duration of 75 seconds is what the
        // detail page later shows as 1:15.
        NotificationModel model = new Gson().fromJson("{'title':'New video','body':'Watch it now','video_title':'Funny cat jumps',"
                + "'video_url':'https://video.example/watch?v=fun001','img_url':'img/fun001.jpg','duration':75}", NotificationModel.class);
        HelperClass.createNotification(RuntimeEnvironment.getApplication(), model, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Index 0 is the only notification posted, since each Robolectric test starts with a fresh
        // application.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New video", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Watch it now", notification.extras.getString(Notification.EXTRA_TEXT));

        // The intent saved inside the notification's PendingIntent is launched directly, in place
        // of a tap on the notification.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, open).setup().get();
        assertEquals("Funny cat jumps", ((TextView) detail.findViewById(R.id.detail_video_title_view)).getText().toString());
        assertEquals("1:15", ((TextView) detail.findViewById(R.id.detail_duration_view)).getText().toString());
    }

    @Test
    public void instanceIdEventReachesTheRegisteredServiceWhichFetchesAToken() {
        // setPackage limits the query to this app, so get(0) must be the service the manifest
        // registers for this action.
        Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(FirebaseIDService.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name);
        // startCommand runs the service's start path once; its first log line under the
        // FirebaseIDService tag must read NOW.
        Robolectric.buildService(FirebaseIDService.class, event).create().startCommand(0, 1);
        assertEquals("NOW", ShadowLog.getLogsForTag("FirebaseIDService").get(0).msg);
    }

    @Test
    public void settingsOutliveTheSessionAndMalformedJsonFallsBack() {
        SessionManager sessionManager = new SessionManager(RuntimeEnvironment.getApplication());
        sessionManager.setAdsModel("{'admobBanner':'banner-1'}");
        sessionManager.setSEARCH_FILTER_MODEL("{'startTxt':'best '}");
        sessionManager.setHow_many_download(3);

        // A new instance can only see what was stored, so these reads show the values outlive the
        // first SessionManager.
        SessionManager again = new SessionManager(RuntimeEnvironment.getApplication());
        assertEquals("banner-1", again.getAds_MODEL().getAdmobBanner());
        // fbNative never appeared in the stored JSON, so it reads as an empty string, not null.
        assertEquals("", again.getAds_MODEL().getFbNative());
        assertEquals("best ", again.getSEARCH_FILTER_MODEL().getStartTxt());
        assertEquals(3, again.getHow_many_download());

        // After malformed JSON is set, a fresh reader gets an empty banner instead of failing.
        again.setAdsModel("{not json");
        assertEquals("", new SessionManager(RuntimeEnvironment.getApplication()).getAds_MODEL().getAdmobBanner());
    }
}
