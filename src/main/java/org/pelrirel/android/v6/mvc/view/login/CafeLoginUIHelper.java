/*
 * A login UI helper variant that turns the login animations into no-ops, and whose init sets up
 * only the development buttons and a version label.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;

public class CafeLoginUIHelper extends LoginUIHelper {

	/**
	 * Replaces the inherited animationState after super runs, so start, stop and init on it do
	 * nothing.
	 */
	protected CafeLoginUIHelper(Activity context) {
		super(context);
		// login animations are disabled here
		animationState = new LoginAnimationState() {
			@Override
			public void startAnimations() {
			}

			@Override
			public void stopAnimations() {
			}

			@Override
			public void init(View view) {
			}
		};
	}

	/**
	 * Does not call super.init. The label is built from fixed strings, "v" and "6.6.2" giving
	 * "v.6.6.2", and appVersion reaches only initDevelopmentButtons.
	 */
	@Override
	public void init(View view, boolean hasNetwork, boolean fromSettings, int appVersion) {
		initDevelopmentButtons(view, appVersion);

		loginVersionId = (TextView) view.findViewById(R.id.login_verison_id);
		String versionStr = String.format("%s.%s", "v", "6.6.2");
		loginVersionId.setText(versionStr);
	}
}
