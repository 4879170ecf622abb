/*
 * Runs the splash login screen: it can play a looping logo animation, wires the two login buttons
 * to the caller's listener, and hands language-flag, dialog and animation work to a LoginUIHelper.
 * That helper exists only on non-tablet devices, so every use of it is null-checked. The host is
 * expected to call onAttach, onCreate, onCreateView and initUI in that order. onCreateView loads
 * the animationEntity that animateLogo later gives to the animation layer, and initUI fills the
 * button and hint fields that updateUI, onLocaleChanged and refreshLoginState use.
 * refreshLoginState reads stored credentials to choose between showing the hint and auto-logging
 * in, or showing the buttons.
 */
package org.pelrirel.android.v6.mvc.view.login.splashloginuihandler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Locale;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.flashanimation.AnimationUtil;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationCreator;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationScale;
import org.pelrirel.android.v6.animation.flashanimation.FLAJsonProvider;
import org.pelrirel.android.v6.animation.flashanimation.FLAOnViewDrawer;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.view.login.LoginUIHelper;
import org.pelrirel.android.v6.mvc.view.login.SplashLoginView;
import org.pelrirel.android.v6.util.DisplayUtil;
import org.pelrirel.android.v6.util.ReleaseUtil;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;
import org.pelrirel.android.v6.util.ViewUtil;

public class GoogleUIHandler extends AbstractUIHandler{

	private Button startGameBtn;
	private Button myAccBtn;
	/**
	 * Stays null on tablets because onAttach only fetches it for non-tablet activities.
	 */
	private LoginUIHelper uiHelper;
	/**
	 * Set only when AnimationUtil allows animations, so it can still be null when animateLogo
	 * passes it to the animation layer.
	 */
	private FLAAnimationEntity animationEntity;
	/**
	 * Read by refreshLoginState to delay auto-login; it stays 0 if animateLogo never reached its
	 * size callback.
	 */
	private long animationStartTime;
	private TextView hintTv;
	private View btnsContainer;
	
	@Override
	public void onAttach(Activity activity, LoginUIHelper.StupidInterface progressListener) {
		// On tablets no helper is attached, so the progress listener is not registered anywhere.
		if (!DisplayUtil.isTablet(activity)) {
			uiHelper = LoginUIHelper.getInstance(activity);
			uiHelper.setProgressListener(progressListener);
		} 
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.new_login_view_splash_screen;
	}

	@Override
	public void onCreate(Bundle savedInstanceState, LoginController controller,
			SplashLoginView splashLoginView) {
		if (uiHelper != null) {
			uiHelper.setController(controller);
		}
	}

	@Override
	public View onCreateView(View view, Activity activity,
			boolean animationLoaded) {
		// On tablets the button container and both buttons start hidden in the layout; they are
		// shown here only once the animation data has loaded.
		if (DisplayUtil.isTablet(activity) && animationLoaded) {
			View btnsContainer = view.findViewById(R.id.login_btns_container);
			btnsContainer.setVisibility(View.VISIBLE);
			View startGameBtn = view.findViewById(R.id.start_game_btn);
			startGameBtn.setVisibility(View.VISIBLE);
			View myAccBtn = view.findViewById(R.id.my_account_btn);
			myAccBtn.setVisibility(View.VISIBLE);
		}
		if (AnimationUtil.isAnimationsAllowed()) {
			animationEntity = FLAJsonProvider.getAnimation(R.raw.imperia_logo_all);
		}
		return view;
	}

	@Override
	public void initUI(SplashLoginView splashLoginView, View view, Bundle params,
			boolean isNetworkAvailable, View.OnClickListener listener) {
		// The logo is set up before the buttons are bound, and uiHelper.init runs before the
		// language flag and density-specific tweaks that rely on the helper's views.
		setLogoForStore(view, splashLoginView);
		initAnimatedViews(view, listener);
		if (uiHelper != null){
			int versionCode = ReleaseUtil.getVersionCode(splashLoginView.getActivity());
			boolean isFromSettings = params != null && params.containsKey("from_settings");
			uiHelper.init(view, isNetworkAvailable, isFromSettings, versionCode);
		}
		// On phones, a getDimentions() result of 2 selects the helper's hdpi tweaks.
		if (!DisplayUtil.isTablet(splashLoginView.getActivity()) && DisplayUtil.getDimentions() == 2){
			setHpdiDevicesProperties();
		}
		if (uiHelper != null){
			uiHelper.setLanguageFlag();
		}
		// On phones a result of 1 takes the mdpi path, which skips startAnimations; every other
		// device or result starts the helper's animations.
		if (!DisplayUtil.isTablet(splashLoginView.getActivity()) && DisplayUtil.getDimentions() == 1){
			setMdpiDevicesProperties(view);
		} else {
			startAnimations();
		}
	}

