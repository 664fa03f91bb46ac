package com.alneza.whatsappstatusdownload.models;

import java.io.File;

/**
 * One status file found by a scan.
 */
public class WSaverModel {
    private File file;

    public void setFile(File file) {
        this.file = file;
    }
}
