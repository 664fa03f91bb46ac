/*
 * Lists media files from three folders under external storage into separate lists that callers
 * read back through the getters. Each scrap method clears its list, creates the folder when it is
 * absent, and adds the files whose names end in the kept extensions. A caller must run a scan
 * before reading the matching getter, since the lists start empty. Only the download scan sorts
 * its files, newest first; the other two keep whatever order listFiles returns.
 */
package com.alneza.whatsappstatusdownload.data;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class FilesData {
    private ArrayList<File> recentMedia = new ArrayList<File>();
    private ArrayList<File> savedMedia = new ArrayList<File>();
    private ArrayList<File> downloadMedia = new ArrayList<File>();


    public ArrayList<File> getDownloadMedia() {
        return downloadMedia;
    }

    public void scrapWhatsAppFiles(String path) {
        recentMedia.clear();
        // The path is appended to the storage root as text, so it needs its own leading separator.
        File root = new File(Environment.getExternalStorageDirectory().toString() + path);
        if (!root.exists()) {
            root.mkdirs();
        }
        // listFiles returns null when root is not a readable directory, and the list then stays
        // empty.
        File[] files = root.listFiles();
        if (files != null) {

            for (File eachFile : files) {
                // Both branches add alike, so the net effect is to keep .jpg, .gif and .mp4 names,
                // case-sensitive; contains compares with File.equals, so a path already present is
                // not added twice.
                if (eachFile.getName().endsWith(".jpg")) {
                    if (!recentMedia.contains(eachFile)) {
                        recentMedia.add(eachFile);
                    }
                } else if (eachFile.getName().endsWith(".gif") || eachFile.getName().endsWith(".mp4")) {


                    if (!recentMedia.contains(eachFile)) {
                        recentMedia.add(eachFile);
                    }
                }
            }
        }
    }

    public void scrapSavedFiles() {
        savedMedia.clear();
        File root = new File(Environment.getExternalStorageDirectory().toString() + "/Status Video Saver");
        if (!root.exists()) {
            root.mkdirs();
        }
        File[] files = root.listFiles();
        if (files != null) {
            for (File eachFile : files) {
                if (eachFile.getName().endsWith(".jpg")) {
                    if (!savedMedia.contains(eachFile)) {
                        savedMedia.add(eachFile);
                    }
                } else if (eachFile.getName().endsWith(".gif") || eachFile.getName().endsWith(".mp4")) {

                    if (!savedMedia.contains(eachFile)) {
                        savedMedia.add(eachFile);
                    }
                }
            }
        }
    }

    public void scrapDownloadFiles() {
        downloadMedia.clear();
        File root = new File(Environment.getExternalStorageDirectory().toString() + "/Status Videos");
        if (!root.exists()) {
            root.mkdirs();
        }
        File[] files = root.listFiles();
        sortFiles(files);
        if (files != null) {
            for (File eachFile : files) {

                // Unlike the other scans, this one leaves out .jpg files.
                if (eachFile.getName().endsWith(".gif") || eachFile.getName().endsWith(".mp4")) {

                    if (!downloadMedia.contains(eachFile)) {
                        downloadMedia.add(eachFile);
                    }
                }
            }
        }
    }

    // Newest first
    private void sortFiles(File[] files) {
        if (files == null) {
            return;
        }
        // The larger lastModified sorts first: times 300 and 100 give -1, which puts the 300 file
        // ahead.
        Arrays.sort(files, (o1, o2) -> {
            if (o1.lastModified() > o2.lastModified()) {
                return -1;
            } else if (o1.lastModified() < o2.lastModified()) {
                return +1;
            } else {
                return 0;
            }
        });
    }

    public ArrayList<File> getRecentMedia() {
        return recentMedia;
    }

    public ArrayList<File> getSavedMedia() {
        return savedMedia;
    }

    /**
     * FileOperations uses this too, so saved copies land in the folder that scrapSavedFiles reads.
     */
    public static String getSavedFilesLocation() {
        return "/Status Video Saver";
    }

}
