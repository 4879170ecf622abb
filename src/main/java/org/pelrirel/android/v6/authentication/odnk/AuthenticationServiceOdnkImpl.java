/*
 * Signs a user in through the Odnoklassniki SDK and turns the current-user response into UserData
 * for a LoginRequestCallback. initOdnk and initOdnkArab each create an SDK client with their own
 * credential set, and both clients share one token listener. requestLogin picks a client from the
 * "param_odnk_login_type" bundle value, stores the callback and starts authorization. On a token,
 * the listener saves it and starts a background users.getCurrentUser request, whose result is
 * parsed and delivered on the UI thread. The pending callback, the token and the client choice are
 * shared fields, so the matching init method must run before requestLogin.
 */
package org.pelrirel.android.v6.authentication.odnk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.pelrirel.android.v6.authentication.AbstractAuthenticationService;
import org.pelrirel.android.v6.authentication.data.FriendList;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.AbstractView;

import ru.ok.android.sdk.Odnoklassniki;
import ru.ok.android.sdk.OkTokenRequestListener;

public class AuthenticationServiceOdnkImpl extends AbstractAuthenticationService {

	private static final String TAG = "ODNKLogin";

	/**
	 * Sent as the "fields" request parameter; OdnkUserInfoParser reads these same keys back from
	 * the response.
	 */
	private static final String FIELDS_PARAM_VALUE = "uid, locale, name, first_name, last_name";

	/**
	 * Credential set for the client built by initOdnk and used for login type 1.
	 */
	private static String APP_ID = "YOUR_APP_ID";
	private static String APP_PUBLIC_KEY = "YOUR_APP_PUBLIC_KEY";
	private static String APP_SECRET_KEY = "YOUR_APP_SECRET_KEY";

	/**
	 * Second credential set, used by initOdnkArab for login type 2.
	 */
	private static String APP_ID_ARAB = "YOUR_APP_ID_ARAB";
	private static String APP_PUBLIC_KEY_ARAB = "YOUR_APP_PUBLIC_KEY_ARAB";
	private static String APP_SECRET_KEY_ARAB = "YOUR_APP_SECRET_KEY_ARAB";

	private Odnoklassniki odnk;
	private Odnoklassniki odnkArab;
	/**
	 * Set by requestLogin and read on the worker thread to choose which client sends the user-info
	 * request.
	 */
	private boolean isArabicLogin;
	/**
	 * Last access token from the listener; parseResult copies it into the UserData it returns.
	 */
	private String token;
	/**
	 * Caller waiting on the current login; it is set to null after each success, error or cancel.
	 */
	private LoginRequestCallback loginRequestCallback;

	/**
	 * Registered on both clients, so token results from either login type arrive here.
	 */
	private OkTokenRequestListener tokenRequestListener = new OkTokenRequestListener() {

		@Override
		public void onSuccess(String accessToken) {
			token = accessToken;
			onOdnkAuthSuccess(accessToken);
		}

		@Override
		public void onError() {
			// No error message is available from the SDK, so failure is reported with a null
			// message.
			notifyFailure(loginRequestCallback, null);
			loginRequestCallback = null;
		}

		@Override
		public void onCancel() {
			notifyCancel(loginRequestCallback);
			loginRequestCallback = null;
		}
	};

	protected void onOdnkAuthSuccess(String accessToken) {
		// A new task is built on every call because an AsyncTask instance can be executed only
		// once.
		CurrentUserInfoRequest request = new CurrentUserInfoRequest();
		request.execute((Void) null);
	}

	@Override
	public void onViewInitialized(
			AbstractView<? extends Serializable, ? extends IOController> view,
			Bundle savedInstanceState) {
	}

	public void initOdnk(
			AbstractView<? extends Serializable, ? extends IOController> view) {
		// Replaces any earlier client, and the shared listener is attached as soon as the client
		// exists.
		this.odnk = Odnoklassniki.createInstance(view.getActivity()
				.getApplicationContext(), APP_ID, APP_SECRET_KEY, APP_PUBLIC_KEY);
		odnk.setTokenRequestListener(tokenRequestListener);
	}

