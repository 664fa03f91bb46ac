// Stand-in for NewPipe Extractor's StreamInfo (not served): reads streams/<id>.json from the stand-in server.
package org.schabi.newpipe.extractor.stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.MediaFormat;
import standin.StandIn;

public class StreamInfo {
    private String url;
    private String name;
    private String thumbnailUrl;
    private final List<VideoStream> videoStreams = new ArrayList<>();

    public static StreamInfo getInfo(String url) throws IOException {
        try {
            JsonObject o = JsonParser.parseString(StandIn.get("streams/" + idOf(url) + ".json")).getAsJsonObject();
            StreamInfo info = new StreamInfo();
            info.url = url;
            info.name = o.get("name").getAsString();
            info.thumbnailUrl = StandIn.resolve(o.get("thumbnailUrl").getAsString());
            for (JsonElement e : o.getAsJsonArray("videoStreams")) {
                JsonObject s = e.getAsJsonObject();
                info.videoStreams.add(new VideoStream(StandIn.resolve(s.get("url").getAsString()),
                        MediaFormat.valueOf(s.get("format").getAsString()), s.get("resolution").getAsString()));
            }
            return info;
        } catch (RuntimeException e) {
            // Parse errors come out as IOException; the library's getInfo can also throw
            // ExtractionException.
            throw new IOException("bad stream data for " + url, e);
        }
    }

    // The `v` query parameter, else the last path segment.
    private static String idOf(String url) {
        int q = url.indexOf('?');
        if (q >= 0) {
            for (String p : url.substring(q + 1).split("[&#]")) {
                if (p.startsWith("v=")) return p.substring(2);
            }
            url = url.substring(0, q);
        }
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public String getUrl() { return url; }
    public String getName() { return name; }
    public String getThumbnailUrl() { return thumbnailUrl; }
    public List<VideoStream> getVideoStreams() { return videoStreams; }
}
