/*
 * Runs a dialog-style screen that downloads one video into a "Status Videos" folder on external
 * storage and shows progress from Fetch listener callbacks. If the target file already exists, the
 * download is skipped and the screen goes straight to its finished state. When the file is ready,
 * the screen either sends it through an ACTION_SEND intent or, when KEY_DOWNLOAD is true, only
 * reports that it was saved. Both paths increase a stored counter that drives rating prompts and
 * interstitial ads. onCreate, the listener and onDestroy share the uri and unfinishedFile fields,
 * and onDestroy deletes any partial file.
 */
package com.ixbemex.status_video.ui.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.NativeAdLayout;
import com.falcon.tech.whatsappstatus.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.DownloadBlock;
import com.ixbemex.status_video.helper.HelperClass;
import com.ixbemex.status_video.sessionManager.SessionManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.schabi.newpipe.util.AdsHelper;
import org.schabi.newpipe.util.FBAdsHelper;
import org.schabi.newpipe.util.ImageDisplayConstants;

public class DownloadShareActivity extends AppCompatActivity {
    private ProgressBar progressBar;
    private TextView tvPer;
    private TextView openVideo;
    private Fetch fetch;
    /**
     * Content URI of the finished file, set either when the file already exists or in onCompleted.
     * shareVideoWhatsApp sends it.
     */
    private Uri uri;
    private FetchListener fetchListener;
    /**
     * True means save only. False means open the send intent once the file is ready.
     */
    private boolean KEY_DOWNLOAD;
    /**
     * Path of the download while it may still be incomplete. It is cleared on completion, so
     * onDestroy deletes only partial files.
     */
    private File unfinishedFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Touches outside the window do not finish the activity.
        setFinishOnTouchOutside(false);
        super.onCreate(savedInstanceState);
        // Both title-removal calls are wrapped, so a failure is only logged and the layout setup
        // still runs.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_download_share);
        progressBar = findViewById(R.id.progress);
        CircleImageView img = findViewById(R.id.img);
        tvPer = findViewById(R.id.tvPer);
        openVideo = findViewById(R.id.openVideo);
        // The lambda reads uri when clicked, but openVideo ignores it and opens the downloads
        // list.
        openVideo.setOnClickListener((v) -> openVideo(uri));

        ImageView imageView = findViewById(R.id.close);
        imageView.setOnClickListener(view -> finish());

        NativeAdLayout nativeAd = findViewById(R.id.native_ad_container);
        // The native ad id comes from the stored AdsModel, and it is an empty string when nothing
        // has been saved.
        new FBAdsHelper().loadNativeAd(DownloadShareActivity.this, nativeAd, new SessionManager(DownloadShareActivity.this)
                .getAds_MODEL().getFbNative());

        final FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(this)
                .setDownloadConcurrentLimit(3)
                .build();
        fetch = Fetch.Impl.getInstance(fetchConfiguration);
        // KEY_URL is the address that is downloaded. KEY_VIDEO_URL only supplies the file name,
        // and mime_type is used as the file extension.
        String KEY_URL = getIntent().getStringExtra("KEY_URL");
        String KEY_VIDEO_URL = getIntent().getStringExtra("KEY_VIDEO_URL");
        String ext = getIntent().getStringExtra("mime_type");
        String thumb = getIntent().getStringExtra("key_img");
        KEY_DOWNLOAD = getIntent().getBooleanExtra("KEY_DOWNLOAD", false);
        ImageLoader.getInstance().displayImage(thumb, img, ImageDisplayConstants.DISPLAY_THUMBNAIL_OPTIONS);

        File mediaStorageDir = new File(Environment
                .getExternalStorageDirectory(), "Status Videos");
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        String timeStamp = String.valueOf(System.currentTimeMillis());

        // The name is the text after the first '?' with its first two characters dropped: for
        // .../v.mp4?v=abc123 the name becomes abc123. A null KEY_VIDEO_URL, a URL with no query,
        // or a query shorter than two characters throws, and the name falls back to the current
        // time in milliseconds.
        String name = "";
        try {
            name = KEY_VIDEO_URL.split("\\?")[1];
            name = name.substring(2);
        } catch (Exception e) {
            name = String.valueOf(System.currentTimeMillis());
        }

        // The name comes from the URL and may hold '/' or '..'. If the canonical parent of the
        // path is not the folder itself, a timestamp name is used with only the last segment of
        // ext. For example, ext "../mp4" gives "mp4", and a null ext gives "null".
        String file = mediaStorageDir.getAbsolutePath() + "/" + name + "." + ext;
        if (!isInDirectory(mediaStorageDir, new File(file))) {
            file = mediaStorageDir.getAbsolutePath() + "/" + timeStamp + "."
                    + new File(String.valueOf(ext)).getName();
        }
        File videoFile = new File(file);
        // An existing file is treated as already downloaded. No request is made, no listener is
        // registered, and unfinishedFile stays null, so the file is never deleted.
        if (videoFile.exists()) {
            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws.
            this.uri = FileProvider.getUriForFile(
                    this,
                    "com.falcon.tech.whatsappstatus.provider",
                    new File(file));
            if (!KEY_DOWNLOAD)
                shareVideoWhatsApp();
            else Toast.makeText(DownloadShareActivity.this, "Video saved to your gallery.",
                    Toast.LENGTH_SHORT).show();
            progressBar.setProgress(100);
            tvPer.setText("(Completed)");
            tvPer.setVisibility(View.GONE);
            openVideo.setVisibility(View.VISIBLE);
            // The counter also goes up here, so opening an already saved video counts as a
            // download.
            checkAndSaveDownloadsCount();
            return;
        }

