// Stand-in for the ExoMedia 4 fork (com.devbrackets.android.exomedia), written over ExoPlayer 2.14.2.
package com.devbrackets.android.exomedia.util;

import java.util.Locale;

public final class TimeFormatUtil {
    private TimeFormatUtil() {
    }

    /**
     * Formats milliseconds as "m:ss", or "h:mm:ss" from one hour on; negative values count as 0.
     */
    public static String formatMs(long milliseconds) {
        long totalSeconds = Math.max(milliseconds, 0) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }
}
