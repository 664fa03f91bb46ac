// Stand-in for NewPipe Extractor's SearchInfo (not served): reads search/<query>.json from the stand-in server.
package org.schabi.newpipe.extractor.search;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;
import standin.StandIn;

public class SearchInfo {
    private final List<StreamInfoItem> relatedItems = new ArrayList<>();

    /**
     * Takes a bare query, unlike the library's service-plus-query-handler getInfo.
     */
    public static SearchInfo getInfo(String query) throws IOException {
        String body = StandIn.get("search/" + URLEncoder.encode(query, "UTF-8").replace("+", "%20") + ".json");
        try {
            SearchInfo info = new SearchInfo();
            for (JsonElement e : JsonParser.parseString(body).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                // Service id 0 and VIDEO_STREAM for every result, whatever the data holds.
                StreamInfoItem item = new StreamInfoItem(0, o.get("url").getAsString(),
                        o.get("name").getAsString(), StreamType.VIDEO_STREAM);
                if (o.has("thumbnailUrl")) item.setThumbnailUrl(StandIn.resolve(o.get("thumbnailUrl").getAsString()));
                if (o.has("duration")) item.setDuration(o.get("duration").getAsLong());
                info.relatedItems.add(item);
            }
            return info;
        } catch (RuntimeException e) {
            throw new IOException("bad search data for " + query, e);
        }
    }

    public List<StreamInfoItem> getRelatedItems() { return relatedItems; }
}