	public void initOdnkArab(
			AbstractView<? extends Serializable, ? extends IOController> view) {
		this.odnkArab = Odnoklassniki.createInstance(view.getActivity()
				.getApplicationContext(), APP_ID_ARAB, APP_SECRET_KEY_ARAB, APP_PUBLIC_KEY_ARAB);
		odnkArab.setTokenRequestListener(tokenRequestListener);
	}

	@Override
	public void onViewStart() {
	}

	@Override
	public void onViewStop() {
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void getFriendsToInvite(int count, int offset,
			final RequestCallback<FriendList> callback) {
	}

	@Override
	public void sendInviteRequest(long userId,
			RequestCallback<EmptyData> callback) {
	}

	@Override
	public void requestLogout(
			AbstractView<? extends Serializable, ? extends IOController> view,
			Bundle savedInstanceState, RequestCallback<EmptyData> callback) {
		// Reports success at once without calling the SDK.
		notifySuccess(callback, null);
	}

	@Override
	public void requestLogin(
			AbstractView<? extends Serializable, ? extends IOController> view,
			Bundle params, LoginRequestCallback callback) {
		// Bundle.getInt returns 0 for a missing key; 0 matches no case, so no authorization starts
		// and the callback is not stored.
		int loginType = params.getInt("param_odnk_login_type");
		Context ctx = view.getActivity();

		// 1 = normal login, 2 = Arabic app login
		switch (loginType) {
		case 1:
			isArabicLogin = false;
			// If initOdnk has not run, nothing happens and the callback is not notified.
			if (odnk != null) {
			loginRequestCallback = callback;
				odnk.requestAuthorization(ctx, false,
						new String[] { "VALUABLE ACCESS" });
			}
			break;
		case 2:

			// The flag is set before the null check, so it changes even when no login starts.
			isArabicLogin = true;
			if (odnkArab != null) {
				loginRequestCallback = callback;
				odnkArab.requestAuthorization(ctx, false,
						new String[] { "VALUABLE ACCESS" });
			}

			break;
		}
	}

	/**
	 * doInBackground runs the blocking SDK request off the UI thread; onPostExecute then notifies
	 * on the UI thread.
	 */
	private final class CurrentUserInfoRequest extends
			AsyncTask<Void, Void, String> {

		private static final String HTTP_GET = "get";
		private static final String FIELDS_PARAM_NAME = "fields";
		private static final String USERS_GET_CURRENT_USER_API_METHOD = "users.getCurrentUser";

		@Override
		protected String doInBackground(Void... arg0) {
			try {
				Map<String, String> params = new HashMap<String, String>();
				params.put(FIELDS_PARAM_NAME, FIELDS_PARAM_VALUE);
				return (!isArabicLogin) ? odnk.request(USERS_GET_CURRENT_USER_API_METHOD, params, HTTP_GET)
						: odnkArab.request(USERS_GET_CURRENT_USER_API_METHOD, params, HTTP_GET);
			} catch (IOException e) {
				Log.e(TAG, "Exception while fetching ODNK user info", e);
			} catch (Exception e) {
				Log.e(TAG, "Exception while fetching ODNK user info", e);
			}
			// Any exception ends here; onPostExecute treats the null as a failure.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				// Builds UserData from the JSON text together with the token saved by the
				// listener.
				UserData userData = parseResult(result);
					notifySuccess(loginRequestCallback, userData);
			} else {
				notifyFailure(loginRequestCallback, null);
			}
			// Cleared after either outcome so a later result cannot reach this caller again.
			loginRequestCallback = null;
		}
	}

	/**
	 * Logs the raw response at debug level before parsing it.
	 */
	public UserData parseResult(String result) {
		Log.d(TAG, result);
		OdnkUserInfoParser parser = new OdnkUserInfoParser();
		return parser.parse(result,token);
	}

	@Override
	public void postToWall(String message,
			final RequestCallback<Integer> callback) {
	}
}
