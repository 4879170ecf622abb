package org.pelrirel.android.v6.pushnotification;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class IOBroadcastReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
 
        // The wake lock is acquired here and is released only at the end of
        // NotificationIntentService.onHandleIntent. Any other path that starts the service must
        // follow the same pairing.
        Log.d("PUSH", "Reciever");
 
        // Explicitly specify that NotificationIntentService will handle the intent.
        ComponentName comp = new ComponentName(context.getPackageName(), NotificationIntentService.class.getName());
 
        // Start the service, keeping the device awake while it is launching.
        WakeLocker.acquire(context);
        intent.setComponent(comp);
        context.startService(intent);
        setResultCode(Activity.RESULT_OK);
    }
}
