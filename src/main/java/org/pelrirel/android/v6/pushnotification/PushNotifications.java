/*
 * Registers the device for GCM push messages, reports the registration id with a device token to
 * the game backend, and reports taps on notifications. setupPushNotifications checks Play Services
 * and reads a cached registration id from the Activity's private preferences. On an AsyncTask it
 * then registers if needed, posts the ids synchronously, and records the id and the attempt. Every
 * preference access casts the Context to Activity, so callers must pass an Activity.
 * trackTappedNotification is static and holds a pending tap id in a static field until the backend
 * base URL is available.
 */
package org.pelrirel.android.v6.pushnotification;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.util.DeviceUtil;

public class PushNotifications {

	/**
	 * These keys live in the calling Activity's own preferences file, so values written from one
	 * Activity class are not visible from another.
	 */
	public static final String PUSH_ENABLED_STATE = "is_push_Notification_enabled";
	public static final String HAS_EVER_SEND_PUSH = "has_ever_send_push";
	public static final String SEND_PUSH_IDS = "send register and device";

	private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	/**
	 * Request code for the Play Services error dialog; the dialog's result comes back to the
	 * Activity's onActivityResult with this code.
	 */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	private static final String LOG_TAG = "AsyncServiceInvocationH";

	private static final String PARAM_REQUEST = "request";
	private static final String PARAM_METHOD = "method";
	private static final String PARAM_PARAMS = "params";
	private static final String PROPERTY_APP_VERSION = "appVersion_id";
	private static final String PROPERTY_REG_ID = "registration_id";

	/**
	 * Tap id waiting to be reported, shared by all callers of the static method; -1 means none is
	 * pending.
	 */
	private static int noteId = -1;

	private GoogleCloudMessaging gcm;
	private Context context;
	private String regId;

	/**
	 * Creates a new instance on each call, so gcm and regId are not shared between calls.
	 */
	public static PushNotifications getInstance(Context context) {
		return new PushNotifications(context);
	}

	private PushNotifications(Context context) {
		this.context = context;
	}

	public void setupPushNotifications() {
		// Check device for Play Services APK
		if (checkPlayServices()) {
			// Empty when nothing is cached or the app version changed, which makes
			// registerInBackground ask GCM for a new id.
			regId = getRegistrationId(context);
			registerInBackground();
		}
	}

