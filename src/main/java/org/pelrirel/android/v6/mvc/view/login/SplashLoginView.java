/*
 * Drives the splash and login screen. It sends device details to the controller once per process,
 * picks a store-specific UI handler that draws the screen and receives click, lifecycle and locale
 * events, and forwards lifecycle events to the partner authentication services. It starts logins
 * from stored credentials, partner services, guest accounts, Viber or a Google Games sign-in. It
 * routes each controller update (login, guest registration, language, village) to error dialogs,
 * asset downloads or the capital. Most paths share the actionInProgress, firstUpdate and
 * isGuestInProgress flags. The two static flags decide when the handler may refresh its login
 * state.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.accounts.Account;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.playerio.PlayerIO;

import java.io.IOException;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.SoundFxActivity;
import org.pelrirel.android.v6.activity.ViberIntentHandlerActivity;
import org.pelrirel.android.v6.authentication.AuthenticationMultiton;
import org.pelrirel.android.v6.authentication.AuthenticationService;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.authentication.odnk.AuthenticationServiceOdnkImpl;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.distribution.AssetsManager;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.entity.login.GuestRegisterEntity;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.chooserealm.ChooseRealmView;
import org.pelrirel.android.v6.mvc.view.login.splashloginuihandler.AbstractUIHandler;
import org.pelrirel.android.v6.mvc.view.login.splashloginuihandler.CafeBazaarUIHandler;
import org.pelrirel.android.v6.mvc.view.login.splashloginuihandler.GoogleUIHandler;
import org.pelrirel.android.v6.mvc.view.login.splashloginuihandler.ViberUIHandler;
import org.pelrirel.android.v6.mvc.view.login.vacationMode.JoyGameUIHandler;
import org.pelrirel.android.v6.referrer.ReferrerUtil;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.DeviceUtil;
import org.pelrirel.android.v6.util.DigestUtil;
import org.pelrirel.android.v6.util.DisplayUtil;
import org.pelrirel.android.v6.util.MemoryUtil;
import org.pelrirel.android.v6.util.ReleaseUtil;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;
import org.pelrirel.village.util.Assets;

/**
 * Implements dialog, controller-update, asset and Google connection listeners so those components
 * can call back into this view. Most callbacks end by clearing actionInProgress and re-enabling
 * and unblocking the screen.
 */
