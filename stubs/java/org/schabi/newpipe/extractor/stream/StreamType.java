// Stand-in for NewPipe Extractor's StreamType (not served): only plain video streams.
package org.schabi.newpipe.extractor.stream;

public enum StreamType {
    VIDEO_STREAM
}
