/*
 * Splash and login handler for a store layout with a loading bar, a start-game button and an
 * account button. onAttach creates a LoginUIHelper on phones only. initUI binds the views, loads
 * the animations, sets up the helper and calls loginType, which labels the buttons from the saved
 * credentials and any guest name. refreshLoginState runs the loading sequence: the bar animation,
 * then the container fade-out, then either automatic login or a reveal of the buttons followed by
 * the hint. updateUI, refresh and locale changes all rerun loginType. The cached model and the
 * static isLoadingShowed flag are shared between these steps.
 */
package org.pelrirel.android.v6.mvc.view.login.splashloginuihandler;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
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
import org.pelrirel.android.v6.mvc.view.login.LoginUIHelper;
import org.pelrirel.android.v6.mvc.view.login.SplashLoginView;
import org.pelrirel.android.v6.util.AnimationListeningAdapter;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.DisplayUtil;
import org.pelrirel.android.v6.util.ReleaseUtil;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;
import org.pelrirel.android.v6.util.UIUtils;

public class CafeBazaarUIHandler extends GoogleUIHandler {
    private TextView loginHintTv, loadingHintTv, firstTimeTv;
    private View btnsContainer;
    private ImageView barBackground;
    private RelativeLayout loadingContainer;
    private View.OnClickListener listener;
    private Button startGameBtn, myAccBtn;
    /**
     * Loaded once by initAnimations; startLoadingAnimations reuses them and sets new listeners on
     * each run.
     */
    private Animation loadingContainerAnimation, loadingBarAnimation,
            btnContainerAnimation, btnAnimation, textAnimation;
    /**
     * Static, so it outlives handler instances. It is set only on tablets once the loading
     * sequence has started, so later calls on tablets go straight to the final state.
     */
    private static boolean isLoadingShowed;
    private Context context;
    /**
     * Created only on phones in onAttach and null on tablets, which is why every use is
     * null-checked.
     */
    private LoginUIHelper uiHelper;
    /**
     * The last non-null model from updateUI; loginType reuses its hint.
     */
    private LoginEntity model;

    @Override
    public int getViewLayoutId() {
        return R.layout.cafe_bazaar_login_splash_screen;
    }

