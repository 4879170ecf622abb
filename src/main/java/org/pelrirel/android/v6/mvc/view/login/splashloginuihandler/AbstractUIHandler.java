/*
 * Base class for splash and login screen handlers. Subclasses fill in the layout, lifecycle, UI
 * update, animation and locale hooks. The class provides fade-in and fade-out helpers that call a
 * listener even when there is no view. A static flag, shared by all handlers, tells subclasses to
 * skip automatic sign-in.
 */
package org.pelrirel.android.v6.mvc.view.login.splashloginuihandler;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.Locale;

import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.view.login.LoginUIHelper;
import org.pelrirel.android.v6.mvc.view.login.SplashLoginView;
import org.pelrirel.android.v6.util.AnimationsUtil;

public abstract class AbstractUIHandler {

    public static final int LOGIN_TYPE_GUEST = 0;
    public static final int LOGIN_TYPE_JOY_GAME = 1;
    public static final int LOGIN_TYPE_FACEBOOK = 2;
    public static final int LOGIN_TYPE_IMPERIAL = 3;

    /**
     * Static, so one value is shared by every handler instance and outlives any single instance;
     * subclasses read it before signing in automatically.
     */
    protected static boolean hasToSkipAutoSignIn;
    
    public abstract int getViewLayoutId();

    public abstract void onAttach(Activity activity, LoginUIHelper.StupidInterface progressListener);

    public abstract void onCreate(Bundle savedInstanceState,
                                  LoginController controller, SplashLoginView splashLoginView);

    public abstract View onCreateView(View v, Activity activity,
                                      boolean isTitleAnimationTurnedOff);

    public abstract void initUI(SplashLoginView splashLoginView, View view,
                                Bundle savedInstanceState, boolean isTitleAnimationTurnedOff, android.view.View.OnClickListener listener);
    
    public abstract void updateUI(LoginEntity model);

    public abstract void refresh(Bundle params);

    public abstract void clearAnimations();

    public abstract void initOnClickListener(boolean isSlidingMenuOpen);
    
    public abstract void refreshLoginState(SplashLoginView splashLoginView, Bundle params);
    
    public abstract void startAnimations();
    
    public abstract void onLocaleChanged(Locale locale, Context context);

    public abstract <E extends Serializable, C extends IOController> void updateReceived(
            Object update, Bundle data);
    
    /**
     * Empty by default, so a subclass that does not handle activity results need not override it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}


    /**
     * With a null view, the listener gets onAnimationEnd(null) at once so the caller's chain still
     * continues; listeners must accept a null animation. Otherwise the view fades to alpha 0 over
     * DURATION_SHORT and is set GONE after the same delay, so it leaves the layout only once the
     * fade is over.
     */
    protected void hideView(final View viewToHide,
                            Animator.AnimatorListener animatorListener) {
        if (viewToHide == null) {
            if (null != animatorListener) {
                animatorListener.onAnimationEnd(null);
            }
            return;
        }
        viewToHide
                .animate()
                .alpha(0)
                .setDuration(AnimationsUtil.DURATION_SHORT)
                .setListener(animatorListener);

        viewToHide.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewToHide.setVisibility(View.GONE);
            }
        }, AnimationsUtil.DURATION_SHORT);
    }

    /**
     * The view is made VISIBLE before it fades to alpha 1, because an invisible view would not
     * show the fade. A null view is handled as in hideView.
     */
    protected void showView(View viewToShow,
                            Animator.AnimatorListener animatorListener) {
        if (viewToShow == null) {
            if (null != animatorListener) {
                animatorListener.onAnimationEnd(null);
            }
            return;
        }
        viewToShow.setVisibility(View.VISIBLE);
        viewToShow
                .animate()
                .alpha(1)
                .setDuration(AnimationsUtil.DURATION_SHORT)
                .setListener(animatorListener);
    }
    
    public static boolean isHasToSkipAutoSignIn() {
    	return hasToSkipAutoSignIn;
    	
    }
    
    public static void setHasToSkipAutoSignIn(boolean hasToSkipAutoSignIn) {
    	AbstractUIHandler.hasToSkipAutoSignIn = hasToSkipAutoSignIn;
    	
    }

}
