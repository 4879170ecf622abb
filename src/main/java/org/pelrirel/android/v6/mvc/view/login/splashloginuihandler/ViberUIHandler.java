/*
 * Runs a splash login screen that is built around a token stored in preferences. onCreate must run
 * before onCreateView, because it creates the handler and runnable that onCreateView posts; that
 * runnable removes the intro frame once the logo's frame animation plus 1700 ms has passed. initUI
 * binds the connect and guest buttons. updateLoginViewState switches between a connect look and a
 * login look depending on whether a non-empty token is stored. refreshLoginState also calls
 * viberLogin when shouldDoAutoLogin approves. A ViberLoginUIHelper, present only on non-tablets,
 * manages the language flag and dialog.
 */
package org.pelrirel.android.v6.mvc.view.login.splashloginuihandler;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.Serializable;
import java.util.Locale;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.view.login.LoginUIHelper;
import org.pelrirel.android.v6.mvc.view.login.SplashLoginView;
import org.pelrirel.android.v6.mvc.view.login.ViberLoginUIHelper;
import org.pelrirel.android.v6.util.DisplayUtil;
import org.pelrirel.android.v6.util.PackageUtil;
import org.pelrirel.android.v6.util.ReleaseUtil;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;

public class ViberUIHandler extends AbstractUIHandler{

	private Button connectWithViber;
	private Button playAsGuest;
	private ImageView casket;
	private ImageView viberLogo;
	private FrameLayout viberFrame;
	/**
	 * Created in onCreate; onCreateView posts runnable on it and will fail if onCreate has not run
	 * yet.
	 */
	private Handler handler;
	private Runnable runnable;
	private ViberLoginUIHelper uiHelper;
	private ImageView btnLogo;
	/**
	 * Looked up on the activity rather than the inflated view, so the runnable gives it a
	 * background only when the activity already contains it.
	 */
	private ViewGroup loginUIRoot;

	@Override
	public void onAttach(Activity activity, LoginUIHelper.StupidInterface progressListener) {
		if (!DisplayUtil.isTablet(activity)) {
			// The cast relies on LoginUIHelper.getInstance returning a ViberLoginUIHelper for this
			// activity.
			uiHelper = (ViberLoginUIHelper) LoginUIHelper.getInstance(activity);
			uiHelper.setProgressListener(progressListener);
		}
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.viber_login_view_splash_screen;
	}

	@Override
	public void onCreate(Bundle savedInstanceState, LoginController controller,
						 final SplashLoginView splashLoginView) {
		// The load dialog stays suppressed until the delayed runnable resets this flag, that is,
		// while the intro frame is showing.
		splashLoginView.setShouldSkipLoadDialog(true);
		handler = new Handler();
		runnable = new Runnable() {
			@Override
			public void run() {
				splashLoginView.setShouldSkipLoadDialog(false);
				if (viberFrame != null) {
					viberFrame.setVisibility(View.GONE);
					if (loginUIRoot != null) {
						loginUIRoot.setBackgroundResource(R.drawable.viber_bgr_landscape_d);
					}
				}
			}
		};
		if (uiHelper != null) {
			uiHelper.setController(controller);
		}
	}

