/*
 * Classifies view classes by canonical name to choose the hosting activity, intent flags, theme
 * and login layout height. Two static sets are built once at class load: login views and main-game
 * views. Callers must pass Class.getCanonicalName(), because getName differs for nested classes
 * and would match nothing.
 */
package org.pelrirel.android.v6.util;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import java.util.HashSet;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.activity.LoginActivity;
import org.pelrirel.android.v6.activity.MainGameActivity;
import org.pelrirel.android.v6.mvc.view.chooserealm.ChangeRealmView;
import org.pelrirel.android.v6.mvc.view.chooserealm.ChooseRealmView;
import org.pelrirel.android.v6.mvc.view.login.EndRealmView;
import org.pelrirel.android.v6.mvc.view.login.JoyGameLoginView;
import org.pelrirel.android.v6.mvc.view.login.LoginForgotPasswordView;
import org.pelrirel.android.v6.mvc.view.login.LoginScreenView;
import org.pelrirel.android.v6.mvc.view.login.SplashLoginView;
import org.pelrirel.android.v6.mvc.view.login.register.LoginRegistrationEmailView;
import org.pelrirel.android.v6.mvc.view.login.register.LoginRegistrationFacebookView;
import org.pelrirel.android.v6.mvc.view.login.register.LoginRegistrationPassView;
import org.pelrirel.android.v6.mvc.view.login.register.LoginRegistrationUserView;
import org.pelrirel.android.v6.mvc.view.login.vacationMode.VacationModeView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public class ViewConfigurations {

	/**
	 * Membership in this set picks the activity only on tablets, but it picks the theme on every
	 * device.
	 */
	private static HashSet<String> viewsLogin = new HashSet<String>();
	private static HashSet<String> viewsMain;

	static {
		viewsLogin.add(SplashLoginView.class.getCanonicalName());
		viewsLogin.add(LoginScreenView.class.getCanonicalName());
		viewsLogin.add(LoginRegistrationUserView.class.getCanonicalName());
		viewsLogin.add(LoginRegistrationPassView.class.getCanonicalName());
		viewsLogin.add(LoginRegistrationEmailView.class.getCanonicalName());
		viewsLogin.add(LoginForgotPasswordView.class.getCanonicalName());
		viewsLogin.add(ChooseRealmView.class.getCanonicalName());
		viewsLogin.add(JoyGameLoginView.class.getCanonicalName());
		viewsLogin.add(LoginRegistrationFacebookView.class.getCanonicalName());

		// This reaches the app singleton during static initialization, so the app instance must
		// exist before this class first loads. ChangeRealmView counts as a login view only on
		// phones, so on tablets it gets the dispatcher theme.
		if (!DisplayUtil.isTablet(PelriRelV6App.getInstance())) {
			viewsLogin.add(ChangeRealmView.class.getCanonicalName());
		}

		viewsMain = new HashSet<String>();
		viewsMain.add(VillageView.class.getCanonicalName());
		viewsMain.add(GlobalMapView.class.getCanonicalName());
		viewsMain.add(VacationModeView.class.getCanonicalName());
		viewsMain.add(EndRealmView.class.getCanonicalName());
	}

	/**
	 * On a tablet, any login view maps to LoginActivity; on a phone, only SplashLoginView does.
	 * Example: on a phone, ChooseRealmView is not the splash and is not in viewsMain, so the
	 * result is DispatcherActivity; on a tablet it is in viewsLogin, so the result is
	 * LoginActivity. Tablet status is checked again on each call.
	 */
	public static Class<? extends DispatcherActivity> getActivityClassFor(String viewClass) {
		boolean isTablet = DisplayUtil.isTablet(PelriRelV6App.getInstance());
		if ((isTablet && !viewsLogin.contains(viewClass))
				|| (!isTablet && !SplashLoginView.class.getCanonicalName().equals(viewClass))) {
			if (viewsMain.contains(viewClass)) {
				return MainGameActivity.class;
			}
			return DispatcherActivity.class;
		} else {
			return LoginActivity.class;
		}

	}

	/**
	 * MainGameActivity targets and the splash view get CLEAR_TOP with SINGLE_TOP, which reuses an
	 * existing instance and finishes the activities above it. Every other view gets an empty
	 * array, so callers must handle having no flags.
	 */
	public static int[] getIntentFlagsFor(String viewClass, Class<? extends Activity> activityClass) {
		int cleanTaskFlag = 0;
		int doublePrevent = 0;
		if (MainGameActivity.class.equals(activityClass)
				|| SplashLoginView.class.getCanonicalName().equals(viewClass)) {
			cleanTaskFlag = Intent.FLAG_ACTIVITY_CLEAR_TOP;
			doublePrevent = Intent.FLAG_ACTIVITY_SINGLE_TOP;
			return new int[]{cleanTaskFlag, doublePrevent};
		} else {
			return new int[]{};
		}
	}

	public static int getDispatcherThemeFor(String viewClass) {
		return viewsLogin.contains(viewClass) ? R.style.AppThemeLogin : R.style.ThemeDispatcher;
	}

	/**
	 * Only the two realm-picking views fill the parent's height; any other name, null included,
	 * wraps its content.
	 */
	public static int getLoginFragmentRootLayoutHeightFor(String viewClass) {
		return ChangeRealmView.class.getCanonicalName().equals(viewClass) ||
				ChooseRealmView.class.getCanonicalName().equals(viewClass) ?
				ViewGroup.LayoutParams.MATCH_PARENT
				: ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	/**
	 * Calls equals on the constant, so a null name gives false instead of throwing.
	 */
	public static boolean shouldBeUpdatedWithNull(String viewClass) {
		return SplashLoginView.class.getCanonicalName().equals(viewClass)
				|| GlobalMapView.class.getCanonicalName().equals(viewClass);
	}
}
