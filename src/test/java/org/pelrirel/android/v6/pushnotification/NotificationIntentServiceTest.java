/*
 * Robolectric tests of how pushes become notifications. The first test sends a C2DM-style
 * broadcast to IOBroadcastReciever to check that it takes a wake lock, then hands the same intent
 * to NotificationIntentService.onHandleIntent. That method decodes the title and message, picks
 * the notification id and sound, and lets the lock go. The other tests cover a non-numeric note id
 * and a push with no message.
 */
package org.pelrirel.android.v6.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import org.pelrirel.android.v6.R;

@RunWith(RobolectricTestRunner.class)
public class NotificationIntentServiceTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void aPushIsShownUnderItsNoteIdWithItsSoundAndTheWakeLockIsGivenBack() {
		// The action matches the filter registered below, so the receiver gets the broadcast.
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
		// The title comes percent-encoded and the message plus-encoded; both are expected decoded,
		// as "Army arrived" and "Your army is home".
		push.putExtra("title", "Army%20arrived");
		push.putExtra("message", "Your+army+is+home");
		push.putExtra("noteId", "7");
		// The sound name pn_army is expected as the raw resource pushnotif_army, as a resource
		// URI.
		push.putExtra("sound", "pn_army");
		ctx.registerReceiver(new IOBroadcastReciever(), new IntentFilter(push.getAction()));
		ctx.sendOrderedBroadcast(push, null);
		// Delivers the ordered broadcast on the main looper before the wake lock is read.
		shadowOf(Looper.getMainLooper()).idle();
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());

		NotificationIntentService service = Robolectric.buildService(NotificationIntentService.class).create().get();
		// Called directly on the created service rather than through startService, so the push is
		// handled synchronously.
		service.onHandleIntent(push);

		NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification note = shadowOf(manager).getNotification(7);
		assertEquals("Army arrived", shadowOf(note).getContentTitle().toString());
		assertEquals("Your army is home", shadowOf(note).getContentText().toString());
		assertEquals("android.resource://org.pelrirel.android.v6/" + R.raw.pushnotif_army, note.sound.toString());
		// The same lock the receiver took is released once the push is handled.
		assertFalse(lock.isHeld());
	}

	@Test
	public void aPushWhoseNoteIdIsNoNumberIsShownUnderTheDefaultId() {
		Intent push = new Intent();
		push.putExtra("title", "Scouts");
		push.putExtra("message", "Report+ready");
		// "report" is not a number, so the notification is expected under id 100.
		push.putExtra("noteId", "report");
		// Takes the lock the way the receiver would, so that its release can be checked without a
		// broadcast.
		WakeLocker.acquire(ctx);
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		NotificationIntentService service = Robolectric.buildService(NotificationIntentService.class).create().get();
		service.onHandleIntent(push);

		NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("Report ready", shadowOf(shadowOf(manager).getNotification(100)).getContentText().toString());
		assertFalse(lock.isHeld());
	}

	@Test
	public void aPushWithoutAMessageIsDropped() {
		Intent push = new Intent();
		push.putExtra("title", "Lonely title");
		NotificationIntentService service = Robolectric.buildService(NotificationIntentService.class).create().get();
		service.onHandleIntent(push);

		NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		// With no message, not a single notification is posted.
		assertEquals(0, shadowOf(manager).size());
	}
}
