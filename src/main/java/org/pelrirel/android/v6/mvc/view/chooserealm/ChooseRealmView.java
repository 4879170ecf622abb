/*
 * Realm picker that always runs as a child view and puts a settings button in the title bar that
 * asks the controller to load the language screen.
 */
package org.pelrirel.android.v6.mvc.view.chooserealm;

import org.pelrirel.android.v6.R;

public class ChooseRealmView extends ChangeRealmView {
	
	@Override
	protected int getTitleBarIconResourceId() {
		return R.drawable.button_settings_selector;
	}
	
	@Override
	protected void onTitleBarButtonClick() {
		controller.loadLanguage();
	}
	
	@Override
	protected boolean childViewOnly() {
		return true;
	}

}
