/*
 * Drives the phone and tablet variants of a login splash screen: it binds three login buttons, a
 * hint text and a loading bar from the layout, labels the account button from stored credentials,
 * and runs a chained animation. That animation fades out the loading container and then either
 * starts an automatic login or reveals the buttons. On phones most work goes to a shared
 * LoginUIHelper created in onAttach; on tablets that helper stays null and every call to it is
 * skipped. A static flag records that the loading animation has already played on a tablet.
 */
package org.pelrirel.android.v6.mvc.view.login.vacationMode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Locale;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.view.login.LoginUIHelper;
import org.pelrirel.android.v6.mvc.view.login.LoginUIHelper.StupidInterface;
import org.pelrirel.android.v6.mvc.view.login.SplashLoginView;
import org.pelrirel.android.v6.mvc.view.login.splashloginuihandler.AbstractUIHandler;
import org.pelrirel.android.v6.util.AnimationListeningAdapter;
import org.pelrirel.android.v6.util.DisplayUtil;
import org.pelrirel.android.v6.util.ReleaseUtil;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;

public class JoyGameUIHandler extends AbstractUIHandler {

	private ImageView barBackground;
	private Button joyGameLogin;
	private Button joyGameFBLogin;
	private Button joyGameMyAccBtn;

	private OnClickListener listener;

	/**
	 * Static, so it is shared by every instance for the life of the process; it is only ever set
	 * to true, and only on tablets, after which startLoadingAnimations always takes its
	 * non-animated branch.
	 */
	private static boolean isLoadingShowed = false;

	private Animation textAnimation;
	private Animation btnAnimation;
	private Animation btnContainerAnimation;
	private Animation loadingContainerAnimation;
	private Animation loadingBarAnimation;

	private RelativeLayout loadingContainer;
	private TextView loadingHintTv;
	/**
	 * Stays null on tablets and when onAttach has not run, so every use is guarded by a null
	 * check.
	 */
	private LoginUIHelper uiHelper;

	/**
	 * Assigned in initUI before its first loginType call, because loginType reads a string through
	 * it when no guest name is stored.
	 */
	private Context context;
	/**
	 * Null until updateUI receives a non-null entity; until then loginType leaves the hint text
	 * unchanged.
	 */
	private LoginEntity model;

	private View btnsContainer;

	@Override
	public int getViewLayoutId() {
		return R.layout.joy_game_login_splashcreen;
	}

