// Stand-in for Fetch2's DownloadBlock (not served): the stand-in downloads in one block and reports none.
package com.tonyodev.fetch2core;

public interface DownloadBlock {
    /**
     * Fewer getters than Fetch2's DownloadBlock, which also reports byte ranges.
     */
    int getDownloadId();

    long getDownloadedBytes();
}
