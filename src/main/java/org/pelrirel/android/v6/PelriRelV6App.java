/*
 * Keeps process-wide state in static fields that any screen reads and writes through static
 * methods, so nothing here needs an instance except the locale, listener and tracker methods.
 * onCreate must run first: it stores the instance that getSetting and setSetting read preferences
 * through, loads the login address and language, and sets up a store that accepts the Application
 * as its context. The address is two fields: setBaseURL sets both, setInGameURL only the one
 * requests use, and resetURL copies the login one back. The player's holdings sit in six arrays
 * joined into two lists, provinces and the rest, which loadNext and loadPrevious cycle through to
 * change the shown settlement.
 */
package org.pelrirel.android.v6;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.loopj.android.http.PersistentCookieStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.pelrirel.android.v6.appstore.AppStoreState;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.entity.GlobalData.LockedFeatureInfo;
import org.pelrirel.android.v6.mvc.entity.levels.LevelData;
import org.pelrirel.android.v6.mvc.entity.village.HoldingItem;
import org.pelrirel.android.v6.mvc.entity.village.IAllianceHolding;
import org.pelrirel.android.v6.mvc.entity.village.IPersonalHolding;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.ViewConstants;

/**
 * The application: the state shared by every screen (the server's address, the session cookies,
 * the language, the realm, the player's holdings and the one being shown).
 * <p>
 * The login server's address is the "gameUrl" setting in the default shared preferences; a realm's
 * own address replaces it once a realm is entered, until resetURL().
 */
public class PelriRelV6App extends Application {

	/**
	 * Read in onCreate with an empty default, so with no saved value both addresses start as an
	 * empty string.
	 */
	public static final String GAME_URL_SETTING = "gameUrl";

	/**
	 * Marks a capital coordinate as unknown; it is the start value and clearRealmState restores
	 * it.
	 */
	private static final int NO_COORDINATE = -1;
	/**
	 * The settlement types for which isAllianceHolding returns true; every other type returns
	 * false.
	 */
	private static final int[] ALLIANCE_HOLDING_TYPES = { 8, 10, 21, 22 };

	public static boolean isGPlayServiceDialogShowed;

	/**
	 * Assigned in onCreate and null before it, so getSetting and setSetting only work once the
	 * application is created.
	 */
	private static PelriRelV6App instance;
	private static PersistentCookieStore cookieStore;
	/**
	 * The login address, changed only by onCreate and setBaseURL; resetURL falls back to it.
	 */
	private static String loginURL;
	/**
	 * The address requests use: the login address, or a realm's after setInGameURL.
	 */
	private static String baseURL;
	private static String language;
	private static int realmType;
	private static int realmId;
	private static boolean applicationVisible;
	private static boolean lowMemoryDevice;
	private static boolean googleBillingAvailable;
	private static boolean babySitter;
	private static boolean hasShop;
	private static boolean hasAlliance;
	private static int allianceId;
	private static boolean showGuestRegister;
	private static LevelData levelUpData;
	private static Map<String, LockedFeatureInfo> lockedFeatures;

	private static int currentSettlementId;
	private static int currentSettlementType;
	private static int currentSettlementNumber;
	private static String currentSettlementName;
	private static int userCurrentCityX;
	private static int userCurrentCityY;
	private static int userCapitalX = NO_COORDINATE;
	private static int userCapitalY = NO_COORDINATE;

	private static IPersonalHolding[] provinces;
	private static IPersonalHolding[] colonies;
	private static IPersonalHolding[] tradePosts;
	private static IPersonalHolding[] militaryPosts;
	private static IAllianceHolding[] castles;
	private static IAllianceHolding[] rallyPoints;
	/**
	 * A set, so adding an id twice keeps one copy; final, so clearRealmState empties it rather
	 * than replacing it.
	 */
	private static final Set<Integer> vassalIds = new HashSet<Integer>();

	private Tracker googleAnalyticsTracker;
	/**
	 * A set, so registering the same listener twice still notifies it once per change.
	 */
	private final Set<OnLocaleChangedListener> localeChangedListeners = new HashSet<OnLocaleChangedListener>();

	/**
	 * Told when the app's language changes.
	 */
	public interface OnLocaleChangedListener {
		void onLocaleChanged(Locale locale);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Stored before anything else so the static helpers that need a Context work from here on.
		instance = this;
		cookieStore = new PersistentCookieStore(this);
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		loginURL = preferences.getString(GAME_URL_SETTING, "");
		baseURL = loginURL;
		// A saved "newDefaultLanguage" wins; without one the phone's language, checked by
		// CustomLocaleUtil, is used. setLanguage only changes the field, so the next process
		// starts from the saved value again.
		language = preferences.getString("newDefaultLanguage",
				CustomLocaleUtil.getCheckPhoneLanguage(Locale.getDefault().getLanguage()));
		initStoreState();
	}