@SuppressLint("NewApi")
public class SplashLoginView extends
		AbstractView<LoginEntity, LoginController> implements
		BaseDialog.DialogListener, GlobalMapController.OnUpdateReceivedListener,
		LoginUIHelper.StupidInterface, AssetsManager.AssetListener,
		GoogleApiClient.OnConnectionFailedListener {

	public static final String DIALOG_TAG_VK_SETTINGS = "dialog_vk_settings";
	public static final String AUTO_LOGIN_ERROR = "auto_login_error";
	/**
	 * Iterated in this order to forward view-initialized, start, stop and activity-result events
	 * to each partner service; id 4 is the only one not asked to log out in onCreateView.
	 */
	private static final int[] AUTHENTICATION_PARTNER_IDS = { 6, 2, 1, 9, 4 };
	public static final String START_GAME_BTN = "was_video_stoped";
	/**
	 * Preference key for the stored guest username; defaultAutoLogin and the JoyGame account
	 * button treat a non-empty value here or missing credentials as a guest login.
	 */
	public static final String GEUST_USERNAME_KEY = "org.pelrirel.android.v6.GUEST_USERNAME";
	/**
	 * Stored Viber guest username; viberLogin reads it once and removes it, so only the first
	 * Viber login after a guest session is marked as a guest upgrade.
	 */
	public static final String VIBER_GEUST_USERNAME_KEY = "org.pelrirel.android.v6.VIBER_GUEST_USERNAME";
	public static final String IS_LOGOUT = "is_logout";
	/**
	 * While this params flag is true, showMessagesAndErros shows nothing and
	 * showRegisterOrDialogIfNeeded runs; outside the JoyGame store it is reset to false there so
	 * the registration flow starts only once.
	 */
	public final static String PARAM_SHOW_REGISTER_DIALOG_OR_REGISTER = "param_show_register_dialog";
	public static final String GUEST_LOGIN_LANGUAGE = "guest_login_language";
	/**
	 * Decided once in the static block; it gates building the Google API client in
	 * onActivityCreated.
	 */
	public static final boolean IS_VIBER;

	/**
	 * Compared with the id of the first message of a failed LoginEntity in updateReceived.
	 */
	private static final String FIVE_TIMES_WRONG_USERNAME_OR_PASSWORD_MSG_ID = "1621";
	private static final String WRONG_USER_NAME_OR_PASSWORD_MSG_ID = "1620";

	/**
	 * Created lazily by getUiHandler; never read this field directly, or it may still be null.
	 */
	private AbstractUIHandler uiHandler;
	/**
	 * Kept so proccessGoogleSignIn can refuse to start a second token fetch while one is pending
	 * or running.
	 */
	private GoogleSignInTask googleSignInTask;
	/**
	 * Set by partner ids 1 and 9 on success or read from params; showRegisterOrDialogIfNeeded
	 * passes it to the Facebook registration flow.
	 */
	private UserData userData;
	private AbstractView<LoginEntity, LoginController>.AbstractOnClickListener listener;
	/**
	 * Guards the click listener: while true, clicks only undo the screen block. Dialog closes,
	 * partner callbacks, hideProgressDialog, onResume and unknown buttons reset it.
	 */
	private boolean actionInProgress = false;
	private boolean animationLoaded = false;
	/**
	 * Set at the end of initUI; onResume starts the splash animations only after this, so an early
	 * resume does not animate views that are not ready.
	 */
	private boolean initCompleted = false;
	/**
	 * Lets updateUI call refreshLoginState once after the initial request round trip; error and
	 * cancel paths set it back to true so the login state is refreshed again.
	 */
	private boolean firstUpdate = true;
	/**
	 * Held so that openVillage, possibly deferred until onResume, can go straight to the capital
	 * with the last received village.
	 */
	private VillageEntity villageEntity;
	private GoogleApiClient mGoogleApiClient;
	private IOConnectionCallbacks mGoogleApiCallback;
	/**
	 * Stops onConnectionFailed from starting a second resolution while one is open; cleared when
	 * request 9001 returns or when resolution could not start.
	 */
	private boolean mResolvingConnectionFailure = false;
	/**
	 * Skips the splash animations on the next resume.
	 */
	private boolean dontPlayAnimationsOnNextResume;
	/**
	 * Prevents a second guest login from the play-as-guest button; cleared by updateUI and by the
	 * Viber activity result.
	 */
	private boolean isGuestInProgress;

	static {
		// The literal does not contain "viber", so this evaluates to false and the Google client
		// is built unless the store is CafeBazaar.
		IS_VIBER = "blackthrone_handset".contains("viber");
	}

	/**
	 * Static and volatile so the flag outlives recreated views of this class; written on the main
	 * thread in sendInitialData, which keeps the device data from being sent twice per process.
	 */
	private static volatile boolean initialRequestSent;

	/**
	 * Set through setInitialRequestRecieved; refreshLoginState in updateUI and refresh waits until
	 * both this and initialRequestSent are true.
	 */
	private static volatile boolean initialRequestRecieved;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The UI handler is attached after the fragment itself so it receives a fully attached
		// activity.
		getUiHandler().onAttach(activity, this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Restores the base URL from preferences before super.onCreate runs, so requests made
		// during creation have a base URL.
		setGameUrlIfEmpty();
		super.onCreate(savedInstanceState);

		// The initial request goes out before the UI handler's onCreate; it does nothing after a
		// logout or once already sent.
		sendInitialRequest();
		getUiHandler().onCreate(savedInstanceState, controller, this);
	}

	/**
	 * Skips on logout or if already sent. It gathers device name, resolution, screen size,
	 * language and referrer on the main thread, then reads the device token on a worker thread.
	 */
	private void sendInitialRequest() {
		boolean isLogout = false;
		// Assumes the launching intent carries extras; only the nested "view_params" bundle is
		// allowed to be missing.
		Bundle viewParams = getActivity().getIntent().getExtras()
				.getBundle("view_params");
		if (viewParams != null) {
			isLogout = viewParams.getBoolean(IS_LOGOUT, false);
		}
		if (!isLogout && !initialRequestSent) {
			final String manufacturer = Build.MANUFACTURER;
			final String model = Build.MODEL;
			final String type = manufacturer + " " + model;
			final String osVersion = Build.VERSION.RELEASE;
			// Holds the pixel size as two entries, for example {"width": 1080, "height": 1920}.
			final Map<String, Integer> resolutionMap = new HashMap<>();
			int deviceHeight = DisplayUtil.getDisplayHeight(getActivity());
			resolutionMap.put("width",
					DisplayUtil.getDisplayWidth(getActivity()));
			resolutionMap.put("height", deviceHeight);
			final double displaySizeInches = DisplayUtil
					.getDisplaySizeInInches(getActivity());

			final String langCode = PelriRelV6App.getLanguage();
			final String referrer = ReferrerUtil.getReferrer(getActivity());
			// The device token is read off the main thread, the request is
			// then sent from the main thread.
		    new Thread(new Runnable() {

				@Override
				public void run() {
					// Stored on the inherited advertisingId field and then MD5-hashed, so both the
					// raw and hashed ids reach the controller.
					advertisingId = DeviceUtil.getDeviceToken(
							SplashLoginView.this.getActivity()
									.getApplicationContext(), false);

					final String deviceToken = DigestUtil
							.md5(advertisingId);
					// Posts back to the main looper so the flag check and the controller call run
					// on the UI thread.
					new Handler(Looper.getMainLooper()).post(new Runnable() {

						@Override
						public void run() {
							sendInitialData(type, resolutionMap, osVersion,
									displaySizeInches, deviceToken, advertisingId, langCode,
									referrer);
						}

					});

				}
			}).start();
		}
	}

	private void sendInitialData(final String type,
			final Map<String, Integer> resolutionMap, final String osVersion,
			final double displaySizeInches, final String deviceToken, final String advertisingId,
			final String langCode, final String referrer) {
		// Checked again here because two worker threads started before the first post could both
		// reach this point; the main thread handles them one after the other, so only the first
		// one sends.
		if (!initialRequestSent) {
			initialRequestSent = true;
			controller.sendInitialData(type, resolutionMap, osVersion,
					displaySizeInches, deviceToken, advertisingId,
					langCode, referrer);
		}
	}

	/**
	 * A null message falls back to the generic partner-failure string. Closing the dialog resets
	 * state and sets firstUpdate so the next updateUI refreshes the login state again.
	 */
	private void onSocialPartnerAuthenticationFailed(String message) {
		BaseDialog errorDialog;
		if (message == null) {
			errorDialog = DialogFactory
					.createErrorDialog(R.string.partner_account_login_failed_message);
		} else {
			errorDialog = DialogFactory.createErrorDialog(message);
		}

		errorDialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
				unblockScreen();
				actionInProgress = false;
				clearUserLoginData();
				firstUpdate = true;
				updateUI();
			}
		});
		errorDialog.show(getCallbackSafeFragmentManager(), "error_dialog");
	}

	/**
	 * Same reset as the partner-failure dialog, except that firstUpdate is left unchanged, so no
	 * login-state refresh is forced.
	 */
	private void onSocialAccountNotLinked() {
		BaseDialog errorDialog = DialogFactory
				.createErrorDialog(R.string.partner_account_not_linked_message);
		errorDialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
				unblockScreen();
				actionInProgress = false;
				clearUserLoginData();
				updateUI();
			}
		});
		errorDialog.show(getCallbackSafeFragmentManager(), "error_dialog");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// In the CafeBazaar store, partner services are not initialized here, although onStart,
		// onStop and onActivityResult still loop over every partner id.
		if (!ReleaseConfigurations.CURRENT_STORE
				.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
			for (int id : AUTHENTICATION_PARTNER_IDS) {
				final AuthenticationService service = AuthenticationMultiton
						.getService(id);
				service.onViewInitialized(this, savedInstanceState);
				if (id != 4) {
					service.requestLogout(this, savedInstanceState, null);
				}
			}
		}

		getUiHandler().onCreateView(view, getActivity(), animationLoaded);
		return view;
	}

	/**
	 * Runs only while the params flag is set. JoyGame shows the not-linked dialog. Other stores
	 * clear the flag, take user data from the field or params, and open Facebook registration, or
	 * show not-linked when none is found.
	 */
	private void showRegisterOrDialogIfNeeded() {
		if (params != null
				&& params.getBoolean(PARAM_SHOW_REGISTER_DIALOG_OR_REGISTER)) {

			if (ReleaseConfigurations.CURRENT_STORE
					.equals(ReleaseConfigurations.Store.JOY_GAME)) {
				onSocialAccountNotLinked();
			} else {
				params.putBoolean(PARAM_SHOW_REGISTER_DIALOG_OR_REGISTER, false);

				if (userData == null && params != null) {
					userData = (UserData) params.getSerializable("io_facebook_registration_user_data");
				}

				if (userData != null) {
					Bundle fbParams = new Bundle();
					fbParams.putSerializable("io_facebook_registration_user_data", userData);
					controller.openFacebookRegistration(fbParams);
				} else {
					onSocialAccountNotLinked();
				}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The client is null when it was never built (Viber or CafeBazaar), so connecting is
		// skipped.
		if (mGoogleApiClient != null) {
			mGoogleApiClient.connect();
		}
		for (int id : AUTHENTICATION_PARTNER_IDS) {
			AuthenticationService service = AuthenticationMultiton
					.getService(id);
			service.onViewStart();
		}
	}

	@Override
	public void onStop() {
		// Disconnects before super.onStop; a client that is still connecting is left alone.
		if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}
		super.onStop();

		for (int id : AUTHENTICATION_PARTNER_IDS) {
			AuthenticationService service = AuthenticationMultiton
					.getService(id);
			service.onViewStop();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result re-enables and unblocks the screen before it is dispatched by request code.
		enableRoot();
		unblockScreen();
		switch (requestCode) {
			// Results with this code are consumed here and not forwarded to partner services or
			// the UI handler.
			case 131073:
				break;
			// Matches the request code passed to resolveConnectionFailure; after a successful
			// resolution the connection is retried.
			case 9001:
				mResolvingConnectionFailure = false;
				if (resultCode == Activity.RESULT_OK) {
					connectGoogleApiClient();
				}
				break;
			// Result of the Viber activity started in onViberConnect; on RESULT_OK a non-empty
			// "token_extra" is used to log in, and an empty or missing token does nothing.
			case 2103:

				isGuestInProgress = false;

				if (resultCode == Activity.RESULT_OK) {

					// On RESULT_OK this assumes data and its extras are non-null.
					String token = data.getExtras().getString(
							"token_extra", "");

					if (token != null && !token.equals("")) {
						viberLogin(token);
					}
				}

				break;
			// Each partner service sees the result and decides whether the code is its own; the UI
			// handler then gets it too.
			default:
				for (int id : AUTHENTICATION_PARTNER_IDS) {
					AuthenticationService service = AuthenticationMultiton
							.getService(id);
					service.onActivityResult(getActivity(), requestCode,
							resultCode, data);
				}
				getUiHandler().onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	@Override
	protected void initUI(View view) {
		// Registers for controller updates before the listener is built and the handler draws the
		// screen, so early responses reach updateReceived.
		controller.setUpdateReceivedListener(this);
		initOnClickListener();

		// Stores the low-memory result app-wide before the UI handler builds its views.
		isLowMemoryDevice();

		getUiHandler().initUI(this, view, params, isNetworkAvailable(),
				listener);

		initCompleted = true;

		firstUpdate = true;
	}

	@Override
	protected boolean getShouldBeScrollable() {
		return false;
	}

	private void isLowMemoryDevice() {
		PelriRelV6App
				.setLowMemoryDevice(MemoryUtil.isLowMemoryDevice(getActivity()));
	}

	@Override
	protected void updateUI() {

		// With no model yet, no login data is cleared.
		if ((model == null ? false : hasError(model))) {
			clearUserLoginData();
		}
		showMessagesAndErros();

		((SoundFxActivity) getActivity()).stopBackgoundSound();

		getUiHandler().updateUI(model);

		showRegisterOrDialogIfNeeded();
		changeLanguageWhenLogout();

		// Example: if an update arrives before the initial response, this is skipped and
		// firstUpdate stays true, so a later update performs the one refresh.
		if (initialRequestSent && firstUpdate && initialRequestRecieved) {
			getUiHandler().refreshLoginState(this, params);
			firstUpdate = false;
		}
		// Any update re-enables the play-as-guest button.
		isGuestInProgress = false;
	}

	/**
	 * After a logout, switches to the language stored under "newDefaultLanguage", or to the
	 * CustomLocaleUtil mapping of the device locale when none is stored.
	 */
	private void changeLanguageWhenLogout() {
		if (params != null) {
			boolean isLogout = params.getBoolean(IS_LOGOUT, false);
			if (isLogout) {
				String defaultLanguage = Locale.getDefault().getLanguage();
				SharedPreferences preferences = PreferenceManager
						.getDefaultSharedPreferences(PelriRelV6App
								.getInstance());
				String deviceLanguage = preferences.getString(
						"newDefaultLanguage",
						CustomLocaleUtil.getCheckPhoneLanguage(defaultLanguage));
				controller.changeLanguage(deviceLanguage);
			}
		}
	}

	/**
	 * Handles error entities first: it resets the base URL, clears login data and redraws. An
	 * AUTO_LOGIN_ERROR key does the same and is removed so it is handled once. hideProgressDialog
	 * then clears actionInProgress before the type-specific branches.
	 */
	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {

		if (update instanceof BaseEntity) {
			BaseEntity entity = (BaseEntity) update;
			if (hasError(entity)) {
				PelriRelV6App.resetURL();
				clearUserLoginData();
				updateUI();
			} else if (param != null && param.containsKey(AUTO_LOGIN_ERROR)) {
				PelriRelV6App.resetURL();
				param.remove(AUTO_LOGIN_ERROR);
				clearUserLoginData();
				updateUI();
			}
			showMessagesAndErros(entity);
		}

		hideProgressDialog();

		if (update instanceof LoginEntity) {
			LoginEntity entity = (LoginEntity) update;

			// A failed login resets the base URL, shows a dialog chosen from the first message,
			// and clears stored login data.
			if (!entity.getSuccess()) {
				PelriRelV6App.resetURL();
				if (entity.getMessages() != null
						&& (entity.getMessages().length > 0)) {
					Message msg = entity.getMessages()[0];
					String id = msg.getId();
					// The first message's id must be non-null, since equals is called on it.
					if (id.equals(WRONG_USER_NAME_OR_PASSWORD_MSG_ID)) {
						showTryAgainDialog(getActivity().getResources()
								.getString(R.string.wrong_username_or_password),
								controller, LoginScreenView.class);
						actionInProgress = false;
					} else if (id.equals(FIVE_TIMES_WRONG_USERNAME_OR_PASSWORD_MSG_ID)) {
						showError(msg.getText());
						actionInProgress = false;
					} else if (msg.getType() == 8) {
						showUpdateAppDialog(msg.getText(), false);
					}
				}
				clearUserLoginData();
				updateUI();
			} else {

				// On JoyGame a successful login may carry a download list; the download prompt
				// appears only when both downloads and viewConfig are present. Otherwise the
				// screen is simply unblocked.
				if (ReleaseConfigurations.CURRENT_STORE
						.equals(ReleaseConfigurations.Store.JOY_GAME)) {
					VillageEntity.DownloadItem[] downloads = entity.getDownloads();
					ChooseRealmEntity.ViewConfig viewConfig = entity.getViewConfig();
					long totalSize = entity.getTotalSize();
					if (downloads != null && viewConfig != null) {
						this.viewConfig = viewConfig;
						showDownloads(totalSize, downloads);
					}

				}
				enableRoot();
				unblockScreen();
				actionInProgress = false;
			}
		} else if (update instanceof LoginLanguageEntity) {
			getUiHandler().updateReceived(update, param);
		} else if (update instanceof GuestRegisterEntity) {
			// A successful guest registration stores the new username and the guest login type,
			// sets the locale for the realm, and then either prompts for downloads or loads the
			// capital.
			GuestRegisterEntity entity = (GuestRegisterEntity) update;
			if (entity.isSuccess()) {
				String registeredUserName = entity.getRegisteredUserName();
				SharedPreferencesUtil.setString(
						GEUST_USERNAME_KEY,
						registeredUserName);
				SharedPreferencesUtil.setInt("last_login_type", AbstractUIHandler.LOGIN_TYPE_GUEST);
				int rulesId = entity.getRulesId();
				CustomLocaleUtil.setLocale(entity.getRealmLanguage(), rulesId);
				viewConfig = entity.getViewConfig();
				VillageEntity.DownloadItem[] downloads = entity.getDownloads();
				if (downloads != null) {
					showDownloads(entity.getTotalSize(), downloads);
				} else {
					controller.loadCapital();
				}
			} else {
				PelriRelV6App.resetURL();
				enableRoot();
				unblockScreen();
				actionInProgress = false;
			}
		} else if (update instanceof VillageEntity) {
			// Kept for openVillage. Pending downloads are offered first; otherwise the locale and
			// chosen realm are saved and asset management continues through the AssetListener
			// callbacks.
			villageEntity = (VillageEntity) update;
			VillageEntity.DownloadItem[] downloads = villageEntity.getDownloads();
			if (downloads != null) {
				viewConfig = villageEntity.getViewConfig();
				showDownloads(villageEntity.getTotalSize(), downloads);
			} else {
				int realmId = villageEntity.getRulesId();
				// A rulesId of 0 leaves the current locale untouched.
				if (realmId != 0) {
					CustomLocaleUtil.setLocale(PelriRelV6App.getLanguage(),
							realmId);
				}

				// The "PlayerRealmsItem" param is only present when a realm was chosen; its id is
				// saved as the last realm used by later logins.
				if (param != null && param.containsKey("PlayerRealmsItem")
						&& update instanceof BaseEntity) {

					ChooseRealmEntity.PlayerRealmsItem pri = (ChooseRealmEntity.PlayerRealmsItem) param
							.getSerializable("PlayerRealmsItem");
					if (pri != null) {
						SharedPreferencesUtil.saveRealmId(pri
								.getId());
						ChooseRealmView.setReamlState((BaseEntity) update, pri);
					}

				}
				manageAssets(this);
			}

		} else {
			// Any other update type only releases the screen.
			unblockScreen();
			enableRoot();
			actionInProgress = false;
		}
	}

	/**
	 * Large-device builds show the full size; others show 80 percent, for example a totalSize of
	 * 1000 becomes 800.
	 */
	private void showDownloads(long totalSize, VillageEntity.DownloadItem[] downloads) {
		showDownloadOption(downloads,
				ReleaseUtil.isLargeDevicesVersion(getActivity()) ? totalSize
						: (long) (totalSize * 0.8f));
	}

	@Override
	public void refresh(Bundle params) {
		super.refresh(params);
		// Cached assets are softly cleared on every refresh, but the handler refreshes only after
		// the initial request round trip has finished.
		Assets.getInstance().softClear();
		if (initialRequestSent && initialRequestRecieved) {
			getUiHandler().refreshLoginState(this, params);
			getUiHandler().refresh(params);
		}
	}

	@Override
	public void onNetworkReconnect() {
		super.onNetworkReconnect();
	}

	/**
	 * A null or empty base URL is filled from the "gameUrl" preference; if that is missing too,
	 * the URL stays empty.
	 */
	private void setGameUrlIfEmpty() {
		if (PelriRelV6App.getBaseURL() == null
				|| PelriRelV6App.getBaseURL().equals("")) {
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(getActivity());
			String gameUrl = preferences
					.getString("gameUrl", "");
			PelriRelV6App.setBaseURL(gameUrl);
		}
	}

	private void signInGoogle() {

		// Set so that coming back from a Google sign-in screen does not replay the splash
		// animations; onResume clears it.
		dontPlayAnimationsOnNextResume = true;
		useGoogleApiClient(new PlayGamesConnectionCallback() {
			@Override
			public void onConnected(GoogleApiClient googleApiClient) {
				proccessGoogleSignIn(googleApiClient);
			}

			@Override
			public void onSuspended(int cause) {
				// A suspended connection clears the stored Google sign-in state and shows a
				// generic error.
				SharedPreferencesUtil.saveGoogleSignIn(false);
				updateUI();
				showErrorMessage(R.string.ui_unexpected_error);
			}
		});
	}

	private void proccessGoogleSignIn(GoogleApiClient googleApiClient) {
		String currentUser = Games.getCurrentAccountName(googleApiClient);
		// A new task starts only if none exists or the last one finished; a pending or running
		// fetch makes this call do nothing.
		if (googleSignInTask == null
				|| googleSignInTask.getStatus() == AsyncTask.Status.FINISHED) {
			googleSignInTask = new GoogleSignInTask();
			googleSignInTask.execute(currentUser);
		}

	}

	/**
	 * Fetches an OAuth token for the current Games account in the background. On IOException or
	 * GoogleAuthException the token stays null, and onPostExecute still marks Google sign-in and
	 * passes that value on.
	 */
	private class GoogleSignInTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String token = null;
			try {
				String currentUser = params[0];
				Account account = new Account(currentUser, "com.google");
				// Requests a token for the server client id held in resources, not for the app
				// itself.
				String oAuthClientId = getString(R.string.google_sign_in_server_id);
				token = GoogleAuthUtil.getToken(getActivity(), account,
						oAuthClientId);
			} catch (IOException | GoogleAuthException e) {
				e.printStackTrace();
			}
			return token;
		}

		@Override
		protected void onPostExecute(String token) {
			super.onPostExecute(token);
			SharedPreferencesUtil.saveGoogleSignIn(true);
			onGoogleLogin(token);
		}

	}

	/**
	 * Ignores null or empty tokens. Otherwise it stores the raw token, turns on Viber auto
	 * sign-in, and sends a URL-encoded copy; the one-argument encode uses the platform default
	 * charset.
	 */
	public void viberLogin(String token) {
		if ((token != null) && !token.equals("")) {
			SharedPreferencesUtil.saveViberToken(token);
			SharedPreferencesUtil.saveViberAutoSignIn(true);
			UserData userData = new UserData();
			String tokenEncoded = URLEncoder.encode(token);
			userData.setToken(tokenEncoded);
			String registeredUsername = SharedPreferencesUtil.getString(
					VIBER_GEUST_USERNAME_KEY, null);
			if (registeredUsername != null) {
				userData.setIsGuest(1);
				userData.setRegisteredUserName(registeredUsername);
				SharedPreferencesUtil.removePreference(VIBER_GEUST_USERNAME_KEY);
			}
			controller.partnerLogin(userData, ReleaseConfigurations
					.CURRENT_STORE.getCode(), supportedViews,
					false, SharedPreferencesUtil.getLastRealmId());
		}
	}

	private void startGame() {
		autoLogin();
	}

	/**
	 * Re-registers as update listener so login responses reach this view, and checks image packs
	 * before any login request goes out.
	 */
	public void autoLogin() {
		if (controller != null) {
			controller.setUpdateReceivedListener(this);
		}
		checkAvailableImagePacks();
		if (ReleaseConfigurations.CURRENT_STORE
				.equals(ReleaseConfigurations.Store.JOY_GAME)) {
			joyGameAutoLogin();
		} else {
			defaultAutoLogin();
		}

	}

	/**
	 * Chooses by the stored last login type; the default of -1 matches no case, so nothing
	 * happens. Each case needs its own stored credentials or partner flag.
	 */
	private void joyGameAutoLogin() {
		int lastLoginType = SharedPreferencesUtil.getInt(
				"last_login_type", -1);

		switch (lastLoginType) {
		case AbstractUIHandler.LOGIN_TYPE_JOY_GAME:

			String savedUsername = SharedPreferencesUtil.getString(
					"joy_game_username",
					null);
			String savedPassword = SharedPreferencesUtil.getString(
					"joy_game_password",
					null);

			if ((savedUsername != null) && !savedUsername.equals("")
					&& (savedPassword != null) && !savedPassword.equals("")) {
				userData = new UserData();
				userData.setUsername(savedUsername);
				userData.setPassword(savedPassword);
				// Logs in as partner 9 with the fourth argument true and realm -1, unlike the
				// other partner logins, which pass false and the last realm id.
				controller.partnerLogin(userData,
						9, supportedViews, true, -1);
			}

			break;
		case AbstractUIHandler.LOGIN_TYPE_FACEBOOK:

			boolean hasPartnerLogin = SharedPreferencesUtil.getBoolean(
					"has_partner_login", false);
			if (hasPartnerLogin) {
				int partnerId = SharedPreferencesUtil.getSocialLoginKey();
				doPartnerLogin(partnerId);
			}

			break;
		case AbstractUIHandler.LOGIN_TYPE_IMPERIAL:

			savedUsername = SharedPreferencesUtil.getString(
					"username", null);
			savedPassword = SharedPreferencesUtil.getString(
					"password", null);
			if ((savedUsername != null) && !savedUsername.equals("")
					&& (savedPassword != null) && !savedPassword.equals("")) {
				doNormalLogin();
			}

			break;
		}

	}

	/**
	 * Priority: saved username and password, then a stored partner login, then a guest name
	 * (CafeBazaar always takes the guest path here), and finally a Google Games sign-in.
	 */
	private void defaultAutoLogin() {
		boolean hasPartnerLogin = SharedPreferencesUtil.getBoolean(
				"has_partner_login", false);

		String savedUsername = SharedPreferencesUtil.getString(
				"username", null);
		String savedPassword = SharedPreferencesUtil.getString(
				"password", null);
		String gestUsername = SharedPreferencesUtil.getString(
				GEUST_USERNAME_KEY, null);

		if ((savedUsername != null) && !savedUsername.equals("")
				&& (savedPassword != null) && !savedPassword.equals("")) {

			doNormalLogin();
		} else if (hasPartnerLogin) {
			int partnerId = SharedPreferencesUtil.getSocialLoginKey();
			doPartnerLogin(partnerId);
		} else if ((gestUsername != null && !gestUsername.equals(""))
				|| ReleaseConfigurations.CURRENT_STORE
						.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
			onGuestLogin();
		} else {

			signInGoogle();

		}
	}

	private void doNormalLogin() {
		String username = SharedPreferencesUtil.getString(
				"username", null);
		String password = SharedPreferencesUtil.getString(
				"password", null);
		// The raw credentials go into the params bundle while the controller receives the MD5 of
		// the password.
		Bundle params = new Bundle();
		params.putString("username", username);
		params.putString("password", password);
		String passwordMd5 = DigestUtil.md5(password);

		controller.login(username, passwordMd5, params, supportedViews, false,
				SharedPreferencesUtil.getLastRealmId());
	}

	/**
	 * Maps partner 3 to service 2. Partner 7 logs in with the intent's user data. Partners 2 and 3
	 * set up the service for the stored Arabic or normal mode and then fall through to
	 * requestLogin with login type 2 or 1. Other ids call requestLogin directly.
	 */
	private void doPartnerLogin(int partnerId) {
		// The arabic login uses the same authentication service
		int serviceKey = partnerId;
		if (partnerId == 3) {
			serviceKey = 2;
		}
		final AuthenticationService service = AuthenticationMultiton
				.getService(serviceKey);

		Bundle params = new Bundle();
		switch (partnerId) {
		case 7:
			doXiaomiLogin();
			break;
		case 2:
		case 3:

			// This cast requires the service registered under key 2 to be an
			// AuthenticationServiceOdnkImpl.
			AuthenticationServiceOdnkImpl okSrv = (AuthenticationServiceOdnkImpl) service;
			boolean isArabicLogin = SharedPreferencesUtil.getBoolean(
					"is_arabic", false);
			if (isArabicLogin) {
				okSrv.initOdnkArab(this);
			} else {
				okSrv.initOdnk(this);
			}
			params.putInt("param_odnk_login_type",
					isArabicLogin ? 2 : 1);
		default:
			service.requestLogin(this, params, getLoginCallback(partnerId));
			break;
		}
	}

	/**
	 * Builds the callback for one partner id. Successes for ids 1 and 9 keep the user data for
	 * Facebook registration, and partner 3 is stored as 2 so later auto logins use the shared
	 * service key.
	 */
	private AuthenticationService.LoginRequestCallback getLoginCallback(final int partnerId) {
		return new AuthenticationService.LoginRequestCallback() {
			@Override
			public void onSuccess(UserData userData) {
				if (partnerId == 1
						|| partnerId == 9) {
					SplashLoginView.this.userData = userData;
				}
				if (partnerId == 3) {
					SharedPreferencesUtil.saveSocialLogin(2);
				} else {
					SharedPreferencesUtil.saveSocialLogin(partnerId);
				}
				controller.partnerLogin(userData, partnerId, supportedViews,
						false, SharedPreferencesUtil.getLastRealmId());
			}

			@Override
			public void onError(String message) {
				onSocialPartnerAuthenticationFailed(message);
			}

			// Cancelling resets the screen and login data and sets firstUpdate so updateUI
			// refreshes the login state again.
			@Override
			public void onCancel() {
				enableRoot();
				unblockScreen();
				actionInProgress = false;
				clearUserLoginData();
				firstUpdate = true;
				updateUI();
			}
		};
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The Google client is built only here; useGoogleApiClient dereferences it, so
		// signInGoogle must not be reached when this branch is skipped.
		if (!IS_VIBER
				&& !ReleaseConfigurations.CURRENT_STORE
						.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
			buildGoogleApiClient();
		}
	}

	/**
	 * Reuses one connection-callback object and only swaps its target callback, so repeated calls
	 * never register the same listener twice; it then connects or reports an existing connection.
	 */
	protected void useGoogleApiClient(PlayGamesConnectionCallback scopeCallback) {
		if (mGoogleApiCallback == null) {
			mGoogleApiCallback = new IOConnectionCallbacks();
		}
		mGoogleApiCallback.customCallback = scopeCallback;
		if (!mGoogleApiClient.isConnectionCallbacksRegistered(mGoogleApiCallback)) {
			mGoogleApiClient.registerConnectionCallbacks(mGoogleApiCallback);
		}
		if (!mGoogleApiClient.isConnectionFailedListenerRegistered(this)) {
			mGoogleApiClient.registerConnectionFailedListener(this);
		}
		connectGoogleApiClient();
	}

	/**
	 * An already connected client gets the callback called at once with a null hint; a client that
	 * is still connecting is left alone, since its onConnected will fire later.
	 */
	private void connectGoogleApiClient() {
		if (mGoogleApiClient.isConnected()) {
			if (mGoogleApiCallback != null) {
				mGoogleApiCallback.onConnected(null);
			}
		} else {
			if (!mGoogleApiClient.isConnecting()) {
				mGoogleApiClient.connect();
			}
		}
	}

	public void buildGoogleApiClient() {
		// Builds the client once with the Games API and scope; later calls keep the existing
		// instance.
		if (mGoogleApiClient == null) {
			Games.GamesOptions gameOptions = Games.GamesOptions.builder()
					.build();
			mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
					.addApi(Games.API, gameOptions).addScope(Games.SCOPE_GAMES)
					.build();
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		// Ignored while a resolution is open or the fragment is detached; a resolution that could
		// not start clears the flag, so the next failure can try again.
		if (!mResolvingConnectionFailure && getActivity() != null) {
			mResolvingConnectionFailure = true;
			String errorText = getString(R.string.ui_unexpected_error);
			if (!BaseGameUtils.resolveConnectionFailure(getActivity(),
					mGoogleApiClient, connectionResult, 9001,
					errorText)) {
				mResolvingConnectionFailure = false;
			}
		}
	}

	private void doXiaomiLogin() {
		// Sends the user data from the launching intent's "extra_user_data" extra, which may be
		// null if it was not supplied.
		UserData userData = (UserData) getActivity().getIntent()
				.getSerializableExtra("extra_user_data");
		controller.xiaomiLogin(userData, supportedViews, false,
				SharedPreferencesUtil.getLastRealmId());
	}

	/**
	 * Forwards Google connection events to the current PlayGamesConnectionCallback; customCallback
	 * is set in useGoogleApiClient before the client connects.
	 */
	private class IOConnectionCallbacks implements
			GoogleApiClient.ConnectionCallbacks {

		private PlayGamesConnectionCallback customCallback;

		@Override
		public void onConnected(@Nullable Bundle connectionHint) {
			customCallback.onConnected(mGoogleApiClient);
		}

		@Override
		public void onConnectionSuspended(int cause) {
			customCallback.onSuspended(cause);
		}
	}

	/**
	 * Every click first blocks the screen. While an action is in progress the block is undone and
	 * nothing else happens. Each known button starts its flow and marks an action in progress, and
	 * unknown ids release the screen.
	 */
	private void initOnClickListener() {
		listener = new AbstractOnClickListener() {
			@Override
			protected void onClickInternal(View v) {

				blockScreen();

				int viewId = v.getId();
				if (actionInProgress) {
					unblockScreen();
					enableRoot();
				} else {

					switch (viewId) {
					case R.id.odnoklassniki_normal:
						doPartnerLogin(2);
						break;
					case R.id.odnoklassniki_arabic:
						doPartnerLogin(3);
						break;
					case R.id.joygame_btn_login_fb:
						checkAvailableImagePacks();
						doPartnerLogin(9);
						actionInProgress = true;
						break;
					case R.id.start_game_btn:
						startGame();
						actionInProgress = true;
						break;
					case R.id.my_account_btn:
						if (ReleaseConfigurations.CURRENT_STORE
								.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {

							String savedUsername = SharedPreferencesUtil
									.getString("username",
											null);
							String savedPassword = SharedPreferencesUtil
									.getString("password",
											null);

							// Because && binds tighter than ||, CafeBazaar counts as a guest when
							// both values are null or both are empty. Example: username "" with
							// password null is not a guest, so registration loads.
							boolean isGuest = (savedUsername == null
									&& savedPassword == null || ("".equals(savedUsername)
									&& "".equals(savedPassword)));

							if (isGuest) {
								controller.loginScreen(params);
							} else {
								controller.loadRegister();
							}
						} else {
							controller.loginScreen(params);
						}
						actionInProgress = true;
						break;
					// isGuestInProgress blocks repeated taps until updateUI or the Viber result
					// clears it.
					case R.id.play_as_guest:
						if (!isGuestInProgress) {
							isGuestInProgress = true;
							disableRoot();
							actionInProgress = true;
							onViberGuestLogin();
						}
						break;
					case R.id.viber_connect:
						actionInProgress = true;
						proccessViber();
						actionInProgress = true;
						break;
					case R.id.hint_text:
						controller.loginScreen(params);
						actionInProgress = true;
						break;
					case R.id.joy_game_login_btn:
						controller.loadJoyGameLoginView();
						actionInProgress = true;
						break;
					case R.id.joygame_my_account_btn:
						String savedUsername = SharedPreferencesUtil.getString(
								"username", null);
						String savedPassword = SharedPreferencesUtil.getString(
								"password", null);
						// Unlike the CafeBazaar check, any single null or empty value here counts
						// as a guest, and the button then starts a guest login.
						boolean isGuest = (savedUsername == null
								|| savedPassword == null
								|| savedUsername.equals("") || savedPassword
									.equals(""));
						if (isGuest) {
							onGuestLogin();
						} else {
							controller.loginScreen(params);
						}
						actionInProgress = true;
						break;
					default:
						actionInProgress = false;
						enableRoot();
						unblockScreen();
						break;
					}
				}
			}
		};

		// Passes the current value of actionInProgress to the UI handler.
		getUiHandler().initOnClickListener(actionInProgress);

	}

	/**
	 * Without a stored token, opens the Viber activity, whose result comes back under request code
	 * 2103; otherwise logs in with the stored token at once.
	 */
	private void proccessViber() {
		String token = SharedPreferencesUtil.getViberToken();

		if ((token == null) || token.equals("")) {
			onViberConnect();
		} else {
			viberLogin(token);
		}
	}

	private void onViberConnect() {
		Intent intent = new Intent(getActivity(),
				ViberIntentHandlerActivity.class);
		startActivityForResult(intent, 2103);
	}

	private void onGoogleLogin(String token) {
		checkAvailableImagePacks();
		if (mGoogleApiCallback != null) {
			// Unregisters the connection callbacks so later connects, such as the one in onStart,
			// do not start another sign-in.
			mGoogleApiClient.unregisterConnectionCallbacks(mGoogleApiCallback);
		}
		controller.googleSignIn(supportedViews, token,
				SharedPreferencesUtil.getLastRealmId());
	}

	/**
	 * With no stored guest name, registers a new guest. Otherwise the guest language (or the
	 * device language) is applied first, unless the store forces a language, and then logs in as
	 * that guest.
	 */
	private void onGuestLogin() {
		checkAvailableImagePacks();
		String username = SharedPreferencesUtil.getString(GEUST_USERNAME_KEY,
				null);

		if (username == null) {
			controller.guestRegister(supportedViews);
		} else {
			if (!ReleaseConfigurations.CURRENT_STORE.forceLanguage()) {
				String currentDeviceLanguage = Locale.getDefault()
						.getLanguage();
				String language = PreferenceManager
						.getDefaultSharedPreferences(
								PelriRelV6App.getInstance()).getString(
								GUEST_LOGIN_LANGUAGE, currentDeviceLanguage);

				CustomLocaleUtil.setLocale(language,
						PelriRelV6App.getRealmType());
			}

			controller.guestLogin(username, supportedViews);
		}
	}

	private void onViberGuestLogin() {
		// Sends an empty registered name when no Viber guest name is stored.
		UserData userData = new UserData();
		String registeredUsername = SharedPreferencesUtil.getString(
				VIBER_GEUST_USERNAME_KEY, "");
		userData.setRegisteredUserName(registeredUsername);
		userData.setIsGuest(1);
		controller.viberGuestLogin(userData, ReleaseConfigurations
				.CURRENT_STORE.getCode(), supportedViews,
				SharedPreferencesUtil.getLastRealmId());
	}

	@Override
	protected int getViewLayoutId() {
		return getUiHandler().getViewLayoutId();
	}

	@Override
	protected void executeTutorialStepInternal(LoginEntity e) {
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	/**
	 * Left empty so the back button does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.imperia_online);
	}

	@Override
	public void onResume() {
		super.onResume();
		((SoundFxActivity) getActivity()).stopBackgoundSound();
		// A village opening that was deferred while the app was hidden is carried out now, and the
		// usual resume reset is skipped.
		if (openVillage) {
			openVillage();
		} else {
			actionInProgress = false;
			enableRoot();
			unblockScreen();
			if (initCompleted && !dontPlayAnimationsOnNextResume) {
				startSplashAnimations();
			}
			// Cleared after the check so only the one resume following a Google sign-in skips the
			// animations.
			dontPlayAnimationsOnNextResume = false;
			SplashLoginSoundHelper.startSplashLoginSound(getActivity());
		}

	}

	private void startSplashAnimations() {
		// Animations are skipped when DisplayUtil.getDimentions() returns 1.
		if (DisplayUtil.getDimentions() != 1) {
			getUiHandler().startAnimations();
		}
	}

	@Override
	public void showLogoutMessage(String message) {
		super.showErrorMessage(message);
	}

	@Override
	public void enableRoot() {
		super.enableRoot();
	}

	@Override
	public void showErrorMessage(int messageResId) {
		// Only shown while resumed, and isErrorMessageShown keeps a second error dialog from
		// stacking on the first; closing it resets that flag and the screen state.
		if (isResumed()) {
			BaseDialog dialogFragment = DialogFactory
					.createErrorDialog(messageResId);
			dialogFragment
					.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
						@Override
						public void onClose(DialogInterface dialog) {
							isErrorMessageShown = false;
							enableRoot();
							unblockScreen();
							actionInProgress = false;
						}
					});
			if (!isErrorMessageShown) {
				isErrorMessageShown = true;
				dialogFragment.show(getFragmentManager(), "error dialog");
			}
		}
	}

	@Override
	public void showMessagesAndErros() {
		// Nothing is shown while the register flag is set. A wrong-password error opens the
		// try-again dialog instead of the base class's messages.
		if (params == null
				|| !params.getBoolean(PARAM_SHOW_REGISTER_DIALOG_OR_REGISTER)) {
			if (model != null && hasError(model) && model.hasMessage()) {
				Message msg = model.getMessages()[0];
				if (msg.getId().equals(WRONG_USER_NAME_OR_PASSWORD_MSG_ID)) {
					showTryAgainDialog(msg.getText(), controller,
							LoginScreenView.class);
					return;
				}
			}
			super.showMessagesAndErros();
		}
	}

	@Override
	public void onClick(BaseDialog dialog, Bundle resultBundle, int id) {
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops animations and splash sound on pause; onResume restarts the sound and, where
		// allowed, the animations.
		getUiHandler().clearAnimations();
		SplashLoginSoundHelper.stopSplashLoginSound();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getUiHandler().clearAnimations();

		// PlayerIO gets the activity when this view is destroyed.
		PlayerIO.onDestroyActivity(getActivity());
	}

	@Override
	public void onActionInProgressChanged(boolean actionInProgress) {
		this.actionInProgress = actionInProgress;
	}

	@Override
	public void hideProgressDialog() {
		// Clears actionInProgress each time the progress dialog closes; updateReceived relies on
		// this for every response.
		super.hideProgressDialog();
		actionInProgress = false;
	}

	@Override
	protected boolean childViewOnly() {
		return true;
	}

	@Override
	protected boolean registerForLocaleChanges() {
		return true;
	}

	@Override
	public void onLocaleChanged(Locale newLoc) {
		super.onLocaleChanged(newLoc);
		getUiHandler().onLocaleChanged(newLoc, getActivity());
	}

	/**
	 * Set when openVillage is called while the app is not visible, so onResume can finish the
	 * navigation.
	 */
	private boolean openVillage;

	@Override
	public void openVillage() {
		// Goes to the capital with the last village when one is held; otherwise it asks the
		// controller to update the supported views.
		if (PelriRelV6App.isApplicationVisible()) {
			openVillage = false;
			if (villageEntity != null) {
				controller.goToCapital(villageEntity, null);
			} else {
				controller.updateViews(supportedViews);
			}
		} else {
			openVillage = true;
		}
	}

	private AbstractUIHandler getUiHandler() {
		if (uiHandler == null) {
			// Switches on a fixed literal, so the JoyGame handler is chosen; the instance is
			// cached for the life of the view.
			switch ("blackthrone_handset") {
			case "viber":
			case "viber_tablet":
				uiHandler = new ViberUIHandler();
				break;
			case "cafebazaar_pi":
				uiHandler = new CafeBazaarUIHandler();
				break;
			case "blackthrone_handset":
			case "blackthrone_tablet":
				uiHandler = new JoyGameUIHandler();
				break;
			default:
				uiHandler = new GoogleUIHandler();
				break;
			}
		}
		return uiHandler;
	}

	/**
	 * Scoped target for the shared connection callbacks; useGoogleApiClient replaces it on each
	 * call.
	 */
	public interface PlayGamesConnectionCallback {
		void onConnected(GoogleApiClient googleApiClient);

		void onSuspended(int cause);
	}

	/**
	 * Both this flag and initialRequestSent must be true before updateUI or refresh lets the
	 * handler refresh the login state.
	 */
	public static void setInitialRequestRecieved(boolean initialRequestRecieved) {
		SplashLoginView.initialRequestRecieved = initialRequestRecieved;
	}

	@Override
	public void onFailure() {
		// After a failure, the screen is released, stored login data is cleared, and the handler
		// refreshes the login state with null params.
		super.onFailure();
		enableRoot();
		unblockScreen();
		clearUserLoginData();
		getUiHandler().refreshLoginState(this, null);
	}
}
