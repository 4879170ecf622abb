/*
 * Checks, under Robolectric, that the singleton network receiver passes a status to the static
 * listener only when the active connection changes. The test moves the shadow ConnectivityManager
 * through wifi, a repeated broadcast, mobile and then no network. It calls onReceive after each
 * step and compares the statuses it recorded.
 */
package org.pelrirel.android.v6.downloadutils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void theListenerHearsTheFirstStatusAndThenOnlyChanges() {
		final List<Integer> heard = new ArrayList<Integer>();
		NetworkChangeReceiver.SetNetworkStateListener(new INetworkStateChangedListener() {
			@Override
			public void onNetworkStateChanged(int networkState) {
				heard.add(networkState);
			}
		});
		NetworkChangeReceiver receiver = NetworkChangeReceiver.getInstance();
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

		connect(ConnectivityManager.TYPE_WIFI);
		receiver.onReceive(ctx, change);
		// The second broadcast comes with wifi unchanged and must add nothing; otherwise the list
		// would read [1, 1, 2, 0].
		receiver.onReceive(ctx, change);
		connect(ConnectivityManager.TYPE_MOBILE);
		receiver.onReceive(ctx, change);
		// A null active network is the no-connection case, and the assertion expects it to be
		// heard as 0.
		shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		receiver.onReceive(ctx, change);

		assertEquals("[1, 2, 0]", heard.toString());
	}

	/**
	 * Sets a connected network of the given type as the shadow's active one, so the next onReceive
	 * sees it.
	 */
	private void connect(int type) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
				true, NetworkInfo.State.CONNECTED));
	}
}