	/**
	 * A store that works with the application itself is set up here; one that needs an activity is
	 * set up by the activity.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void initStoreState() {
		AppStoreState storeState = ReleaseConfigurations.CURRENT_STORE.state();
		Class<?> contextType = storeState.getContextType();
		// A null context type, or one the Application is not an instance of, leaves setup to
		// LoginActivity, which takes exactly the case excluded here, so a store is set up by one
		// of the two.
		if (contextType != null && contextType.isInstance(this)) {
			storeState.init(this);
		}
	}

	public static PelriRelV6App getInstance() {
		return instance;
	}

	public static PersistentCookieStore getCookieStore() {
		return cookieStore;
	}

	/**
	 * The analytics tracker, named after the app's package.
	 */
	public synchronized Tracker getGoogleAnalyticsTracker() {
		// Created lazily on first use; the method is synchronized so two threads cannot each
		// create a tracker.
		if (googleAnalyticsTracker == null) {
			googleAnalyticsTracker = GoogleAnalytics.getInstance(this).newTracker(getPackageName());
		}
		return googleAnalyticsTracker;
	}

	// ======================================================
	// Server address
	// ======================================================

	public static String getBaseURL() {
		return baseURL;
	}

	/**
	 * Points the login server, and so every request until a realm is entered, at the address.
	 */
	public static void setBaseURL(String url) {
		// Both fields change, so a later resetURL returns to this address.
		loginURL = url;
		baseURL = url;
	}

	/**
	 * The realm's own address, used until resetURL().
	 */
	public static void setInGameURL(String url) {
		// loginURL is kept: after setBaseURL("A") and setInGameURL("B") requests go to B, and
		// resetURL brings them back to A.
		baseURL = url;
	}

	/**
	 * Back to the login server.
	 */
	public static void resetURL() {
		baseURL = loginURL;
	}

	// ======================================================
	// Language and locale
	// ======================================================

	public static String getLanguage() {
		return language;
	}

	public static void setLanguage(String language) {
		PelriRelV6App.language = language;
	}

	/**
	 * Switches the app's resources to the locale and tells the listeners.
	 */
	@SuppressWarnings("deprecation")
	public void setLocale(Locale locale) {
		// Changes the default locale of the whole process, not only of the resources.
		Locale.setDefault(locale);
		// A copy of the current configuration is edited so only the locale differs when it is
		// applied.
		Configuration configuration = new Configuration(getResources().getConfiguration());
		configuration.locale = locale;
		getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
		// Iterates over a copy so a listener may unregister itself, or register another, inside
		// onLocaleChanged without breaking the loop.
		for (OnLocaleChangedListener listener : new ArrayList<OnLocaleChangedListener>(localeChangedListeners)) {
			listener.onLocaleChanged(locale);
		}
	}

	public void registerLocaleChangedListener(OnLocaleChangedListener listener) {
		localeChangedListeners.add(listener);
	}

	public void unregisterLocaleChangedListener(OnLocaleChangedListener listener) {
		localeChangedListeners.remove(listener);
	}

	// ======================================================
	// Visibility and billing
	// ======================================================

	public static void applicationResumed() {
		applicationVisible = true;
	}

	public static void applicationPaused() {
		applicationVisible = false;
	}

	/**
	 * False until applicationResumed is first called.
	 */
	public static boolean isApplicationVisible() {
		return applicationVisible;
	}

	/**
	 * Low-memory devices get the map images at half size.
	 */
	public static boolean isLowMemoryDevice() {
		return lowMemoryDevice;
	}

	public static void setLowMemoryDevice(boolean lowMemoryDevice) {
		PelriRelV6App.lowMemoryDevice = lowMemoryDevice;
	}

	public static boolean isGoogleBillingAvailable() {
		return googleBillingAvailable;
	}

	public static void setGoogleBillingAvailable(boolean available) {
		googleBillingAvailable = available;
	}

	// ======================================================
	// Realm and player
	// ======================================================

	public static int getRealmType() {
		return realmType;
	}

	public static void setRealmType(int realmType) {
		PelriRelV6App.realmType = realmType;
	}

	public static int getRealmId() {
		return realmId;
	}

	public static void setRealmId(int realmId) {
		PelriRelV6App.realmId = realmId;
	}

	public static boolean isBabySitter() {
		return babySitter;
	}

	public static void setIsBabySitter(boolean babySitter) {
		PelriRelV6App.babySitter = babySitter;
	}

