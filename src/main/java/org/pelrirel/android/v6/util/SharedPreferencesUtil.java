/*
 * Stores the app's settings and sign-in data in the default shared preferences, through typed get
 * and set pairs keyed by string and named helpers built on them. Every write opens an editor and
 * calls apply, which updates the in-memory values at once and saves to disk in the background.
 * Helpers that change two keys put both in one editor so they are saved together. The global map
 * zoom is stored by id under one of two keys, chosen by whether the player is in the tutorial.
 */
package org.pelrirel.android.v6.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.view.global.map.IsometricGlobalMapView;

/**
 * The app's saved settings and sign-in data, kept in the default shared preferences.
 */
public class SharedPreferencesUtil {

	/**
	 * Saved and removed together with the last partner id, so the two keys stay in step.
	 */
	private static final String HAS_PARTNER_LOGIN = "has_partner_login";
	private static final String GLOBAL_MAP_ZOOM = "global_map_zoom";
	private static final String GLOBAL_MAP_ZOOM_TUTORIAL = "global_map_zoom_tutorial";
	/**
	 * Default for getLastRealmId, so callers can tell that no realm has been saved.
	 */
	private static final int NO_REALM = -1;

	private SharedPreferencesUtil() {
	}

	/**
	 * Looked up on every call through the application instance, so callers need no Context of
	 * their own.
	 */
	private static SharedPreferences getPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.getInstance());
	}

	public static String getString(String key, String defaultValue) {
		return getPreferences().getString(key, defaultValue);
	}

	public static void setString(String key, String value) {
		// Because apply updates the in-memory values first, a getString right after this call
		// already sees the new value.
		getPreferences().edit().putString(key, value).apply();
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		return getPreferences().getBoolean(key, defaultValue);
	}

	public static void setBoolean(String key, boolean value) {
		getPreferences().edit().putBoolean(key, value).apply();
	}

	public static int getInt(String key, int defaultValue) {
		return getPreferences().getInt(key, defaultValue);
	}

	public static void setInt(String key, int value) {
		getPreferences().edit().putInt(key, value).apply();
	}

	public static long getLong(String key, long defaultValue) {
		return getPreferences().getLong(key, defaultValue);
	}

	public static void setLong(String key, long value) {
		getPreferences().edit().putLong(key, value).apply();
	}

	public static void removePreference(String key) {
		getPreferences().edit().remove(key).apply();
	}

	/**
	 * Both keys go into a single editor, so they are applied together.
	 */
	public static void saveUsernameAndPassword(String username, String password) {
		getPreferences().edit().putString(ViewConstants.USERNAME_KEY, username)
				.putString(ViewConstants.PASSWORD_KEY, password).apply();
	}

	public static void saveJoyGameUsernameAndPassword(String username, String password) {
		getPreferences().edit().putString(ViewConstants.JOY_GAME_USERNAME_KEY, username)
				.putString(ViewConstants.JOY_GAME_PASSWORD_KEY, password).apply();
	}

	/**
	 * Remembers the partner that signed the player in, for the next automatic sign-in.
	 */
	public static void saveSocialLogin(int partnerId) {
		// The flag and the partner id are applied together, so the flag is never saved without the
		// id.
		getPreferences().edit().putBoolean(HAS_PARTNER_LOGIN, true)
				.putInt(ViewConstants.LAST_SOCIAL_LOGIN, partnerId).apply();
	}

	public static int getSocialLoginKey() {
		// Gives -1 when no partner sign-in has been saved, or after clearSocialLogin.
		return getInt(ViewConstants.LAST_SOCIAL_LOGIN, -1);
	}

	public static void clearSocialLogin() {
		getPreferences().edit().remove(HAS_PARTNER_LOGIN).remove(ViewConstants.LAST_SOCIAL_LOGIN).apply();
	}

	public static void saveRealmId(int realmId) {
		setInt(ViewConstants.PLAYER_LAST_REALM, realmId);
	}

	/**
	 * -1 when no realm has been played yet.
	 */
	public static int getLastRealmId() {
		return getInt(ViewConstants.PLAYER_LAST_REALM, NO_REALM);
	}

	public static void saveViberToken(String token) {
		setString(ViewConstants.VIBER_TOKEN, token);
	}

	/**
	 * An empty token when none is saved.
	 */
	public static String getViberToken() {
		return getString(ViewConstants.VIBER_TOKEN, "");
	}

	public static void saveViberAutoSignIn(boolean autoSignIn) {
		setBoolean(ViewConstants.HAS_VIBER_SIGN_IN, autoSignIn);
	}

	public static boolean hasViberAutoSignIn() {
		return getBoolean(ViewConstants.HAS_VIBER_SIGN_IN, false);
	}

	public static void saveForceViberAutoSignIn(boolean forceAutoSignIn) {
		setBoolean(ViewConstants.HAS_VIBER_FORCE_SIGN_IN, forceAutoSignIn);
	}

	public static boolean hasForceViberAutoSignIn() {
		return getBoolean(ViewConstants.HAS_VIBER_FORCE_SIGN_IN, false);
	}

	public static void saveGoogleSignIn(boolean signedIn) {
		setBoolean(ViewConstants.HAS_GOOGLE_SIGN_IN, signedIn);
	}

	public static boolean hasGoogleSignIn() {
		return getBoolean(ViewConstants.HAS_GOOGLE_SIGN_IN, false);
	}

	/**
	 * The tutorial keeps its own zoom; zoomed out until one is saved.
	 */
	public static IsometricGlobalMapView.ZoomState getGlobalMapZoom(boolean inTutorial) {
		// The default is ZOOM_OUT's id, so an unsaved key resolves to ZOOM_OUT.
		int id = getInt(inTutorial ? GLOBAL_MAP_ZOOM_TUTORIAL : GLOBAL_MAP_ZOOM,
				IsometricGlobalMapView.ZoomState.ZOOM_OUT.getId());
		IsometricGlobalMapView.ZoomState zoomState = IsometricGlobalMapView.ZoomState.forId(id);
		// A stored id that forId maps to no zoom state also falls back to ZOOM_OUT.
		return zoomState == null ? IsometricGlobalMapView.ZoomState.ZOOM_OUT : zoomState;
	}

	public static void setGlobalMapZoom(IsometricGlobalMapView.ZoomState zoomState) {
		// The key follows the user's current tutorial state, so a zoom saved during the tutorial
		// is only read back by getGlobalMapZoom(true).
		boolean inTutorial = UserSingleton.getInstance().isInTutorial();
		setInt(inTutorial ? GLOBAL_MAP_ZOOM_TUTORIAL : GLOBAL_MAP_ZOOM, zoomState.getId());
	}
}
