/*
 * Hosts the login views and sizes each root view, and sets up and tears down a store that needs an
 * activity as its context. The sizing callback is registered before the parent's onCreate because
 * that call may already show the first view.
 */
package org.pelrirel.android.v6.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.pelrirel.android.v6.appstore.AppStoreState;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.util.ViewConfigurations;

/**
 * Hosts the login views: the splash login screen, and on tablets the other login and realm
 * views, sized as ViewConfigurations says. A store that works through an activity is set up here.
 */
public class LoginActivity extends DispatcherActivity {

	@SuppressWarnings("rawtypes")
	private AppStoreState activityStoreState;

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		// The false flag limits the callback to fragments of this manager, not fragments nested in
		// them.
		getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
			@Override
			public void onFragmentViewCreated(FragmentManager fm, Fragment fragment, View view, Bundle state) {
				// Only the fragment in the content container, where views are shown, is resized.
				if (fragment.getId() == android.R.id.content) {
					int height = ViewConfigurations.getLoginFragmentRootLayoutHeightFor(
							fragment.getClass().getCanonicalName());
					view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height,
							Gravity.CENTER));
				}
			}
		}, false);
		super.onCreate(savedInstanceState);
		AppStoreState storeState = ReleaseConfigurations.CURRENT_STORE.state();
		Class<?> contextType = storeState.getContextType();
		// Set up here only when the store accepts this activity but not the Application, the one
		// case PelriRelV6App.initStoreState skips.
		if (contextType != null && contextType.isInstance(this) && !contextType.isInstance(getApplication())) {
			activityStoreState = storeState;
			activityStoreState.init(this);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onDestroy() {
		// Only a store this instance set up is destroyed.
		if (activityStoreState != null) {
			activityStoreState.destroy(this);
		}
		super.onDestroy();
	}
}
