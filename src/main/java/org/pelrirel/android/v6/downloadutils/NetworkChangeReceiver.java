/*
 * Broadcast receiver that passes connectivity changes to one static listener. The first broadcast
 * is always passed on; after that, a broadcast is passed on only when the status differs from the
 * last recorded one. Every broadcast also clears the HttpDownloadUtility singleton, so the next
 * download request builds a new task.
 */
package org.pelrirel.android.v6.downloadutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private static INetworkStateChangedListener listener = null;
    private static NetworkChangeReceiver receiver = null;
    private static int netStatus;
    private static boolean executeOnce = false;


    public static NetworkChangeReceiver getInstance() {
        if (receiver != null) {
            return receiver;
        }

        return new NetworkChangeReceiver();
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {

        try {
            // netStatus is seeded only before the first broadcast has been handled.
            if (!executeOnce) {
                netStatus = NetworkUtil.getConnectivityStatus(context);
            }
            HttpDownloadUtility.resetDownloader();
            int status = NetworkUtil.getConnectivityStatus(context);
            // The !executeOnce term makes the first broadcast notify even though netStatus was
            // just seeded with the same value.
            if (netStatus != status || !executeOnce) {
                netStatus = status;
                executeOnce = true;
                // SetNetworkStateListener must be called first; with no listener the call throws,
                // and the catch below only prints the error.
                listener.onNetworkStateChanged(status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void SetNetworkStateListener(INetworkStateChangedListener listener) {
        NetworkChangeReceiver.listener = listener;
    }


}
