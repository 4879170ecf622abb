/*
 * Xiaomi store state with neither page handler, so goToAppPage shows the error toast.
 * requiresLogin reports true, unlike the base default. It extends the raw base type, so init and
 * destroy take a plain Context.
 */
package org.pelrirel.android.v6.appstore;

import android.app.Activity;
import android.content.Context;

import org.pelrirel.android.v6.authentication.data.UserData;

public class XiaomiAppStoreState extends AbstractAppStoreState {

	private final String TAG = "XiaomiAppStoreState";
	private UserData currentUser;

	public XiaomiAppStoreState() {
		super(null, null);
	}

	@Override
	public void init(Context context) {

	}

	@Override
	public void login(Activity activity, StoreLoginListener listener) {

	}

	@Override
	public boolean requiresLogin() {
		return true;
	}

	@Override
	public UserData getCurrentUser() {
		return this.currentUser;
	}

	@Override
	public void destroy(Context context) {

	}

}