	public static boolean isHasShop() {
		return hasShop;
	}

	public static void setHasShop(boolean hasShop) {
		PelriRelV6App.hasShop = hasShop;
	}

	public static boolean getHasAlliance() {
		return hasAlliance;
	}

	public static void setHasAlliance(boolean hasAlliance) {
		PelriRelV6App.hasAlliance = hasAlliance;
	}

	public static int getAllianceId() {
		return allianceId;
	}

	public static void setAllianceId(int allianceId) {
		PelriRelV6App.allianceId = allianceId;
	}

	public static boolean getShowGuestRegister() {
		return showGuestRegister;
	}

	public static void setShowGuestRegister(boolean showGuestRegister) {
		PelriRelV6App.showGuestRegister = showGuestRegister;
	}

	public static LevelData getLevelUpData() {
		return levelUpData;
	}

	public static void setLevelUpData(LevelData levelUpData) {
		PelriRelV6App.levelUpData = levelUpData;
	}

	public static Map<String, LockedFeatureInfo> getLockedFeatures() {
		return lockedFeatures;
	}

	public static void setLockedFeatures(Map<String, LockedFeatureInfo> lockedFeatures) {
		PelriRelV6App.lockedFeatures = lockedFeatures;
	}

	public static boolean getShouldShow3DVillage() {
		return getSetting(ViewConstants.SHOULD_SHOW_3D_VILLAGE);
	}

	public static void setShouldShow3DVillage(boolean show) {
		setSetting(ViewConstants.SHOULD_SHOW_3D_VILLAGE, show);
	}

	public static boolean getShouldShow3DAnimations() {
		return getSetting(ViewConstants.SHOULD_SHOW_3D_ANIMATION);
	}

	public static void setShouldShow3DAnimations(boolean show) {
		setSetting(ViewConstants.SHOULD_SHOW_3D_ANIMATION, show);
	}

	private static boolean getSetting(String key) {
		// A key never written reads as false, so both 3D options start off.
		return PreferenceManager.getDefaultSharedPreferences(instance).getBoolean(key, false);
	}

	private static void setSetting(String key, boolean value) {
		// apply saves in the background, but the preferences object in memory changes at once, so
		// getSetting sees the new value immediately.
		PreferenceManager.getDefaultSharedPreferences(instance).edit().putBoolean(key, value).apply();
	}

	/**
	 * Forgets what belongs to the realm that was played, before another is entered.
	 */
	public static void clearRealmState() {
		// Realm type and id, both addresses, the language and the current-city coordinates are
		// kept.
		babySitter = false;
		hasShop = false;
		hasAlliance = false;
		allianceId = 0;
		showGuestRegister = false;
		levelUpData = null;
		lockedFeatures = null;
		currentSettlementId = 0;
		currentSettlementType = 0;
		currentSettlementNumber = 0;
		currentSettlementName = null;
		userCapitalX = NO_COORDINATE;
		userCapitalY = NO_COORDINATE;
		// clearHoldings empties the other four arrays; provinces and colonies are emptied
		// separately since it leaves them.
		clearHoldings();
		provinces = null;
		colonies = null;
		vassalIds.clear();
	}

	// ======================================================
	// The settlement shown and the player's position
	// ======================================================

	public static int getCurrentSettlemetnId() {
		return currentSettlementId;
	}

	public static void setCurrentSettlemetnId(int id) {
		currentSettlementId = id;
	}

	public static int getCurrentSettlementType() {
		return currentSettlementType;
	}

	public static void setCurrentSettlementType(int type) {
		currentSettlementType = type;
	}

	public static void setCurrentSettlementNumber(int number) {
		currentSettlementNumber = number;
	}

	public static String getCurrentSettlementName() {
		return currentSettlementName;
	}

	public static void setCurrentSettlementName(String name) {
		currentSettlementName = name;
	}

	public static int getUserCurrentCityX() {
		return userCurrentCityX;
	}

	public static void setUserCurrentCityX(int x) {
		userCurrentCityX = x;
	}

	public static int getUserCurrentCityY() {
		return userCurrentCityY;
	}

	public static void setUserCurrentCityY(int y) {
		userCurrentCityY = y;
	}

	/**
	 * -1 until the first settlement is loaded.
	 */
	public static int getUserCapitalX() {
		return userCapitalX;
	}

	public static void setUserCapitalX(int x) {
		userCapitalX = x;
	}

	public static void setUserCapitalY(int y) {
		userCapitalY = y;
	}

	public static boolean isAllianceHolding(int settlementType) {
		// A linear scan over the four types: 10 gives true, 9 gives false.
		for (int type : ALLIANCE_HOLDING_TYPES) {
			if (type == settlementType) {
				return true;
			}
		}
		return false;
	}

