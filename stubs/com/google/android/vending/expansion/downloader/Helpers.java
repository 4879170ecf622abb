// Replacement for the APK expansion downloader library (not served by Maven Central): text helpers
// for the download screen.
package com.google.android.vending.expansion.downloader;

import java.util.Locale;

public class Helpers {
    /**
     * @return the duration as hours:minutes:seconds, or minutes:seconds under an hour
     */
    public static String getTimeRemaining(long durationInMilliseconds) {
        long seconds = durationInMilliseconds / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