	@Override
	public View onCreateView(View view, Activity activity,
			boolean animationLoaded) {
		viberFrame = (FrameLayout) view.findViewById(R.id.viber_frame);
		viberFrame.setVisibility(View.VISIBLE);
		viberLogo = (ImageView) view.findViewById(R.id.iv_logo);
		// Raises the main looper thread's priority to the maximum.
		activity.getMainLooper().getThread().setPriority(Thread.MAX_PRIORITY);
		final AnimationDrawable animationDrawable = (AnimationDrawable) viberLogo.getDrawable();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				animationDrawable.start();
			}
		});

		// Uses the first frame's duration for every frame: 100 ms per frame with 20 frames gives
		// 2000 + 1700 = 3700 ms before the intro frame is hidden.
		long time = animationDrawable.getDuration(0) * animationDrawable.getNumberOfFrames() + 1700;
		handler.postDelayed(runnable, time);
		loginUIRoot = (ViewGroup) activity.findViewById(R.id.login_ui_root);
		return view;
	}

	@Override
	public void initUI(SplashLoginView splashLoginView, View view, Bundle params,
			boolean isNetworkAvailable, View.OnClickListener listener) {
		connectWithViber = (Button) view.findViewById(R.id.viber_connect);
		connectWithViber.setOnClickListener(listener);
		playAsGuest = (Button) view.findViewById(R.id.play_as_guest);
		playAsGuest.setOnClickListener(listener);
		casket = (ImageView) view.findViewById(R.id.viber_casket);
		btnLogo = (ImageView) view.findViewById(R.id.btn_logo);
		// This runs after the buttons and casket are bound so that the visibility guard passes;
		// the helper is not initialised until after it.
		updateLoginViewState();
		if (uiHelper != null){
			int versionCode = ReleaseUtil.getVersionCode(splashLoginView.getActivity());
			boolean isFromSettings = params != null && params.containsKey("from_settings");
			uiHelper.init(view, isNetworkAvailable, isFromSettings, versionCode);
		}
		if (uiHelper != null) {
			uiHelper.setLanguageFlag();
		}
		// On tablets the language button is removed and the root background made transparent.
		if (DisplayUtil.isTablet(splashLoginView.getActivity())){
			ImageButton langBtn = (ImageButton) view.findViewById(R.id.lang_btn);
			langBtn.setVisibility(View.GONE);
			RelativeLayout root = (RelativeLayout) view.findViewById(R.id.new_login_view_splash);
			root.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	private void updateLoginViewState() {
		String token = SharedPreferencesUtil.getViberToken();
		if (proceedWithViewsProcessing()){
			// A null or empty token gives the connect look: guest button, casket and language
			// button visible. Any other token switches to the login text and hides them.
			if (token == null || token.equals("")) {
				playAsGuest.setVisibility(View.VISIBLE);
				connectWithViber.setText(R.string.viber_connect);
				casket.setVisibility(View.VISIBLE);
				if (uiHelper!=null) {
					uiHelper.showLangBtn();
				}
			} else {
				playAsGuest.setVisibility(View.INVISIBLE);
				connectWithViber.setText(R.string.viber_login);
				casket.setVisibility(View.INVISIBLE);
				if (uiHelper!=null) {
					uiHelper.hideLangBtn();
				}
			}
		}
	}
	/**
	 * Is false until initUI has bound these three views, which makes earlier calls to the view
	 * updates do nothing.
	 */
	private boolean proceedWithViewsProcessing(){
		return playAsGuest != null && connectWithViber != null && casket != null;
	}
	@Override
	public void updateUI(LoginEntity model) {
		if (uiHelper != null) {
			uiHelper.setLanguageFlag();
		}
	}

	@Override
	public void clearAnimations() {
		//ignore
	}
	
	@Override
	public void refreshLoginState(SplashLoginView splashLoginView, Bundle params) {
		// This must run before updateLoginViewState because it can clear the stored token; with
		// the app missing, the token is emptied first and the connect look is then shown.
		boolean shouldDoAutoLogin = shouldDoAutoLogin(splashLoginView.getContext());
		updateLoginViewState();
		if (proceedWithViewsProcessing()) {
			if (shouldDoAutoLogin) {
				connectWithViber.setVisibility(View.INVISIBLE);
				btnLogo.setVisibility(View.INVISIBLE);
				if (uiHelper != null) {
					uiHelper.hideLangBtn();
				}
				// Auto-login hides the button and its logo, then logs in with the token that is
				// stored at this point.
				splashLoginView.viberLogin(SharedPreferencesUtil.getViberToken());
			} else {
				connectWithViber.setVisibility(View.VISIBLE);
				btnLogo.setVisibility(View.VISIBLE);
			}
		}
	}

	@SuppressWarnings("unused")
	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		// Only language updates reach the helper.
		if (update instanceof LoginLanguageEntity) {
			if (uiHelper!=null) {
				uiHelper.updateReceived(update, param);
			}
		}
	}

	@Override
	public void refresh(Bundle params) {
		if (uiHelper!=null) {
			uiHelper.setLanguageFlag();
		}
	}

	@Override
	public void initOnClickListener(boolean actionInProgress) {
		// Closes the language dialog only when an action is in progress and the dialog is open.
		if (uiHelper != null && actionInProgress &&  uiHelper.isLangDialogShown()) {
			uiHelper.closeLanguageDialog();
		}
	}

	@Override
	public void onLocaleChanged(Locale locale, Context context) {
		if (uiHelper != null) {
			uiHelper.setLanguageFlag();
		}
	}

	@Override
	public void startAnimations() {
		//ignore
	}

	public boolean shouldDoAutoLogin(Context context) {
		boolean shouldDoAutoLogin = false;
		// Without the app installed, the stored token is reset to empty and auto-login is refused.
		if (PackageUtil.isViberInstalled(context)) {
			String token = SharedPreferencesUtil.getViberToken();
			if (token != null && !token.equals("")) {
                // A force flag grants exactly one auto-login: it is cleared straight away, so
                // later calls fall back to the stored auto sign-in setting.
                if (SharedPreferencesUtil.hasForceViberAutoSignIn()) {
                    shouldDoAutoLogin = true;
                    SharedPreferencesUtil.saveForceViberAutoSignIn(false);
                } else {
                    shouldDoAutoLogin = SharedPreferencesUtil.hasViberAutoSignIn();
                }
			} else {
				// With the app installed but no token, the auto sign-in setting is switched off.
				SharedPreferencesUtil.saveViberAutoSignIn(false);
			}
		} else {
			SharedPreferencesUtil.saveViberToken("");
		}
		return shouldDoAutoLogin;
	}
	
}