	private void sendRegistrationIdToBackend(String regId) {
		String mdfiveDeviceToken = DeviceUtil.getDeviceToken(context);
		// A blocking client. It runs inside the AsyncTask, so the post finishes before the id is
		// stored and the sent flag is set.
		AsyncHttpClient client = new SyncHttpClient();
		PersistentCookieStore cookieStore = PelriRelV6App.getCookieStore();

		client.setCookieStore(cookieStore);

		// Without a device token nothing is posted, yet the caller still stores the id and sets
		// the sent flag.
		if (mdfiveDeviceToken != null) {

			JsonObject param = new JsonObject();
			param.addProperty("deviceToken", mdfiveDeviceToken);
			param.addProperty("applicationToken", regId);

			JsonObject request = new JsonObject();
			request.add("params", param);
			// The body is one form field named request, holding JSON such as
			// {"params":{"deviceToken":…,"applicationToken":…},"method":"8887"}.
			request.addProperty("method", "8887");

			Gson gson = GsonFactory.getGson();
			String jsonRequest = gson.toJson(request);

			RequestParams params = new RequestParams(PARAM_REQUEST, jsonRequest);

			Log.d(LOG_TAG, PelriRelV6App.getBaseURL() + "[POST]");
			client.post(PelriRelV6App.getBaseURL(), params, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					String content = new String(responseBody);

					Log.d(LOG_TAG, "Response: " + content);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

				}
			});

		}
	}

	private void registerInBackground() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arg0) {
				try {
					// Created lazily on the background thread and kept for the life of this
					// instance.
					if (gcm == null) {
						gcm = GoogleCloudMessaging.getInstance(context);
					}
					boolean shouldSave = false;
					if (regId.equals("")) {
						shouldSave = true;
						regId = gcm.register(SENDER_ID);
					}

					// Posted on every setup, not only after a new registration, so the backend
					// also receives a cached id.
					sendRegistrationIdToBackend(regId);

					if (shouldSave) {
						storeRegistrationId(context, regId);
					}
					/*
					 * this will be equal to true whether the user has already
					 * tried to send his device and application ids
					 */
					setHasEverSendPushId(context, true);
				} catch (IOException ex) {
					// Only gcm.register throws IOException here. When it fails, nothing is posted
					// or stored and the sent flag is left unchanged.
					Log.d("PUSH", "ERROR MESSAGE " + ex.getMessage());
				}

				return null;
			}

			// Saves the version code next to the id so getRegistrationId can discard the id after
			// an app update.
			private void storeRegistrationId(Context context, String regid) {
				final SharedPreferences prefs = ((Activity)context).getPreferences(Context.MODE_PRIVATE);
				int appVersion = getAppVersion((Activity)context);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString(PROPERTY_REG_ID, regid);
				editor.putInt(PROPERTY_APP_VERSION, appVersion);
				editor.commit();
			}
		}.execute(null, null, null);
	}

	private String getRegistrationId(Context context) {
		final SharedPreferences prefs = ((Activity)context).getPreferences(Context.MODE_PRIVATE);
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");
		if (registrationId.equals("")) {
			registrationId = "";
		} else {
			// A missing version reads as Integer.MIN_VALUE and does not match the current version
			// code. Likewise, an id saved under version 12 and read under version 13 comes back
			// empty and is requested again.
			int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
			int currentVersion = getAppVersion((Activity)context);
			if (registeredVersion != currentVersion) {
				registrationId = "";
			}
		}
		return registrationId;
	}

	@SuppressWarnings("deprecation")
	private int getAppVersion(Activity activity) {
		try {
			PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException nameNotFoundException) {
			// Failure to find the app's own package becomes an unchecked exception, which
			// propagates out of setup or the background task.
			throw new RuntimeException("Could not get package name: " + nameNotFoundException);
		}
	}

	private boolean checkPlayServices() {
		// Builds for the Cafe Bazaar store skip push setup entirely.
		if (ReleaseConfigurations.CURRENT_STORE.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
			return false;
		}

		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		if (resultCode == ConnectionResult.SUCCESS) {
			return true;
		} else {
			// Recoverable errors show the fix-up dialog at most once per process, guarded by a
			// static flag on the application class. Unrecoverable ones switch the push-enabled
			// preference off. Both cases return false, so no registration runs.
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				// do not show pop up when from all activities,
				// that starts again the loading of the spinner
				if (!PelriRelV6App.isGPlayServiceDialogShowed) {
					GooglePlayServicesUtil.getErrorDialog(resultCode, (Activity)context, PLAY_SERVICES_RESOLUTION_REQUEST).show();
					PelriRelV6App.isGPlayServiceDialogShowed = true;
				}
			} else {
				Activity activity = (Activity)context;
				SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean(PUSH_ENABLED_STATE, false);
				editor.commit();
			}
			return false;
		}
	}

	public static boolean isPushEnabled(Context context) {
		// Defaults to true until checkPlayServices records an unrecoverable Play Services error.
		return ((Activity)context).getPreferences(Context.MODE_PRIVATE).getBoolean(PUSH_ENABLED_STATE, true);
	}

	public static boolean hasEverSendPushId(Context context) {
		// True after any attempt that got past GCM registration, even if the backend post failed,
		// since its failure handler does nothing.
		return ((Activity)context).getPreferences(Context.MODE_PRIVATE).getBoolean(HAS_EVER_SEND_PUSH, false);
	}

	private void setHasEverSendPushId(Context context, boolean hasEverSendPushId) {
		SharedPreferences prefs = ((Activity)context).getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(HAS_EVER_SEND_PUSH, hasEverSendPushId);
		editor.commit();
	}

	public static void trackTappedNotification(int notificationId) {

		// A -1 argument picks up a tap saved earlier. Example: called with 42 before the base URL
		// is known, 42 is saved; a later call with -1 once the URL is set posts 42.
		if (notificationId == -1 && noteId != -1) {
			notificationId = noteId;
		}
		if (notificationId != -1 && PelriRelV6App.getBaseURL() != null && !PelriRelV6App.getBaseURL().equals("")) {
			// Cleared before posting. The asynchronous post's outcome is not checked, so a failed
			// report is not retried.
			noteId = -1;
			AsyncHttpClient client = new AsyncHttpClient();

			JsonObject param = new JsonObject();
			// Sent with method 8900 in the same request-field JSON shape as the registration post.
			param.addProperty("pushId", notificationId);

			JsonObject request = new JsonObject();
			request.add("params", param);
			request.addProperty("method", "8900");

			Gson gson = GsonFactory.getGson();
			String jsonRequest = gson.toJson(request);

			RequestParams params = new RequestParams(PARAM_REQUEST, jsonRequest);
			Log.d(LOG_TAG, PelriRelV6App.getBaseURL() + "[POST]" + params.toString());
			client.post(PelriRelV6App.getBaseURL(), params, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

				}
			});
		} else {
			// remember the id until the base URL is known
			noteId = notificationId;
		}

	}
}
