// Stand-in for the Adjust analytics SDK: events are written to the log, and sent nowhere.
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    public static void trackEvent(AdjustEvent event) {
        Log.i("Adjust", event.eventToken + (event.currency == null ? "" : " " + event.revenue + " " + event.currency));
    }
}