	private void setLogoForStore(final View view, final SplashLoginView splashLoginView) {
		ImageView splashLogo = (ImageView) view.findViewById(R.id.logo_login_view);
		// For the CAFE_BAZAAR store on phones, the static logo is hidden whether or not any
		// animation replaces it.
		if (ReleaseConfigurations.CURRENT_STORE.equals(ReleaseConfigurations.Store.CAFE_BAZAAR) && !DisplayUtil.isTablet(splashLoginView.getActivity())) {
			splashLogo.setVisibility(View.INVISIBLE);
		}
		// For GOOGLE_PLAY, the static logo and the animation are mutually exclusive: hide the
		// image and animate, or show the image.
		if (ReleaseConfigurations.CURRENT_STORE.equals(ReleaseConfigurations.Store.GOOGLE_PLAY) && splashLogo != null) {
			if (AnimationUtil.shouldShowAnimation()) {
				splashLogo.setVisibility(View.INVISIBLE);
				animateLogo(view, splashLoginView);
			} else {
				splashLogo.setVisibility(View.VISIBLE);
			}
		}
	}

	private void animateLogo(final View view, final SplashLoginView splashLoginView) {
		// The check on the view's animation map skips the rebuild once a drawer for this raw
		// resource has been registered through onNewAnimation; that matters because
		// refreshLoginState calls this method again.
		if (AnimationUtil.shouldShowAnimation() && !DisplayUtil.isTablet(splashLoginView.getActivity()) && splashLoginView.getAnimations().get(R.raw.imperia_logo_all) == null) {
			final AnimationLayerFrameLayout animationHolder = (AnimationLayerFrameLayout) view.findViewById(R.id.animation_layer);
			// The builder needs the holder's measured size, so the animation is only built in the
			// size callback, and animationStartTime is stamped there too.
			ViewUtil.getViewSize(animationHolder, new ViewUtil.OnSizeProvidedListener() {
				@Override
				public void onSizeProvided(int width, int height) {
					FLAAnimationCreator.Builder builder = new FLAAnimationCreator.Builder(R.raw.imperia_logo_all);
					builder.setSize(width, height);
					builder.setScalingMode(FLAAnimationScale.AspectFitWidthCenter);
					builder.setShouldLoop(true);
					builder.setDissableAntialise(true);
					animationHolder.setOnAnimation(new AnimationLayerFrameLayout.OnAnimation() {
						@Override
						public void onNewAnimation(FLAOnViewDrawer flaOnViewDrawer) {
							splashLoginView.getAnimations().put(R.raw.imperia_logo_all, flaOnViewDrawer);
						}
					});
					animationHolder.setAnimation(builder, null, -1, 0, 151, animationEntity);
					animationStartTime = SystemClock.elapsedRealtime();
				}
			});
		}
	}

	private void initAnimatedViews(View view, View.OnClickListener listener) {
		hintTv = (TextView) view.findViewById(R.id.hint_bar);
		btnsContainer = view.findViewById(R.id.login_btns_container);
		
		startGameBtn = (Button) view.findViewById(R.id.start_game_btn);
		// Both buttons share the caller's listener, which has to tell them apart by view.
		startGameBtn.setOnClickListener(listener);
		myAccBtn = (Button) view.findViewById(R.id.my_account_btn);
		myAccBtn.setOnClickListener(listener);
	}