	// ======================================================
	// Holdings
	// ======================================================

	public static void setProvinces(IPersonalHolding[] provinces) {
		PelriRelV6App.provinces = provinces;
	}

	public static void setColonies(IPersonalHolding[] colonies) {
		PelriRelV6App.colonies = colonies;
	}

	public static void setTradePosts(IPersonalHolding[] tradePosts) {
		PelriRelV6App.tradePosts = tradePosts;
	}

	public static void setMilitaryPosts(IPersonalHolding[] militaryPosts) {
		PelriRelV6App.militaryPosts = militaryPosts;
	}

	public static void setCastles(IAllianceHolding[] castles) {
		PelriRelV6App.castles = castles;
	}

	public static void setRallyPoints(IAllianceHolding[] rallyPoints) {
		PelriRelV6App.rallyPoints = rallyPoints;
	}

	/**
	 * Forgets the holdings besides provinces and colonies.
	 */
	public static void clearHoldings() {
		tradePosts = null;
		militaryPosts = null;
		castles = null;
		rallyPoints = null;
	}

	public static void addVassalId(int vassalId) {
		vassalIds.add(vassalId);
	}

	public static int[] getVassalsIds() {
		// Copies the set into a new array, so callers cannot change the set; the order is the
		// HashSet's, not the order of addVassalId calls, and an empty set gives a zero-length
		// array.
		int[] ids = new int[vassalIds.size()];
		int i = 0;
		for (int id : vassalIds) {
			ids[i++] = id;
		}
		return ids;
	}

	/**
	 * Provinces and colonies: the settlements of types 1 to 3.
	 */
	public static boolean hasMultipleProvinces() {
		// Null arrays count as empty, so with no provinces or just one the answer is false.
		return getProvinces().size() > 1;
	}

	public static boolean hasMultipleHoldings() {
		return getHoldings().size() > 1;
	}

	/**
	 * The holdings besides provinces and colonies.
	 */
	public static List<HoldingItem> getHoldings() {
		// A new list on each call, in the order trade posts, military posts, castles, rally
		// points; moveCurrentSettlement steps through it in this order.
		List<HoldingItem> holdings = new ArrayList<HoldingItem>();
		addAll(holdings, tradePosts);
		addAll(holdings, militaryPosts);
		addAll(holdings, castles);
		addAll(holdings, rallyPoints);
		return holdings;
	}

	private static List<HoldingItem> getProvinces() {
		List<HoldingItem> settlements = new ArrayList<HoldingItem>();
		addAll(settlements, provinces);
		addAll(settlements, colonies);
		return settlements;
	}

	private static void addAll(List<HoldingItem> list, HoldingItem[] items) {
		// A null array adds nothing, so unset or cleared holdings give an empty list rather than
		// an error.
		if (items != null) {
			list.addAll(Arrays.asList(items));
		}
	}

	/**
	 * Makes the next settlement of the shown one's kind (province or holding) the shown one, after
	 * the last comes the first. One without a name of its own is named by its number.
	 */
	public static void loadNext() {
		moveCurrentSettlement(1);
	}

	public static void loadPrevious() {
		moveCurrentSettlement(-1);
	}

	private static void moveCurrentSettlement(int step) {
		// Types 1 to 3 step through provinces and colonies; any other type steps through the other
		// holdings.
		boolean isProvince = currentSettlementType >= 1 && currentSettlementType <= 3;
		List<HoldingItem> settlements = isProvince ? getProvinces() : getHoldings();
		// With nothing to step to, the shown settlement stays as it is.
		if (settlements.isEmpty()) {
			return;
		}
		// When the current id is not in the list the index stays 0, so a step of 1 lands on the
		// second entry and -1 on the last.
		int index = 0;
		for (int i = 0; i < settlements.size(); i++) {
			if (settlements.get(i).getId() == currentSettlementId) {
				index = i;
				break;
			}
		}
		int size = settlements.size();
		// Java's % can be negative, hence adding size and taking % again: index 0, step -1, size 3
		// gives -1 % 3 = -1, then (-1 + 3) % 3 = 2, the last entry; index 2, step 1 gives 3 % 3 =
		// 0, the first.
		HoldingItem next = settlements.get(((index + step) % size + size) % size);
		currentSettlementId = next.getId();
		currentSettlementType = next.getType();
		currentSettlementNumber = next.getNumber();
		// Only alliance holdings give a name; any other settlement is named by its number as text,
		// so number 4 becomes "4".
		currentSettlementName = next instanceof IAllianceHolding ? ((IAllianceHolding) next).getName()
				: String.valueOf(next.getNumber());
	}
}
