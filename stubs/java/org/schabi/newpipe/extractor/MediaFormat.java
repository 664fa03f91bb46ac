// Stand-in for NewPipe Extractor's MediaFormat (not served): the formats named in stand-in stream data.
package org.schabi.newpipe.extractor;

public enum MediaFormat {
    /**
     * Fewer formats than the library's, suffix only.
     */
    MPEG_4("mp4"), WEBM("webm"), v3GPP("3gp");

    public final String suffix;

    MediaFormat(String suffix) {
        this.suffix = suffix;
    }
}
