package org.pelrirel.android.v6.pushnotification;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the device awake from the moment IOBroadcastReciever gets a push until
 * NotificationIntentService has shown it.
 */
public final class WakeLocker {

	/**
	 * A single static lock for the whole process; every push goes through it.
	 */
	private static PowerManager.WakeLock wakeLock;

	private WakeLocker() {
	}

	/**
	 * A lock still held from an earlier push is given back first, so at most one is held.
	 */
	public static void acquire(Context ctx) {
		release();
		PowerManager pm = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
		// A partial wake lock keeps the CPU running while the screen may turn off. It has no
		// timeout and is held until release is called.
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "pelrirel:push");
		wakeLock.acquire();
	}

	/**
	 * With no lock held this only clears the field, so calling it twice does no harm.
	 */
	public static void release() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		wakeLock = null;
	}
}
