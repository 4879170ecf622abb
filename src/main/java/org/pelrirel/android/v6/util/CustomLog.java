package org.pelrirel.android.v6.util;

import android.util.Log;

/**
 * Debug logging tagged with the simple class name of the caller.
 */
public class CustomLog {

    public static int d(Class clazz, String msg) {
        return Log.d(clazz.getSimpleName(), msg);
    }

    /**
     * The tag is the runtime class of obj, not the declaring class.
     */
    public static int d(Object obj, String msg) {
        return d(obj.getClass(), msg);
    }

}
