// Stand-in for NewPipe Extractor's VideoStream (not served): a url with its format and resolution.
package org.schabi.newpipe.extractor.stream;

import java.io.Serializable;

import org.schabi.newpipe.extractor.MediaFormat;

public class VideoStream implements Serializable {
    public final String url;
    private final MediaFormat format;
    private final String resolution;

    public VideoStream(String url, MediaFormat format, String resolution) {
        this.url = url;
        this.format = format;
        this.resolution = resolution;
    }

    public MediaFormat getFormat() { return format; }
    public String getResolution() { return resolution; }
}
