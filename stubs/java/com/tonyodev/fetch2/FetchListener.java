// Stand-in for Fetch2's FetchListener (not served): the callbacks DownloadShareActivity overrides.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.DownloadBlock;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FetchListener {
    void onAdded(@NotNull Download download);

    void onQueued(@NotNull Download download, boolean waitingOnNetwork);

    void onWaitingNetwork(@NotNull Download download);

    void onStarted(@NotNull Download download, @NotNull List<? extends DownloadBlock> downloadBlocks, int totalBlocks);

    void onDownloadBlockUpdated(@NotNull Download download, @NotNull DownloadBlock downloadBlock, int totalBlocks);

    void onProgress(@NotNull Download download, long etaInMilliSeconds, long downloadedBytesPerSecond);

    void onPaused(@NotNull Download download);

    void onCompleted(@NotNull Download download);

    void onError(@NotNull Download download, @NotNull Error error, @Nullable Throwable throwable);

    void onCancelled(@NotNull Download download);

    void onRemoved(@NotNull Download download);

    void onDeleted(@NotNull Download download);
}