    @Override
    public void onAttach(Activity activity, LoginUIHelper.StupidInterface progressListener) {
        if (!DisplayUtil.isTablet(activity)) {
            uiHelper = LoginUIHelper.getInstance(activity);
            uiHelper.setProgressListener(progressListener);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, LoginController controller,
                         SplashLoginView splashLoginView) {
        if (null != uiHelper) {
            uiHelper.setController(controller);
        }
    }

    @Override
    public View onCreateView(View v, Activity activity,
                             boolean isTitleAnimationTurnedOff) {
        // On a tablet with the title animation turned off, no intro animation will reveal the
        // buttons, so they are made visible here.
        if (DisplayUtil.isTablet(activity) && isTitleAnimationTurnedOff) {
            View btnsContainer = v.findViewById(R.id.login_btns_container);
            btnsContainer.setVisibility(View.VISIBLE);
            View startGameBtn = v.findViewById(R.id.start_game_btn);
            startGameBtn.setVisibility(View.VISIBLE);
            View myAccBtn = v.findViewById(R.id.my_account_btn);
            myAccBtn.setVisibility(View.VISIBLE);
        }
        return v;
    }

    @Override
    public void initUI(SplashLoginView splashLoginView, View view,
                       Bundle savedInstanceState, boolean isTitleAnimationTurnedOff,
                       android.view.View.OnClickListener listener) {
        loginHintTv = (TextView) view.findViewById(R.id.hint_text);
        loadingHintTv = (TextView) view.findViewById(R.id.hint_bar);
        btnsContainer = view.findViewById(R.id.login_btns_container);
        startGameBtn = (Button) view.findViewById(R.id.start_game_btn);
        startGameBtn.setOnClickListener(listener);
        myAccBtn = (Button) view.findViewById(R.id.my_account_btn);
        myAccBtn.setOnClickListener(listener);
        firstTimeTv = (TextView) view.findViewById(R.id.login_first_time);
        barBackground = (ImageView) view.findViewById(R.id.loading_bar_bgr);
        loadingContainer = (RelativeLayout) view.findViewById(R.id.loading_container_login_view);
        this.listener = listener;
        // Kept for the string lookups in loginType. initUI must therefore run before updateUI,
        // refresh or onLocaleChanged, since all of them call loginType.
        context = splashLoginView.getContext();
        initAnimations(splashLoginView.getActivity());
        if (null != uiHelper) {
            int versionCode = ReleaseUtil.getVersionCode(splashLoginView.getActivity());
            // Data is refreshed only when the saved state holds a "from_settings" key.
            boolean refreshData = ((null != savedInstanceState) && (savedInstanceState.containsKey("from_settings")));
            uiHelper.init(view, isTitleAnimationTurnedOff, refreshData, versionCode);
        }
        // On phones, a getDimentions value of 2 or 1 selects the matching helper adjustment.
        if (!DisplayUtil.isTablet(splashLoginView.getActivity())
                && (DisplayUtil.getDimentions() == 2)) {
            setHpdiDevicesProperties();
        }
        if (!DisplayUtil.isTablet(splashLoginView.getActivity())
                && (DisplayUtil.getDimentions() == 1)) {
            setMdpiDevicesProperties(view);
        }
        // The buttons are labelled from the saved preferences right away, before any model
        // arrives.
        loginType();
    }

    private void startLoadingAnimations(final SplashLoginView splashLoginView) {
        // The animated path runs only if the container exists, is visible and has not yet been
        // shown on a tablet. Otherwise the final state is set directly in the else branch.
        if ((loadingContainer != null)
                && (loadingContainer.getVisibility() == View.VISIBLE)
                && !isLoadingShowed) {
            // This listener is attached before the bar animation starts, because the bar's end is
            // what starts the container animation.
            loadingContainerAnimation
                    .setAnimationListener(new AnimationListeningAdapter() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            super.onAnimationEnd(animation);
                            loadingContainer.setVisibility(View.GONE);
                            // After the container is gone, saved credentials lead to automatic
                            // login; otherwise the buttons are revealed.
                            if (shouldDoAutoLogin()) {
                                splashLoginView.autoLogin();
                            } else {
                                btnContainerAnimation
                                        .setAnimationListener(new AnimationListeningAdapter() {
                                            @Override
                                            public void onAnimationStart(Animation animation) {
                                                super.onAnimationStart(animation);
                                                // The hint is hidden while the buttons animate in,
                                                // then faded in by textAnimation once the container
                                                // animation ends.
                                                loginHintTv
                                                        .setVisibility(View.INVISIBLE);
                                                btnsContainer.setAlpha(1f);
                                                btnsContainer
                                                        .setVisibility(View.VISIBLE);
                                                startGameBtn
                                                        .startAnimation(btnAnimation);
                                                myAccBtn.startAnimation(btnAnimation);
                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {
                                                super.onAnimationEnd(animation);
                                                loginHintTv
                                                        .startAnimation(textAnimation);
                                            }
                                        });
                                btnsContainer.startAnimation(btnContainerAnimation);
                            }

                        }

                    });
            loadingBarAnimation
                    .setAnimationListener(new AnimationListeningAdapter() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            super.onAnimationEnd(animation);
                            loadingContainer
                                    .startAnimation(loadingContainerAnimation);

                        }
                    });
            barBackground.startAnimation(loadingBarAnimation);
            // Only tablets set this flag, so on phones the sequence plays again on each call while
            // the container is visible.
            if (DisplayUtil.isTablet(splashLoginView.getActivity())) {
                isLoadingShowed = true;
            }
        } else {
            if (DisplayUtil.isTablet(splashLoginView.getActivity())) {
                loadingContainer.setVisibility(View.INVISIBLE);
            }
            if (shouldDoAutoLogin()) {
                // Alpha 0 and INVISIBLE keep the buttons from flashing while automatic login runs.
                btnsContainer.setAlpha(0f);
                btnsContainer.setVisibility(View.INVISIBLE);
                splashLoginView.autoLogin();
            } else {
                btnsContainer.setAlpha(1f);
                btnsContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setHpdiDevicesProperties() {
        if (null != uiHelper) {
            uiHelper.setHpdiDevicesProperties();
        }
    }

    private void setMdpiDevicesProperties(View view) {
        if (null != uiHelper) {
            uiHelper.setMdpiDevicesProperties();
        }
    }

    @Override
    public void updateUI(LoginEntity model) {
        // A null model is ignored and the previous hint stays. Because loginType then replaces
        // loginHintTv's text with a prompt string, the model hint remains only on loadingHintTv.
        if (model != null) {
            String hintStr = model.getHint();
            loginHintTv.setText(hintStr);
            loadingHintTv.setText(hintStr);
            this.model = model;
            loginType();
        }
    }

    @Override
    public void refresh(Bundle params) {

        loginType();
    }

    @Override
    public void refreshLoginState(SplashLoginView splashLoginView,
                                  Bundle params) {
        startLoadingAnimations(splashLoginView);
    }

    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(
            Object result, Bundle data) {
    }

    private boolean shouldDoAutoLogin() {
        // Automatic login happens when the skip flag is clear and either both saved username and
        // password are non-empty or has_partner_login is true. For example, username "user1" with
        // password "" gives false unless the partner flag is set.
        boolean shouldDoAutoLogin = false;
        if (!hasToSkipAutoSignIn) {
            boolean hasPartnerLogin = SharedPreferencesUtil.getBoolean("has_partner_login", false);
            String savedUsername = SharedPreferencesUtil.getString("username", null);
            String savedPassword = SharedPreferencesUtil.getString("password", null);
            shouldDoAutoLogin = (savedUsername != null
                    && !savedUsername.equals("") && savedPassword != null
                    && !savedPassword.equals(""))
                    || hasPartnerLogin;
        }
        return shouldDoAutoLogin;
    }

    private void loginType() {
        if (model != null) {
            String hintStr = model.getHint();
            loginHintTv.setText(hintStr);
            loadingHintTv.setText(hintStr);
        }
        // A mixed case, such as a saved username with a null password, falls to the else branch
        // and is shown as a returning user.
        String savedUsername = SharedPreferencesUtil.getString("username", null);
        String savedPassword = SharedPreferencesUtil.getString("password", null);
        String gestUsername = SharedPreferencesUtil.getString("org.pelrirel.android.v6.GUEST_USERNAME", null);
        firstTimeTv.setText(R.string.login_first_time);
        String startGameText, loginAsText;
        // Both saved values null or both empty count as a first-time user.
        if ((savedUsername == null && savedPassword == null)
                || ("".equals(savedUsername) && "".equals(savedPassword))) {
            firstTimeTv.setVisibility(View.VISIBLE);
            // With no guest name, the start button reads start-game and as-guest on two lines;
            // with a guest name, it reads continue.
            if (gestUsername == null) {
                startGameText = context.getString(R.string.login_start_game_str);
                loginAsText = context.getString(R.string.login_as_guest);
                String playAsGuest = CustomLocaleUtil.formatWithLocale("%s\n%s", startGameText,  loginAsText);
                startGameBtn.setText(playAsGuest);
                myAccBtn.setText(R.string.login_my_account);
            } else {
                startGameBtn.setText(R.string.login_screen_continue);
                myAccBtn.setText(R.string.login_my_account);
            }
            loginHintTv.setText(R.string.new_login_prompt_login_three);
            loginHintTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.esra_cert, 0, 0, 0);
            UIUtils.clearClickableText(loginHintTv);
        } else {
            firstTimeTv.setVisibility(View.INVISIBLE);
            startGameText = context.getString(R.string.login_start_game_str);
            loginAsText = context.getString(R.string.login_with);
            // The label is built as the start text, a line break, the login-with text, a space and
            // the saved username.
            String playAsName = CustomLocaleUtil.formatWithLocale("%s\n%s %s", startGameText, loginAsText, savedUsername);
            startGameBtn.setText(playAsName);
            myAccBtn.setText(context.getString(R.string.new_login_register));
            loginHintTv.setText(context.getString(R.string.new_login_prompt_login_two_no_social));
            loginHintTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.esra_cert, 0, 0, 0);
            // Returning users get a clickable hint that goes to the same listener as the buttons.
            UIUtils.initClickableTextInDefaultBackground(
                    context, loginHintTv, listener);
        }
    }

    private void initAnimations(Context context) {
        textAnimation = AnimationUtils.loadAnimation(context,
                R.anim.login_show_text_animation);
        btnAnimation = AnimationUtils.loadAnimation(context,
                R.anim.login_show_btn_animation);
        btnContainerAnimation = AnimationUtils.loadAnimation(context,
                R.anim.login_show_btn_container_animation);
        loadingContainerAnimation = AnimationUtils.loadAnimation(
                context, R.anim.login_hide_loading_container_animation);
        loadingBarAnimation = AnimationUtils.loadAnimation(context,
                R.anim.login_loading_bar_animation);
    }

    @Override
    public void initOnClickListener(boolean value) {
    }

    @Override
    public void clearAnimations() {
    }

    @Override
    public void startAnimations() {
    }

    @Override
    public void onLocaleChanged(Locale locale, Context context) {
        // A locale change only relabels, through loginType, which reads the strings again from the
        // stored context.
        loginType();
    }
}