        // Set before enqueueing, so leaving the screen mid-download deletes this partial file.
        unfinishedFile = videoFile;
        // The request writes straight to the final path. Both enqueue callbacks are empty, so
        // progress and errors arrive only through the listener registered next.
        Request request = new Request(KEY_URL, file);
        request.setPriority(Priority.HIGH);
        request.setNetworkType(NetworkType.ALL);
        fetch.enqueue(request, updatedRequest -> {
        }, error -> {

        });
        setListener();
    }

    private void setListener() {
        fetchListener = new FetchListener() {
            @Override
            public void onQueued(@NotNull Download download, boolean waitingOnNetwork) {

            }

            @Override
            public void onWaitingNetwork(@NotNull Download download) {

            }

            @Override
            public void onError(@NotNull Download download, @NotNull com.tonyodev.fetch2.Error error, @Nullable Throwable throwable) {
                // Only shows a message. unfinishedFile stays set, so the partial file is removed
                // when the screen is destroyed.
                Toast.makeText(DownloadShareActivity.this, "There is a problem in downloading the video.\nPlease try again in a bit."
                        , Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onProgress(@NotNull Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
                int p = download.getProgress();
                progressBar.setProgress(p);
                // Progress below 100 is shown as a percentage, so 42 shows "(42%)".
                if (p < 100) tvPer.setText("(" + p + "%)");
                else tvPer.setText("Completed");
            }

            @Override
            public void onPaused(@NotNull Download download) {

            }

            @Override
            public void onCancelled(@NotNull Download download) {

            }

            @Override
            public void onRemoved(@NotNull Download download) {

            }

            @Override
            public void onDeleted(@NotNull Download download) {

            }

            @Override
            public void onCompleted(@NotNull Download download) {
                Toast.makeText(DownloadShareActivity.this, "(Completed)", Toast.LENGTH_SHORT).show();
                // Builds the URI from the path Fetch reports for this download.
                uri = FileProvider.getUriForFile(
                        DownloadShareActivity.this,
                        "com.falcon.tech.whatsappstatus.provider",
                        new File(download.getFile()));
                // Cleared so that onDestroy no longer deletes the finished file.
                unfinishedFile = null;
                openVideo.setVisibility(View.VISIBLE);
                tvPer.setVisibility(View.GONE);
                if (!KEY_DOWNLOAD)
                    shareVideoWhatsApp();
                else Toast.makeText(DownloadShareActivity.this, "Video saved to your gallery.",
                        Toast.LENGTH_SHORT).show();
                checkAndSaveDownloadsCount();
            }

            @Override
            public void onAdded(@NotNull Download download) {

            }

            @Override
            public void onDownloadBlockUpdated(@NotNull Download download, @NotNull DownloadBlock downloadBlock, int totalBlocks) {
            }

            @Override
            public void onStarted(@NotNull Download download, @NotNull List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {
                Toast.makeText(DownloadShareActivity.this, "Download Started", Toast.LENGTH_SHORT).show();
            }
        };

        fetch.addListener(fetchListener);
    }

    /**
     * Compares canonical forms, so '..' segments and symbolic links are resolved before the check.
     * The file must sit directly in dir, not in a subfolder. For example, dir/../x.mp4 has
     * canonical parent dir's parent, so the result is false. An I/O error counts as outside.
     */
    private static boolean isInDirectory(File dir, File file) {
        try {
            File parent = file.getCanonicalFile().getParentFile();
            return parent != null && parent.equals(dir.getCanonicalFile());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Stores the increased count first, then tests the new value. The rating dialog shows on
     * download 1 and every fifth one (5, 10, …), and an interstitial loads on every even count, so
     * on 10 both happen.
     */
    private void checkAndSaveDownloadsCount() {
        SessionManager sessionManager = new SessionManager(DownloadShareActivity.this);
        int downloadCount = sessionManager.getHow_many_download();
        ++downloadCount;
        sessionManager.setHow_many_download(downloadCount);
        if (downloadCount % 5 == 0 || downloadCount == 1) {
            HelperClass.rateAppDialog(DownloadShareActivity.this);
        }
        if (downloadCount % 2 == 0)
            new AdsHelper().createInter(DownloadShareActivity.this, sessionManager.getAds_MODEL().getAdmobInter());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // fetchListener was never set when the file already existed, and any exception here is
            // only logged. cancelAll stops every download in this Fetch instance, not just this
            // one. A cancelled download leaves its partial file, which is deleted so that the next
            // request does not take it for a finished one.
            fetch.removeListener(fetchListener);
            fetch.cancelAll();
            if (unfinishedFile != null) unfinishedFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareVideoWhatsApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(intent);
    }

    /**
     * videoPath is ignored, and the button always leads to the downloads list.
     */
    public void openVideo(Uri videoPath) {
        openDownloads();
    }

    private void openDownloads() {
        // From API 23 storage permission is granted at runtime. Without WRITE_EXTERNAL_STORAGE the
        // user goes to PermissionActivity instead of the list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(getApplicationContext(), PermissionActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);

            } else {
                Intent intent = new Intent(getApplicationContext(), DownloadsActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);

            }


        } else {
            // Below API 23 the permission is granted at install, so the list opens directly, and a
            // failed start is only logged.
            try {
                Intent intent = new Intent(getApplicationContext(), DownloadsActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
