/*
 * Both methods return lazy Singles. Nothing runs until someone subscribes, and the blocking
 * extractor call then runs on whatever scheduler the subscriber chose. Any exception it throws
 * arrives as the Single's error. Neither method reads serviceId.
 */
package org.schabi.newpipe.util;

import java.util.List;

import io.reactivex.Single;
import org.schabi.newpipe.extractor.search.SearchInfo;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

// Wraps the blocking extractor calls in Singles; callers pick the schedulers.
public final class ExtractorHelper {
    private ExtractorHelper() {
    }

    // No cache is kept, so forceLoad makes no difference.
    public static Single<StreamInfo> getStreamInfo(int serviceId, String url, boolean forceLoad) {
        return Single.fromCallable(() -> StreamInfo.getInfo(url));
    }

    public static Single<List<StreamInfoItem>> searchFor(int serviceId, String query) {
        return Single.fromCallable(() -> SearchInfo.getInfo(query).getRelatedItems());
    }
}
