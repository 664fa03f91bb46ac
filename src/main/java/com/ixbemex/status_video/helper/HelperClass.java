/*
 * Static helpers used by screens: starting a video download, posting a notification that opens a
 * video, and asking for an app rating. openDownloadDialog checks the storage permission and either
 * sends the user to PermissionActivity or calls downloadVideo. downloadVideo resolves stream info
 * off the main thread and passes a chosen stream URL to DownloadShareActivity. createNotification
 * builds a PendingIntent to VideoDetailActivity from a NotificationModel. rateAppDialog sends the
 * user to the store listing only for high ratings.
 */
package com.ixbemex.status_video.helper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.Toast;

import com.falcon.tech.whatsappstatus.R;
import com.ixbemex.status_video.model.NotificationModel;
import com.ixbemex.status_video.ui.Activities.DownloadShareActivity;
import com.ixbemex.status_video.ui.Activities.PermissionActivity;
import com.ixbemex.status_video.ui.Activities.VideoDetailActivity;

import dmax.dialog.SpotsDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;
import org.schabi.newpipe.util.ExtractorHelper;

public class HelperClass {


    public static void openDownloadDialog(AppCompatActivity context, String videoUrl, boolean fromFloatingMenu) {

        // Runtime permissions exist only from API 23. Below that, the manifest grant is enough, so
        // the download goes ahead directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                downloadVideo(context, videoUrl, fromFloatingMenu);
            } else {
                // When the permission is missing, nothing here starts the download. The user has
                // to trigger it again after granting.
                Intent permissionIntent = new Intent(context, PermissionActivity.class);
                context.startActivity(permissionIntent);
                context.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        } else {
            downloadVideo(context, videoUrl, fromFloatingMenu);

        }
    }

    /**
     * The Disposable returned by subscribe is discarded, which is what the suppressed lint check
     * flags.
     */
    @SuppressLint("CheckResult")
    private static void downloadVideo(AppCompatActivity context, String videoUrl, boolean fromFloatingMenu) {

        // The spinner is shown before the request starts. It is cancelled in both the success and
        // the error callbacks, so it closes however the request ends.
        AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(context)
                .build();
        dialog.setTitle("Processing...");
        dialog.setMessage("Please wait....");
        dialog.show();
        // Extraction runs on the io scheduler, and results come back on the main thread, so both
        // callbacks can touch the dialog and start activities.
        ExtractorHelper.getStreamInfo(0, videoUrl, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((streamInfo) -> {
                    dialog.cancel();
                    Intent i = new Intent(context, DownloadShareActivity.class);
                    // Takes the last entry of getVideoStreams. The URL and the format suffix below
                    // both come from that same entry.
                    i.putExtra("KEY_URL", streamInfo.getVideoStreams().get(streamInfo.getVideoStreams().size() - 1).url);
                    i.putExtra("KEY_VIDEO_URL", videoUrl);
                    i.putExtra("mime_type", streamInfo.getVideoStreams().get(streamInfo.getVideoStreams().size() - 1).getFormat().suffix);
                    i.putExtra("key_img", streamInfo.getThumbnailUrl());
                    // Tells the next screen whether the flow started from the floating menu.
                    i.putExtra("KEY_DOWNLOAD", fromFloatingMenu);
                    context.startActivity(i);
                    context.overridePendingTransition(R.anim.enter, R.anim.exit);
                }, (throwable) -> {
                    dialog.cancel();
                    Toast.makeText(context, "There is a problem in downloading the video.\nPlease try again in a bit.", Toast.LENGTH_SHORT).show();
                });


    }

    public static void createNotification(Context context, NotificationModel
            notificationModel, Bitmap bitmap) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("KEY_TITLE", notificationModel.getVideo_title());
        intent.putExtra("KEY_URL", notificationModel.getVideo_url());
        // Rebuilds a StreamInfoItem from the notification fields, typed as a video stream, so the
        // detail screen receives the same object type it would get from a list.
        StreamInfoItem streamInfoItem = new StreamInfoItem(0, notificationModel.getVideo_url(), notificationModel.getVideo_title(), StreamType.VIDEO_STREAM);
        streamInfoItem.setThumbnailUrl(notificationModel.getImg_url());
        streamInfoItem.setDuration(notificationModel.getDuration());

        intent.putExtra("KEY_DATA", streamInfoItem);
        // NEW_TASK lets this start from a non-Activity context. Combined with CLEAR_TASK, it
        // clears any existing task so the detail screen opens fresh.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // A time-based request code gives each notification its own PendingIntent, so each one
        // opens its own video.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        // The later setAutoCancel(true) is the one in effect, so tapping the notification
        // dismisses it.
        notificationBuilder.setContentTitle(notificationModel.getTitle()).
                setContentText(notificationModel.getBody()).setAutoCancel(false)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setContentIntent(pendingIntent).setAutoCancel(true).setStyle(new NotificationCompat.BigPictureStyle()
                .bigPicture(bitmap));
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels are required from API 26. Every call uses the same channel id, so
        // repeated calls reuse one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("10001", "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationBuilder.setChannelId("10001");
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // A time-based id keeps each notification separate instead of replacing the previous one.
        // The cast keeps only the low 32 bits of the milliseconds.
        notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());


    }


    public static void rateAppDialog(final Activity activity) {
        final Dialog ratingDialog = new Dialog(activity);
        ratingDialog.setTitle(null);
        ratingDialog.setContentView(R.layout.rating_stars_pop_up);
        try {
            // If getWindow returns null, requireNonNull throws. The exception is caught and
            // logged, so the dialog still shows, with its default background.
            Objects.requireNonNull(ratingDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final RatingBar bar = ratingDialog.findViewById(R.id.rating_bar);


        final Button later = ratingDialog.findViewById(R.id.next_time);


        final Button rate = ratingDialog.findViewById(R.id.rate);


        later.setOnClickListener(v -> ratingDialog.cancel());


        rate.setOnClickListener(v -> {


            // Only ratings above 4, for example 5, go to the store. A rating of 4 or below gets a
            // thank-you toast instead.
            if (bar.getRating() > 4) {
                rateUs(activity);
                ratingDialog.cancel();
            } else {
                Toast.makeText(activity, "Thanks for your feedback.", Toast.LENGTH_LONG).show();
                ratingDialog.cancel();
            }

        });


        ratingDialog.show();
    }

    /**
     * Tries the store app's market scheme first. If no app handles it, the
     * ActivityNotFoundException triggers a fallback to the store's web page for the same package
     * name.
     */
    private static void rateUs(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

}
