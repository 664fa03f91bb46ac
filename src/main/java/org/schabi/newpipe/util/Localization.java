/*
 * Formats a count of seconds as clock text.
 */
package org.schabi.newpipe.util;

import java.util.Locale;

public final class Localization {
    private Localization() {
    }

    // "m:ss" under an hour, "h:mm:ss" from an hour.
    public static String getDurationString(long seconds) {
        // For 3725, h=1, m=2, s=5, printed as 1:02:05; for 5, minutes stay unpadded as 0:05.
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%d:%02d", m, s);
    }
}
