// Stand-in for the AppsFlyer analytics SDK: events are written to the log, and sent nowhere.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public class AppsFlyerLib {
    public static void sendTracking(Context context) {
        Log.i("AppsFlyerLib", "install");
    }

    public static void sendTrackingWithEvent(Context context, String eventName, String eventValue) {
        Log.i("AppsFlyerLib", eventName + "=" + eventValue);
    }
}
