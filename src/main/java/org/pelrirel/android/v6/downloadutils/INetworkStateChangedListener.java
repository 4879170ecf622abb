/*
 * Callback that receives a NetworkUtil connectivity code when the receiver reports a change.
 */
package org.pelrirel.android.v6.downloadutils;

public interface INetworkStateChangedListener {
    void onNetworkStateChanged(int networkState);
}
