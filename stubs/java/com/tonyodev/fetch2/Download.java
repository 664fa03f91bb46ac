// Stand-in for Fetch2's Download (not served): a snapshot of one download at the time of a callback.
package com.tonyodev.fetch2;

public final class Download {
    private final int id;
    private final String url;
    private final String file;
    private final int progress;

    Download(int id, String url, String file, int progress) {
        this.id = id;
        this.url = url;
        this.file = file;
        this.progress = progress;
    }

    public int getId() { return id; }
    public String getUrl() { return url; }
    public String getFile() { return file; }
    /** Percent 0..100. */
    public int getProgress() { return progress; }
}
