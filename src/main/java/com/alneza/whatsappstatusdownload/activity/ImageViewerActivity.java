/*
 * Shows one status file and offers Save, Share and WhatsApp buttons for it. onCreate reads the
 * file from the intent, sets it as the title, then calls show(), which subclasses override to
 * change how the file is displayed. Both share buttons turn the file into a content URI through
 * FileProvider and hand it to FileOperations.shareFile, along with the type from getShareType(). A
 * subclass therefore changes only show() and getShareType(), and keeps the buttons.
 */
package com.alneza.whatsappstatusdownload.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alneza.whatsappstatusdownload.GlideApp;
import com.alneza.whatsappstatusdownload.data.FilesData;
import com.alneza.whatsappstatusdownload.filesoperations.FileOperations;
import com.falcon.tech.whatsappstatus.R;

import java.io.File;
import java.io.IOException;

/**
 * Shows the status picture in the "path" extra, with Save (only when "isSaved" is false), Share and
 * WhatsApp actions. VideoViewerActivity reuses it for videos.
 */
public class ImageViewerActivity extends AppCompatActivity {
    /**
     * Set once in onCreate, before show() runs, and read by show() overrides and by share(). It is
     * null if the "path" extra is missing, and then getName() throws.
     */
    protected File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewer);
        file = (File) getIntent().getSerializableExtra("path");
        setTitle(file.getName());
        // This must come after file is assigned, because every show() override reads it.
        show();

        View save = findViewById(R.id.button_save);
        // A file opened from the saved list gets isSaved true, so Save is hidden. Without the
        // extra the default is false, and Save shows.
        save.setVisibility(getIntent().getBooleanExtra("isSaved", false) ? View.GONE : View.VISIBLE);
        save.setOnClickListener(v -> {
            try {
                FileOperations.saveAndRefreshFiles(file);
                Toast.makeText(this, "Saved to " + FilesData.getSavedFilesLocation(), Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                // A failed save is reported with the exception's own message. The viewer stays
                // open.
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.button_share).setOnClickListener(v -> share(false));
        findViewById(R.id.button_whatsapp).setOnClickListener(v -> share(true));
    }

    protected void show() {
        ImageView image = findViewById(R.id.image_view_viewer);
        image.setVisibility(View.VISIBLE);
        GlideApp.with(this).load(file).fitCenter().into(image);
    }

    /**
     * 'i' shares as an image, 'v' as a video.
     */
    protected char getShareType() {
        return 'i';
    }

    private void share(boolean sendToWhatsApp) {
        // A content URI, since file URIs may not leave the app from API 24 on.
        Uri uri = FileProvider.getUriForFile(this, "com.falcon.tech.whatsappstatus.provider", file);
        FileOperations.shareFile(uri.toString(), this, getShareType(), sendToWhatsApp);
    }
}