	@Override
	public void updateUI(LoginEntity model) {
		if (uiHelper != null){
			uiHelper.setLanguageFlag();
		}
		// A null model, or a call made before initUI has bound hintTv, leaves the hint text
		// unchanged.
		if (model != null && hintTv != null){
			String hintStr = model.getHint();
			hintTv.setText(hintStr);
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
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.logo_layout);
		layout.setVisibility(View.INVISIBLE);
		RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.soldiers_layout);
		ViewGroup.LayoutParams paramsLayout = relativeLayout.getLayoutParams();
		// The soldiers area gets a fixed height of 210 dp; at a density of 2.0 that is 420 px.
		paramsLayout.height = dpToPx(210);
		relativeLayout.setLayoutParams(paramsLayout);
		RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.new_login_view_splash);
		// The splash background image is applied for every store except CAFE_BAZAAR.
		if (!ReleaseConfigurations.CURRENT_STORE.equals(ReleaseConfigurations.Store.CAFE_BAZAAR)) {
			mainLayout.setBackgroundResource(R.drawable.img_splash);
		}
	}

	@Override
	public void startAnimations() {
		if (uiHelper != null){
			uiHelper.startAnimations();
		}
	}

	/**
	 * Uses the system display density and truncates: 10 dp at a density of 1.33 gives 13.3, so 13
	 * px.
	 */
	public int dpToPx(float dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
	}
	
	private boolean shouldDoAutoLogin() {
		boolean shouldDoAutoLogin = false;
		boolean hasPartnerLogin = SharedPreferencesUtil.getBoolean("has_partner_login", false);
		String savedUsername = SharedPreferencesUtil.getString("username", null);
		String savedPassword = SharedPreferencesUtil.getString("password", null);
		String gestUsername = SharedPreferencesUtil.getString("org.pelrirel.android.v6.GUEST_USERNAME", null);

		// Auto-login is chosen if any of these holds: a non-empty saved username together with a
		// non-empty password, the partner-login flag, a non-empty guest username, or a stored
		// Google sign-in. Empty strings count the same as missing.
		if ((savedUsername != null && !savedUsername.equals("") && savedPassword != null && !savedPassword.equals("")) || 
				hasPartnerLogin || (gestUsername != null && !gestUsername.equals("")) || 
				SharedPreferencesUtil.hasGoogleSignIn()) {
			shouldDoAutoLogin = true;
		}
		return shouldDoAutoLogin;
	}

	@SuppressWarnings("unused")
	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		// Only language updates are passed on; any other update type is ignored.
		if (update instanceof LoginLanguageEntity) {
			if (uiHelper != null){
				uiHelper.updateReceived(update, param);
			}
		}
	}

	@Override
	public void refresh(Bundle params) {
		if (uiHelper != null){
			uiHelper.setLanguageFlag();
		}
	}

	@Override
	public void initOnClickListener(boolean actionInProgress) {
		// The language dialog is closed only while an action is in progress and the dialog is
		// actually showing.
		if (uiHelper != null && actionInProgress &&  uiHelper.isLangDialogShown()) {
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
	public void onLocaleChanged(Locale locale, Context context){
		// Reloads both labels from the given context so they follow the new locale; this expects
		// initUI to have bound the buttons already.
		startGameBtn.setText(context.getString(R.string.btn_splash_view_login_google));
		myAccBtn.setText(context.getString(R.string.btn_splash_view_login_imperia));
		if (uiHelper != null) {
			uiHelper.setLanguageFlag();
		}
	}

	@Override
	public void refreshLoginState(final SplashLoginView splashLoginView, Bundle params) {
		boolean isRegisterDialogRequested = false;
		// With no params, or no such key, getBoolean returns false, so the register dialog counts
		// as not requested.
		if (params != null) {
			isRegisterDialogRequested = params.getBoolean("param_show_register_dialog");
		}
		animateLogo(splashLoginView.getView(), splashLoginView);
		// A requested register dialog blocks auto-login even when credentials are stored, so the
		// buttons stay available.
		if (shouldDoAutoLogin() && !isRegisterDialogRequested) {

			// The hint is shown only after the button container has finished hiding, so the two
			// never appear together.
			hideView(btnsContainer, new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					showView(hintTv, null);
				}
			});

			if (uiHelper != null) {
				uiHelper.hideLangBtn();
			}
			long requiredAnimationTime = 2500;//2.5 seconds
			// The logo gets at least 2500 ms before auto-login; if it started 1000 ms ago, the
			// remaining wait is 1500 ms. When it never started, the start time is 0, so the wait
			// is 2500 minus the boot-relative clock.
			long animationLeftTime = requiredAnimationTime - (SystemClock.elapsedRealtime() - animationStartTime);
			if (animationLeftTime <=0 ){
				splashLoginView.autoLogin();
			} else {
				// new Handler() binds to the calling thread's Looper, so this path expects to run
				// on a looper thread such as the UI thread.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						splashLoginView.autoLogin();
					}
				}, animationLeftTime);
			}
		} else {
			// Reverse swap: the buttons and the language button come back only after the hint has
			// finished hiding.
			hideView(hintTv, new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					showView(btnsContainer, null);
					if (uiHelper != null) {
						uiHelper.showLangBtn();
					}
				}
			});
		}
	}
}
