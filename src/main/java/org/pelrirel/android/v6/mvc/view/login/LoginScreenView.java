/*
 * Runs the login screen, which offers either a username and password login or a login through a
 * social partner service looked up by numeric id in AuthenticationMultiton. Partner services are
 * forwarded the fragment's start, stop and activity-result events, and the controller answers
 * through updateReceived with a language list, a login result or a village entity. A village
 * entity either starts a download prompt or leads, through asset handling, to opening the village.
 * The clickOnce flag makes onClick ignore clicks until a result, cancel, dialog button, resume or
 * refresh clears it, and locale changes reapply texts, flag icon and right-to-left gravities.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.SoundFxActivity;
import org.pelrirel.android.v6.authentication.AuthenticationMultiton;
import org.pelrirel.android.v6.authentication.AuthenticationService;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.authentication.odnk.AuthenticationServiceOdnkImpl;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.CustomPasswordField;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.distribution.AssetsManager;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.chooserealm.ChooseRealmView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.DigestUtil;
import org.pelrirel.android.v6.util.DisplayUtil;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.ReleaseUtil;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;

public class LoginScreenView extends AbstractView<Serializable, LoginController> implements View.OnClickListener,
        GlobalMapController.OnUpdateReceivedListener, AssetsManager.AssetListener {

	/**
	 * Key in the view params; when initUI finds it, it prefills the username, focuses the password
	 * field and removes the key, so the same bundle prefills only once.
	 */
	public static final String ARG_USERNAME = "arg_login_screen_username";

	public static final String HAS_PARTNER_LOGIN = "has_partner_login";

	/**
	 * Preference key written after either Odnoklassniki button is clicked, holding whether the
	 * Arabic variant was chosen.
	 */
	public static final String IS_ARABIC = "is_arabic";

	private TextView usernameTv;

	private TextView passwordTv;

	private TextView promptMsgTv;

	private EditText usernameET;

	private CustomPasswordField passwordET;

	private Button loginBtn;

	private IOButton socialBtnOne;

	private IOButton socialBtnTwo;

	private IOButton socialBtnThree;

	private LinearLayout odnoklassnikiRootLayout;

	private ImageButton odnoklassnikiNormal;

	private ImageButton odnoklassnikiArabic;

	private ImageButton languageBtn;

	private VillageEntity villageEntity;

	/**
	 * Set by the two Odnoklassniki buttons and saved under IS_ARABIC.
	 */
	private boolean isArabicLogin;

	/**
	 * While true, onClick does nothing; it is cleared on cancel, dialog buttons or close, language
	 * results, some login errors, resume, refresh and after doLogin.
	 */
	private boolean clickOnce;
	/**
	 * Marks a village opening that was requested while the app was not visible, so onResume can
	 * run it then.
	 */
	private boolean openVillage;

	public LoginScreenView() {
		clickOnce = false;
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected boolean childViewOnly() {
		return true;
	}

	@Override
	protected String getTitle() {
		return "";
	}

	@Override
	protected int getViewLayoutId() {
		// Stores that support social platforms get the layout with partner buttons; others get the
		// layout without them.
		return ReleaseConfigurations.CURRENT_STORE.supports(ReleaseConfigurations.Feature.SOCIAL_PLATFORMS)
				? R.layout.new_login_view : R.layout.new_login_view_no_socials;
	}

	@Override
	protected void initContainers(ViewGroup view) {
		super.initContainers(view);
		// Resource id 0 clears the container background.
		viewContainer.setBackgroundResource(0);
		viewContainer.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister call in onDestroy.
		PelriRelV6App.getInstance().registerLocaleChangedListener(this);
	}

	@Override
	protected boolean registerForLocaleChanges() {
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// Outside the CAFE_BAZAAR store, each partner except id 4 is told the view exists and is
		// then asked to log out.
		if (!ReleaseConfigurations.CURRENT_STORE.equals(ReleaseConfigurations.Store.CAFE_BAZAAR))
			for (int id : AUTHENTICATION_PARTNER_IDS) {
				if (id != 4) {
					AuthenticationService authenticationService = AuthenticationMultiton.getService(id);
					authenticationService.onViewInitialized(this, savedInstanceState);
					authenticationService.requestLogout(this, savedInstanceState, null);
				}
			}

		return view;
	}

	@Override
	protected void initUI(View view) {
		controller.setUpdateReceivedListener(this);
		// May be null; the username branch below checks for that.
		params = getViewResult();
		usernameTv = (TextView) view.findViewById(R.id.new_login_username_tv);
		passwordTv = (TextView) view.findViewById(R.id.new_login_password_tv);
		promptMsgTv = (TextView) view.findViewById(R.id.prompt_social_login);
		usernameET = (EditText) view.findViewById(R.id.new_login_username);
		passwordET = (CustomPasswordField) view.findViewById(R.id.new_login_password);
		passwordET.enableKeyboardHidingOnBack(true);
		// getDimensionPixelSize already returns pixels, so the size is applied as COMPLEX_UNIT_PX
		// to avoid a second scaling.
		float textSize = getResources().getDimensionPixelSize(R.dimen.login_screen_view_edit_text_size);
		passwordET.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		if (params != null && params.containsKey(ARG_USERNAME)) {
			String username = params.getString(ARG_USERNAME);
			usernameET.setText(username);
			passwordET.requestFocus();
			params.remove(ARG_USERNAME);

		} else {
			// Without a passed username, the stored "username" preference is used, or an empty
			// field when none is stored.
			String userName = SharedPreferencesUtil.getString("username", "");
			usernameET.setText(userName);
		}
		loginBtn = (Button) view.findViewById(R.id.new_login_login_btn);
		loginBtn.setOnClickListener(this);
		initLanguage(view);
		// The social buttons must be looked up before their texts are set and before
		// checkRTLGravities, which skips its work while any of them is null.
		initSocialButtons(view);
		setSocialButtonTexts();
		initOdnoklassnikiButtons(view);

		// On phones the soft keyboard is forced visible and the window pans to keep the focused
		// field on screen.
		if (!DisplayUtil.isTablet(getActivity()))
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
					| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		checkRTLGravities();
	}

	private void setSocialButtonTexts() {
		// Tablets keep the texts from the layout.
		if (!DisplayUtil.isTablet(getActivity())) {
			socialBtnOne.setText(getRealString(R.string.facebook));
			socialBtnTwo.setText(getRealString(R.string.odnoklassniki));
			socialBtnThree.setText(getRealString(R.string.vkontakte));
		}
	}

	private void initLanguage(View view) {
		languageBtn = (ImageButton) view.findViewById(R.id.lang_btn_login_screen);
		// The language button is hidden when the store forces a language or on tablets, and then
		// gets no click listener.
		if (ReleaseConfigurations.CURRENT_STORE.forceLanguage() || DisplayUtil.isTablet(getActivity())) {
			languageBtn.setVisibility(View.GONE);
		} else {
			languageBtn.setOnClickListener(this);
			setLanguageFlag();
		}
	}

	private void initSocialButtons(View view) {
		//FB button
		socialBtnOne = (IOButton) view.findViewById(R.id.new_login_social_one);
		// Each tag is the partner id read by loginWithSocialPartner: 1 and 4 go straight to their
		// services, 2 only toggles the Odnoklassniki panel.
		socialBtnOne.setTag(1);
		socialBtnOne.setOnClickListener(this);
		socialBtnOne.setSkipAnimation(true);

		//OK button
		socialBtnTwo = (IOButton) view.findViewById(R.id.new_login_social_two);
		// the socialBtnTwo is keeping the normal odnklassniki which is the global login
		socialBtnTwo.setTag(2);
		socialBtnTwo.setOnClickListener(this);
		socialBtnTwo.setSkipAnimation(true);

		//VK button
		socialBtnThree = (IOButton) view.findViewById(R.id.new_login_social_three);
		socialBtnThree.setTag(4);
		socialBtnThree.setOnClickListener(this);
		socialBtnThree.setSkipAnimation(true);
	}

	@Override
	protected void updateUI() {
	}

	/**
	 * Looks up the small flag icon for the app's current language code.
	 */
	private void setLanguageFlag() {
		final String language = PelriRelV6App.getLanguage();
		int flagIcon = IconUtils.getSmallFlagIcon(language);
		languageBtn.setImageResource(flagIcon);
	}

	// Service used to list on certain events of the partners
	private static final int[] AUTHENTICATION_PARTNER_IDS = {6, 2, 1, 4};

	@Override
	public void onClick(View v) {
		// The first click sets the guard; each branch or its later callback is responsible for
		// clearing it.
		if (!clickOnce) {
			clickOnce = true;
			int id = v.getId();
			switch (id) {
			case R.id.new_login_login_btn:
				doLogin();
				break;

			case R.id.new_login_social_one:
			case R.id.new_login_social_two:
			case R.id.new_login_social_three:
			// No field holds a fourth button; its partner id is still read from the view's tag.
			case R.id.new_login_social_four:
				// The partner id is kept in the button tag
				loginWithSocialPartner(v.getTag());
				break;

			case R.id.odnoklassniki_normal:
                isArabicLogin = false;
                // Type 1 is the normal login and type 2 the Arabic one; the choice is saved after
                // the request has started.
                doOdnkLogin(1);
				SharedPreferencesUtil.setBoolean(IS_ARABIC, isArabicLogin);
				break;

			case R.id.odnoklassniki_arabic:
				isArabicLogin = true;
                doOdnkLogin(2);
				SharedPreferencesUtil.setBoolean(IS_ARABIC, isArabicLogin);
				break;

			case R.id.lang_btn_login_screen:
				controller.loadLanguage();
				break;
			}
		}
	}

	private void loginWithSocialPartner(Object tag) {
		// Runs before any partner login, as in doLogin.
		checkAvailableImagePacks();
		// The tag must be an Integer, as set in initSocialButtons, or this unboxing fails.
		int tagInt = (int) tag;
		switch (tagInt) {
        case 2:
            showHideOdnkButtons();
			break;
		default:
			AuthenticationService partner = AuthenticationMultiton.getService(tagInt);
			partner.requestLogin(this, params, getLoginCallback(tagInt));
		}
	}

    /**
     * The partner id is captured so a successful login is reported to the controller under the
     * service that produced it.
     */
    private AuthenticationService.LoginRequestCallback getLoginCallback(final int partnerId) {
        return new AuthenticationService.LoginRequestCallback() {
            @Override
            public void onSuccess(UserData data) {
                controller.partnerLogin(data, partnerId, supportedViews, true, -1);
			}

			@Override
			public void onError(String error) {
				onSocialPartnerAuthenticationFailed(error);
			}

			@Override
			public void onCancel() {
				// Clearing the guard and re-enabling the root lets the user pick another login
				// after cancelling.
				clickOnce = false;
				//Enable buttons if user canceled
				enableRoot();
			}
		};
	}

    /**
     * Both variants use the service registered under id 2; type 1 initialises it for the normal
     * login with callback id 2, type 2 for the Arabic login with callback id 3, and any other type
     * gets callback id 2 without initialisation.
     */
    private void doOdnkLogin(int type) {
        AuthenticationServiceOdnkImpl okSrv = (AuthenticationServiceOdnkImpl) AuthenticationMultiton
                .getService(2);
        int service;
        if (type == 1) {
            okSrv.initOdnk(this);
            service = 2;
        } else if (type == 2) {
            okSrv.initOdnkArab(this);
            service = 3;
        } else {
            service = 2;
        }

		// This local bundle hides the params field and only passes the login type to the service.
		Bundle params = new Bundle();
		params.putInt("param_odnk_login_type", type);
        okSrv.requestLogin(this, params, getLoginCallback(service));
	}

	private void showHideOdnkButtons() {
		// Hiding uses INVISIBLE on tablets, which keeps the panel's space, and GONE on phones,
		// which collapses it.
		if (odnoklassnikiRootLayout.isShown()) {
			odnoklassnikiRootLayout
					.setVisibility(DisplayUtil.isTablet(getActivity()) ? View.INVISIBLE : View.GONE);
		} else {
			odnoklassnikiRootLayout.setVisibility(View.VISIBLE);
		}
		// No login request is made here, so the guard is cleared at once.
		clickOnce = false;
	}

	public static final int MINIMUM_USERNAME_LENGTH = 4;

	public static final int MAXIMUM_USERNAME_LENGTH = 15;

	public static final int MINIMUM_PASSWORD_LENGTH = 6;

	public static final int MAXIMUM_PASSWORD_LENGTH = 20;

	/**
	 * Both bounds are inclusive: a 3-character username fails, while "abcd" with "secret" passes
	 * (4 and 6 characters).
	 */
	private boolean isValidUsernameAndPassword(String username, String password) {
		return ((username.length() >= MINIMUM_USERNAME_LENGTH) && (username.length() <= MAXIMUM_USERNAME_LENGTH))
				&& ((password.length() >= MINIMUM_PASSWORD_LENGTH) && (password.length() <= MAXIMUM_PASSWORD_LENGTH));
	}

	private void doLogin() {
		final String username = usernameET.getText().toString();
		final String password = passwordET.getPassword().toString();

		if (!isValidUsernameAndPassword(username, password)) {
			// Invalid input only shows the dialog; no request is sent and the keyboard stays up.
			showTryAgainDialog(getActivity().getResources().getString(R.string.wrong_username_or_password));
		} else {
			hideKeyboard();
			// The bundle carries the plain username and password, while the controller's second
			// argument is the DigestUtil.md5 result of the password.
			Bundle params = new Bundle();
			params.putString("username", username);
			params.putString("password", password);
			final String password_md5 = DigestUtil.md5(password);

			checkAvailableImagePacks();
			controller.login(username, password_md5, params, supportedViews, true, -1);
		}
		// Cleared in both branches, so the login button accepts clicks again right after the
		// request is sent.
		clickOnce = false;
	}

	/**
	 * Shows a two-button dialog: positive opens forgot password, negative clears the password to
	 * retry.
	 */
	public void showTryAgainDialog(String message) {
		Bundle b = new Bundle();
		b.putInt("positive_bnt_txt_id", R.string.forgot_password);
		b.putBoolean("positive_bnt", true);
		b.putInt("negative_btn_txt_id", R.string.try_again);
		b.putBoolean("negative_bnt", true);
		b.putBoolean("canceable", true);
		String colonMessage;
		// A trailing period is replaced by the colon: "Wrong password." becomes "Wrong password:".
		if (message.endsWith(".")) {
			colonMessage = CustomLocaleUtil.formatWithLocale("%s:", message.substring(0, message.length() - 1));
		} else {
			colonMessage = CustomLocaleUtil.formatWithLocale("%s:", message);
		}
		b.putString("msg_txt", colonMessage);
		b.putBoolean("remove_bottom_divider", true);

		BaseDialog dialog = DialogFactory.createBaseDialog(DialogScreen.DialogType.TWO_BUTTONS, b,
				new BaseDialog.DialogListener() {
					@Override
					public void onClick(BaseDialog dialog, Bundle arg1, int buttonId) {
						// Any button clears the guard; only the negative branch dismisses the
						// dialog itself.
						clickOnce = false;
						switch (buttonId) {
						case DialogScreen.BUTTON_POSITIVE:
							// Forgot password selected
							controller.loadForgotPasswordView();
							break;

						case DialogScreen.BUTTON_NEGATIVE:
							// Try again selected
							dialog.dismiss();
							passwordET.setPassword("");
							break;
						}
					}
				});
		dialog.show(getFragmentManager(), "ERROR");
	}

	private void initOdnoklassnikiButtons(View v) {
		odnoklassnikiRootLayout = (LinearLayout) v.findViewById(R.id.odnoklassniki_buttons_panel);
		odnoklassnikiNormal = (ImageButton) v.findViewById(R.id.odnoklassniki_normal);
		odnoklassnikiNormal.setOnClickListener(this);
		odnoklassnikiArabic = (ImageButton) v.findViewById(R.id.odnoklassniki_arabic);
		odnoklassnikiArabic.setOnClickListener(this);
	}

	private void onSocialPartnerAuthenticationFailed(String error) {

		// Without an error text a generic partner failure message is shown
		final BaseDialog dialog;
		// A null error text gets the generic partner failure message.
		if (error == null) {
			dialog = DialogFactory.createErrorDialog(R.string.partner_account_login_failed_message);
		} else {
			dialog = DialogFactory.createErrorDialog(error);
		}

		// The guard is cleared and the root re-enabled only once the error dialog closes.
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				clickOnce = false;
				enableRoot();
			}
		});

		dialog.show(getCallbackSafeFragmentManager(), "error_dialog");
	}

	@Override
	public void onResume() {
		super.onResume();
		clickOnce = false;
		// A village opening deferred while the app was hidden is run now; otherwise the root is
		// re-enabled.
		if (openVillage) {
			openVillage();
		} else {
			enableRoot();
		}
		((SoundFxActivity) getActivity()).stopBackgoundSound();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		PelriRelV6App.getInstance().unregisterLocaleChangedListener(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Unlike onCreateView, this loop also covers id 4.
		for (int id : AUTHENTICATION_PARTNER_IDS) {
			AuthenticationService authenticationService = AuthenticationMultiton.getService(id);
			authenticationService.onViewStart();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		for (int id : AUTHENTICATION_PARTNER_IDS) {
			AuthenticationService authenticationService = AuthenticationMultiton.getService(id);
			authenticationService.onViewStop();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The root is re-enabled before every partner receives the result, whatever its request
		// code.
		enableRoot();
		for (int id : AUTHENTICATION_PARTNER_IDS) {
			AuthenticationService authenticationService = AuthenticationMultiton.getService(id);
			authenticationService.onActivityResult(getActivity(), requestCode, resultCode, data);
		}
	}

	@Override
	public void refresh(Bundle args) {
		super.refresh(args);
		clickOnce = false;
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
		// Messages and the progress dialog are handled for every update before the type checks
		// below, which are independent and not else-if.
		showMessagesAndErros();
		hideProgressDialog();
		if (update instanceof LoginLanguageEntity) {
			LoginLanguageEntity result = (LoginLanguageEntity) update;
			LanguageDialog languageDialog = new LanguageDialog(getActivity(), R.style.LanguageDialog, result,
					controller);
			languageDialog.show();
			// Clears the guard because no login was started.
			clickOnce = false;
		}

		if (update instanceof LoginEntity) {
			LoginEntity entity = (LoginEntity) update;
			if (!entity.getSuccess()) {
				// Only the first message is read, so a failed entity must carry at least one.
				PelriRelV6App.resetURL();
				Message message = entity.getMessages()[0];
				String id = message.getId();
				// Code 1620 reuses the try-again dialog, whose buttons clear the guard; 1621 shows
				// the text and clears the guard here; other codes go to the generic message
				// display.
				if (id.equals("1620")) { //Wrong username or password code
					showTryAgainDialog(getActivity().getResources().getString(R.string.wrong_username_or_password));
				} else if (id.equals("1621")) {
					showError(message.getText());
					clickOnce = false;
				} else {
					showMessagesAndErros(entity);
				}
			}
		}

		if (update instanceof VillageEntity) {
			villageEntity = (VillageEntity) update;
			VillageEntity.DownloadItem[] downloads = villageEntity.getDownloads();
			// A non-null download list leads to the download prompt and stops here; without one,
			// locale, realm and assets are set up.
			if (downloads != null) {
				viewConfig = villageEntity.getViewConfig();
				showDownloads(villageEntity.getTotalSize(), downloads);
			} else {
				int realmId = villageEntity.getRulesId();
				// A rules id of 0 leaves the locale unchanged.
				if (realmId != 0) {
					CustomLocaleUtil.setLocale(PelriRelV6App.getLanguage(), realmId);
				}
				// When the update came from choosing a realm, that realm's id is saved and its
				// state applied.
				if (param != null && param.containsKey("PlayerRealmsItem") && update instanceof BaseEntity) {
					ChooseRealmEntity.PlayerRealmsItem pri = (ChooseRealmEntity.PlayerRealmsItem) param
							.getSerializable("PlayerRealmsItem");
					if (pri != null) {
						SharedPreferencesUtil.saveRealmId(pri.getId());
						ChooseRealmView.setReamlState((BaseEntity) update, pri);
					}
				}
				// This view is the AssetListener that receives the asset results.
				manageAssets(this);
			}
		}
	}

	private void showDownloads(long totalSize, VillageEntity.DownloadItem[] downloads) {
		// Large devices show the full total; others show 80 percent, so 100000 becomes 80000.
		showDownloadOption(downloads,
				ReleaseUtil.isLargeDevicesVersion(getActivity()) ? totalSize : (long) (totalSize * 0.8f));
	}

	@Override
	public void onLocaleChanged(Locale locale) {
		super.onLocaleChanged(locale);
		// Before initUI has run, the field is null and only the base handling applies.
		if (passwordET != null) {
			checkRTLGravities();
			passwordET.onLocaleChanged(locale);
			// updating titles
			usernameTv.setText(getRealString(R.string.new_login_username));
			passwordTv.setText(getRealString(R.string.new_login_password));
			loginBtn.setText(getRealString(R.string.new_login_login));
			promptMsgTv.setText(getRealString(R.string.new_login_prompt_login_one));
			setSocialButtonTexts();
			setLanguageFlag();
		}
	}

	private void checkRTLGravities() {
		if (getActivity() != null && usernameET != null && socialBtnOne != null && socialBtnTwo != null
				&& socialBtnThree != null) {
			// Right-to-left locales align right, others left, both centered vertically; on tablets
			// only the username field is changed.
			int gravity = CustomLocaleUtil.isRTL() ? Gravity.RIGHT : Gravity.LEFT;
			gravity |= Gravity.CENTER_VERTICAL;
			usernameET.setGravity(gravity);

			if (!DisplayUtil.isTablet(getActivity())) {
				socialBtnOne.setGravity(gravity);
				socialBtnTwo.setGravity(gravity);
				socialBtnThree.setGravity(gravity);

				// Partner icons sit on the left in left-to-right locales and on the right in
				// right-to-left ones.
				if (!CustomLocaleUtil.isRTL()) {
					socialBtnOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fb, 0, 0, 0);
					socialBtnOne.setGravity(gravity);
					socialBtnTwo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.odnk, 0, 0, 0);
					socialBtnThree.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vk, 0, 0, 0);
				} else {
					socialBtnOne.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.fb, 0);
					socialBtnTwo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.odnk, 0);
					socialBtnThree.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.vk, 0);
				}
			}
		}
	}

	@Override
	public void openVillage() {
		// When visible, it goes to the capital if a village entity was received, else refreshes
		// the supported views; when hidden, it sets the flag for onResume.
		if (PelriRelV6App.isApplicationVisible()) {
			openVillage = false;
			if (villageEntity != null)
				controller.goToCapital(villageEntity, null);
			else
				controller.updateViews(supportedViews);
		} else {
			openVillage = true;
		}
	}
}
