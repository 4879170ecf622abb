/*
 * Runs on the IntentService worker thread for each intent the push broadcast receiver hands over.
 * It turns a GCM data message carrying a URL-encoded title and message into a system notification,
 * then releases the wake lock the receiver took. onHandleIntent decodes the payload fields and
 * passes them to sendNotification. sendNotification picks a bundled sound through getSoundId and
 * attaches a tap intent that reopens SplashActivity with the notification id.
 */
package org.pelrirel.android.v6.pushnotification;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.SplashActivity;

public class NotificationIntentService extends IntentService {

	/**
	 * Extra key under which the tapped notification's id reaches SplashActivity.
	 */
	public static final String NOTIFICATION_ID_EXTRA = "notification_id_extra";

	public NotificationIntentService() {
		super("NotificationIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		String messageType = gcm.getMessageType(intent);

		// Empty intents, send errors and deleted-message notices post nothing, but they still fall
		// through to the wake-lock release at the end.
		if (extras != null && !extras.isEmpty()) {
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
				try {
					// A payload missing either the title or the message is dropped without a
					// notification.
					if (extras.containsKey("title") && extras.containsKey("message")) {
						String title = URLDecoder.decode(extras.getString("title"), "UTF-8");

						String message = URLDecoder.decode(extras.getString("message"), "UTF-8");

						String noteIdText = extras.getString("noteId");
						// 100 is used when the payload has no noteId, or when the noteId cannot
						// be decoded or is not a number.
						int noteId = 100; // default id
						if (noteIdText != null) {
							// IllegalArgumentException covers both a malformed percent escape from
							// decode and the NumberFormatException from parseInt, so either
							// failure keeps the default id.
							try {
								noteIdText = URLDecoder.decode(extras.getString("noteId"), "UTF-8");
								noteId = Integer.parseInt(noteIdText);
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							}
						}

						// The empty default makes getSoundId return -1, so the system notification
						// sound is used when the payload has no sound key.
						String sound = "";
						if (extras.containsKey("sound")) {
							sound = URLDecoder.decode(extras.getString("sound"), "UTF-8");
						}

						sendNotification(title, message, noteId, sound);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}

		// Reached after every branch above, including dropped payloads, so the wake lock taken by
		// the receiver is let go.
		WakeLocker.release();
	}

	private void sendNotification(String title, String message, int noteId, String sound) {
		NotificationCompat.Builder noteBuilder = new NotificationCompat.Builder(this);

		noteBuilder.setSmallIcon(R.drawable.img_ic_push_notification);

		noteBuilder.setContentTitle(title);
		noteBuilder.setContentText(message);
		noteBuilder.setTicker(message);
		noteBuilder.setColor(Color.DKGRAY);
		noteBuilder.setWhen(System.currentTimeMillis());
		Bitmap bigIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.img_icon);
		noteBuilder.setLargeIcon(bigIcon);
		// The pattern alternates off and on durations in milliseconds: wait 500, vibrate 400,
		// pause 300, vibrate 700.
		noteBuilder.setVibrate(new long[] {500, 400, 300, 700});

		int soundId = getSoundId(sound);

		// fall back to the default notification sound when no bundled sound matches
		if (soundId == -1) {
			Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			noteBuilder.setSound(alarmSound);
		} else {
			// Builds an android.resource URI from this app's package name and the raw resource id
			// returned by getSoundId.
			Uri alarmSound = Uri.parse(String.format("android.resource://%s/%d", getApplication().getPackageName(), soundId));
			noteBuilder.setSound(alarmSound);
		}

		Intent mainIntent = new Intent(this, SplashActivity.class);
		mainIntent.setAction(Intent.ACTION_MAIN);
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		mainIntent.putExtra(NOTIFICATION_ID_EXTRA, noteId);

		// Using noteId as the request code gives each id its own pending intent.
		// FLAG_UPDATE_CURRENT replaces the extras when the same id comes again.
		PendingIntent contentIntent = PendingIntent.getActivity(this, noteId, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		noteBuilder.setContentIntent(contentIntent);

		// The green LED stays on for 1000 ms and off for 3000 ms.
		noteBuilder.setLights(Color.GREEN, 1000, 3000);
		noteBuilder.setAutoCancel(true);

		NotificationCompat.BigTextStyle bigtextStyle = new NotificationCompat.BigTextStyle(noteBuilder);
		bigtextStyle.bigText(message);

		Notification note = bigtextStyle.build();

		// Clears the default sound, vibration and light flags, so only the values set on the
		// builder apply.
		note.defaults = 0;

		NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

		// A later notification with the same id replaces the earlier one. For example, two
		// payloads without a noteId both use 100, so only the second stays visible.
		notificationManager.notify(noteId, note);
	}

	private int getSoundId(String sound) {
		int soundId = -1;
		// Each sound has a long name and a short pn_ alias. Any other name, including the empty
		// default, yields -1.
		switch (sound) {
		case ("pushnotif_time"):
		case ("pn_time"):
			soundId = R.raw.pushnotif_time;
			break;

		case ("pushnotif_army"):
		case ("pn_army"):
			soundId = R.raw.pushnotif_army;
			break;

		case ("pushnotif_completed"):
		case ("pn_completed"):
			soundId = R.raw.pushnotif_completed;
			break;

		case ("pushnotif_take_this"):
		case ("pn_take_this"):
			soundId = R.raw.pushnotif_take_this;
			break;

		case ("pushnotif_new_realm"):
		case ("pn_new_realm"):
			soundId = R.raw.pushnotif_new_realm;
			break;

		}
		return soundId;
	}

}