	@Override
	public void onAttach(Activity activity, StupidInterface progressListener) {
		// Only phones get the helper; onCreate, initUI and the other callbacks reach it only after
		// this has run.
		if (!DisplayUtil.isTablet(activity)) {
			uiHelper = LoginUIHelper.getInstance(activity);
			uiHelper.setProgressListener(progressListener);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState, LoginController controller, SplashLoginView loginView) {
		if (uiHelper != null) {
			uiHelper.setController(controller);
		}
	}

	@Override
	public View onCreateView(View view, Activity activity, boolean animationLoaded) {
		// On a tablet whose animation was already loaded, the button container and both buttons
		// are made visible at once instead of waiting for the loading animation.
		if (DisplayUtil.isTablet(activity) && animationLoaded) {
			View btnsConatier = view.findViewById(R.id.login_btns_container);
			btnsConatier.setVisibility(View.VISIBLE);
			View startGameBtn = view.findViewById(R.id.start_game_btn);
			startGameBtn.setVisibility(View.VISIBLE);
			View myAccBtn = view.findViewById(R.id.my_account_btn);
			myAccBtn.setVisibility(View.VISIBLE);
		}
		return view;
	}

	@Override
	public void initUI(SplashLoginView splashLoginView, View view, Bundle params, boolean isNetworkAvailable,
			OnClickListener listener) {
		loadingHintTv = (TextView) view.findViewById(R.id.hint_bar);
		btnsContainer = view.findViewById(R.id.login_btns_container);
		joyGameLogin = (Button) view.findViewById(R.id.joy_game_login_btn);
		// The same listener serves all three buttons, so it must tell them apart by the clicked
		// view.
		joyGameLogin.setOnClickListener(listener);
		joyGameFBLogin = (Button) view.findViewById(R.id.joygame_btn_login_fb);
		joyGameFBLogin.setOnClickListener(listener);
		joyGameMyAccBtn = (Button) view.findViewById(R.id.joygame_my_account_btn);
		joyGameMyAccBtn.setOnClickListener(listener);
		barBackground = (ImageView) view.findViewById(R.id.loading_bar_bgr);

		loadingContainer = (RelativeLayout) view.findViewById(R.id.loading_container_login_view);
		this.listener = listener;
		context = splashLoginView.getActivity();
		// Must run before startLoadingAnimations, which sets listeners on and starts these
		// animation objects.
		initAnimations(splashLoginView.getActivity());
		if (uiHelper != null) {
			int currentCode = ReleaseUtil.getVersionCode(splashLoginView.getActivity());
			// Only the presence of the key counts; its value is ignored.
			boolean fromSettings = params != null && params.containsKey("from_settings");
			uiHelper.init(view, isNetworkAvailable, fromSettings, currentCode);
		}
		// Phones whose getDimentions() returns 2 get the helper's Hpdi properties.
		if (!DisplayUtil.isTablet(splashLoginView.getActivity()) && DisplayUtil.getDimentions() == 2) {
			setHpdiDevicesProperties();
		}
		if (uiHelper != null) {
			uiHelper.setLanguageFlag();
		}
		// Phones reporting 1 get the Mdpi properties and skip startAnimations; all other cases
		// call it, which does nothing on tablets because the helper is null there.
		if (!DisplayUtil.isTablet(splashLoginView.getActivity()) && DisplayUtil.getDimentions() == 1) {
			setMdpiDevicesProperties(view);
		} else {
			startAnimations();
		}
		// Runs after context is set, so the guest label can be looked up.
		loginType();
	}

	/**
	 * Chains three animations: the bar animation on barBackground ends, then the loading container
	 * animation runs and hides the container on its end, then either autoLogin starts or the
	 * button container animates in. If the container is missing, not visible or already shown, the
	 * end state is applied directly instead.
	 */
	private void startLoadingAnimations(final SplashLoginView splashLoginView) {
		if (loadingContainer != null && loadingContainer.getVisibility() == View.VISIBLE && !isLoadingShowed) {
			loadingContainerAnimation.setAnimationListener(new AnimationListeningAdapter() {

				@Override
				public void onAnimationEnd(Animation animation) {
					super.onAnimationEnd(animation);
					loadingContainer.setVisibility(View.GONE);

					if (shouldDoAutoLogin()) {
						splashLoginView.autoLogin();
						if (uiHelper != null) {
							uiHelper.hideLangBtn();
						}
					} else {
						btnContainerAnimation.setAnimationListener(new AnimationListeningAdapter() {

							@Override
							public void onAnimationStart(Animation animation) {
								super.onAnimationStart(animation);
								// Alpha is reset to 1 because the non-animated branch sets it to 0
								// before an automatic login.
								btnsContainer.setAlpha(1);
								btnsContainer.setVisibility(View.VISIBLE);
								joyGameLogin.startAnimation(btnAnimation);
								joyGameFBLogin.startAnimation(btnAnimation);
								joyGameMyAccBtn.startAnimation(btnAnimation);
								if (uiHelper != null) {
									uiHelper.showLangBtn();
								}
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								super.onAnimationEnd(animation);
							}
						});

						btnsContainer.startAnimation(btnContainerAnimation);
					}
				}
			});
			loadingBarAnimation.setAnimationListener(new AnimationListeningAdapter() {

				@Override
				public void onAnimationEnd(Animation animation) {
					super.onAnimationEnd(animation);

					loadingContainer.startAnimation(loadingContainerAnimation);
				}
			});
			barBackground.startAnimation(loadingBarAnimation);
			// Phones do not set the flag, so they replay the loading animation on each
			// refreshLoginState.
			if (DisplayUtil.isTablet(splashLoginView.getActivity())) {
				isLoadingShowed = true;
			}
		} else {
			if (DisplayUtil.isTablet(splashLoginView.getActivity())) {
				// Without the null check above, a missing loadingContainer would fail here on
				// tablets and in the non-auto-login case.
				loadingContainer.setVisibility(View.INVISIBLE);
			}
			if (shouldDoAutoLogin()) {
				// The buttons are hidden and fully transparent so they do not show while the
				// automatic login runs.
				btnsContainer.setAlpha(0);
				btnsContainer.setVisibility(View.INVISIBLE);
				splashLoginView.autoLogin();
			} else {
				btnsContainer.setAlpha(1);
				btnsContainer.setVisibility(View.VISIBLE);
				loadingContainer.setVisibility(View.INVISIBLE);
				if (uiHelper != null) {
					uiHelper.showLangBtn();
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Restores the button state for every returned result, whatever the request or result
		// code.
		super.onActivityResult(requestCode, resultCode, data);
		btnsContainer.setAlpha(1);
		btnsContainer.setVisibility(View.VISIBLE);
		loadingContainer.setVisibility(View.INVISIBLE);

		if (uiHelper != null) {
			uiHelper.showLangBtn();
		}
	}

	private void setHpdiDevicesProperties() {
		if (uiHelper != null) {
			uiHelper.setHpdiDevicesProperties();
		}
	}

	private void setMdpiDevicesProperties(View view) {
		if (uiHelper != null) {
			uiHelper.setMdpiDevicesProperties();
		}
	}

	@Override
	public void updateUI(LoginEntity model) {
		if (uiHelper != null) {
			uiHelper.setLanguageFlag();
		}
		if (model != null) {
			String hintStr = model.getHint();
			// The hint is also written by the loginType call below, which reads the model stored
			// on the next line.
			loadingHintTv.setText(hintStr);
			this.model = model;
			loginType();
		}
	}

	@Override
	public void refresh(Bundle params) {
		if (uiHelper != null) {
			uiHelper.setLanguageFlag();
		}

		loginType();
	}

	@Override
	public void refreshLoginState(SplashLoginView splashLoginView, Bundle params) {
		startLoadingAnimations(splashLoginView);
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
		if (update instanceof LoginLanguageEntity) {
			if (uiHelper != null) {
				uiHelper.updateReceived(update, param);
			}
		}
	}

	/**
	 * Decides from stored preferences whether to log in without user input; a missing
	 * last_login_type reads as -1, matches no case and yields false. For example, last type
	 * LOGIN_TYPE_JOY_GAME with username "a" and an empty password yields false, while
	 * LOGIN_TYPE_FACEBOOK depends only on the has_partner_login flag.
	 */
	private boolean shouldDoAutoLogin() {
		// hasToSkipAutoSignIn is inherited; when it is true, no stored data is read and the result
		// is false.
		if (!hasToSkipAutoSignIn) {
			int lastType = SharedPreferencesUtil.getInt("last_login_type", -1);
			// 1: JoyGame account, 2: partner login, 3: game account
			switch (lastType) {
			case LOGIN_TYPE_JOY_GAME: {
				String savedUsername = SharedPreferencesUtil.getString("joy_game_username", null);
				String savedPassword = SharedPreferencesUtil.getString("joy_game_password", null);
				return savedUsername != null && !savedUsername.equals("") && savedPassword != null
						&& !savedPassword.equals("");
			}
			case LOGIN_TYPE_FACEBOOK:
				return SharedPreferencesUtil.getBoolean("has_partner_login", false);
			case LOGIN_TYPE_IMPERIAL: {
				String savedUsername = SharedPreferencesUtil.getString("username", null);
				String savedPassword = SharedPreferencesUtil.getString("password", null);
				return savedUsername != null && !savedUsername.equals("") && savedPassword != null
						&& !savedPassword.equals("");
			}
			default:
				break;
			}
		}
		return false;
	}

	/**
	 * Sets the account button to one of three labels. A non-empty username and password give the
	 * login label; otherwise no stored guest name gives the play-as-guest label; a stored guest
	 * name, even an empty one, gives the continue label.
	 */
	private void loginType() {
		if (model != null) {
			String hintStr = model.getHint();
			loadingHintTv.setText(hintStr);
		}

		String savedUsername = SharedPreferencesUtil.getString("username", null);
		String savedPassword = SharedPreferencesUtil.getString("password", null);
		String gestUsername = SharedPreferencesUtil.getString("org.pelrirel.android.v6.GUEST_USERNAME", null);

		// These are the same username and password keys that shouldDoAutoLogin checks for
		// LOGIN_TYPE_IMPERIAL.
		if (savedUsername != null && savedPassword != null && !savedUsername.equals("") && !savedPassword.equals("")) {
			joyGameMyAccBtn.setText(R.string.new_login_login);
		} else if (gestUsername == null) {
			String playAsGuest = context.getString(R.string.play_as_guest);
			joyGameMyAccBtn.setText(playAsGuest);

		} else {
			joyGameMyAccBtn.setText(R.string.login_screen_continue);
		}

		joyGameLogin.setText(R.string.login);
		joyGameFBLogin.setText(R.string.login);
	}

	private void initAnimations(Context context) {
		textAnimation = AnimationUtils.loadAnimation(context, R.anim.login_show_text_animation);
		btnAnimation = AnimationUtils.loadAnimation(context, R.anim.login_show_btn_animation);
		btnContainerAnimation = AnimationUtils.loadAnimation(context, R.anim.login_show_btn_container_animation);
		loadingContainerAnimation = AnimationUtils.loadAnimation(context, R.anim.login_hide_loading_container_animation);
		loadingBarAnimation = AnimationUtils.loadAnimation(context, R.anim.login_loading_bar_animation);
	}

	@Override
	public void initOnClickListener(boolean isActionInProgress) {

		if (uiHelper != null && isActionInProgress && uiHelper.isLangDialogShown()) {
			uiHelper.closeLanguageDialog();
		}

	}

	@Override
	public void clearAnimations() {
		if (uiHelper != null) {
			uiHelper.stopAnimations();
		}
	}

	@Override
	public void startAnimations() {
		if (uiHelper != null) {
			uiHelper.startAnimations();
		}
	}

	@Override
	public void onLocaleChanged(Locale locale, Context context) {
		if (uiHelper != null) {
			uiHelper.setLanguageFlag();
		}
		loginType();
	}

}
