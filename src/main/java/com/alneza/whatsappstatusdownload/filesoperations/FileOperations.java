/*
 * Copies a media file into the saved folder that FilesData scans, and sends a file to other apps
 * through a share chooser.
 */
package com.alneza.whatsappstatusdownload.filesoperations;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.falcon.tech.whatsappstatus.R;
import com.alneza.whatsappstatusdownload.data.FilesData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileOperations {

    public static void saveAndRefreshFiles(File file) throws IOException {
        // The copy keeps the source's name, so a later save of a file with the same name replaces
        // the earlier copy's contents.
        File newFile =
            new File(Environment.getExternalStorageDirectory().toString() + FilesData.getSavedFilesLocation(),
                     file.getName());
        if (!newFile.getParentFile().exists()) {
            newFile.getParentFile().mkdirs();
        }
        if (!newFile.exists()) {
            newFile.createNewFile();
        }

        FileChannel src = null;
        FileChannel dst = null;
        // Bytes move from channel to channel with one transferFrom of the source's full size. Both
        // channels are closed in finally even when the copy throws, and the IOException still
        // reaches the caller.
        try {
            src = new FileInputStream(file).getChannel();
            dst = new FileOutputStream(newFile).getChannel();
            dst.transferFrom(src, 0, src.size());
        } finally {
            if (src != null) {
                src.close();
            }
            if (dst != null) {
                dst.close();
            }
        }
    }

    public static void shareFile(String path, Context context, char type, boolean sendToWhatsApp) {

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        Uri uri = Uri.parse(path);
        // The char 'i' marks an image; any other value is shared as a video.
        if (type == 'i') {
            try {
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                // With sendToWhatsApp the intent is bound to one package, so the chooser offers
                // only that app. If the activity cannot start, the exception's message is shown as
                // a short toast instead of being thrown.
                if (sendToWhatsApp) {
                    share.setPackage("com.whatsapp");
                }
                context.startActivity(Intent.createChooser(share, context.getString(R.string.share_using)));
            } catch (Exception ex) {
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            try {

                share.setType("video/*");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                if (sendToWhatsApp) {
                    share.setPackage("com.whatsapp");
                }
                context.startActivity(Intent.createChooser(share, context.getString(R.string.share_using)));
            } catch (Exception ex) {
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
