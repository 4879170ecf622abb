/*
 * Decides whether the device counts as low on memory by picking one of three checks according to
 * VersionUtil. From KitKat on it uses the system's own low-RAM flag; otherwise it tests total
 * memory below 800 MB, read from ActivityManager or, on the oldest versions, from /proc/meminfo.
 */
package org.pelrirel.android.v6.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.io.RandomAccessFile;

public class MemoryUtil {

    private MemoryUtil() {
    }

    private static boolean isLowMemoryDevicePreJellyBean() {
        RandomAccessFile reader = null;
        String load = null;
        long totalMem = 0;
        try {
            // Only the first line is read, which on Linux is MemTotal in kB. For example,
            // "MemTotal: 1024000 kB" becomes 1024000, then 1000 MB, which is not low.
            reader = new RandomAccessFile("/proc/meminfo", "r");
            load = reader.readLine();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Get the Number value from the string
        if (load != null) {
            load = load.replaceAll("\\D+", "");
            totalMem = Long.parseLong(load) / 1024;
        }
        // If the file cannot be read, totalMem stays 0 and the device is reported as low on
        // memory.
        return totalMem < Long.parseLong("800");
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static boolean isLowMemoryDevicePreKitKat(ActivityManager activityManager) {
        MemoryInfo mi = new MemoryInfo();
        activityManager.getMemoryInfo(mi);
        long totMemBytes = mi.totalMem;
        // Total memory, not available memory, compared against the 800 MB threshold.
        long totalMegabytes = totMemBytes / (1024 * 1024);
        return totalMegabytes < Long.parseLong("800");
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isLowMemoryDevice(Context context) {
        // When hasKitKat is true the answer comes from isLowRamDevice, so the 800 MB threshold
        // does not apply.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Now we have to use separate methods in order to get the total memory
        // in different versions
        return VersionUtil.hasKitKat() ? activityManager.isLowRamDevice()
                : VersionUtil.hasJellyBean() ? isLowMemoryDevicePreKitKat(activityManager)
                        : isLowMemoryDevicePreJellyBean();
    }
}
