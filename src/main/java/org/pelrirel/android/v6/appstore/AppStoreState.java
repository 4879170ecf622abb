/*
 * Contract for per-store behaviour. init and destroy take the Context subtype that getContextType
 * names. It also covers optional store login and opening the app's store page. Creator maps a
 * configured store enum value to its state object.
 */
package org.pelrirel.android.v6.appstore;

import android.app.Activity;
import android.content.Context;

import org.pelrirel.android.v6.appstore.cn360.CN360AppStoreState;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.config.ReleaseConfigurations;

public interface AppStoreState<I extends Context> {
	void init(I context);

	void login(Activity activity, StoreLoginListener listener);

	boolean requiresLogin();

	UserData getCurrentUser();

	void goToAppPage(Context ctx);

	void destroy(I context);

	Class<I> getContextType();

	/**
	 * Receives the logged-in user on success; this interface declares no failure callback.
	 */
	interface StoreLoginListener {
		void onLoginSuccess(UserData currentUser);
	}

	class Creator {
		@SuppressWarnings("rawtypes")
		public static AppStoreState create(ReleaseConfigurations.Store store) {
			AbstractAppStoreState state;
			switch (store) {
				case GOOGLE_PLAY:
					state = new GooglePlayStoreState();
					break;
				case OPERA:
					state = new OperaAppStoreState();
					break;
				case YANDEX:
					state = new YandexAppStoreState();
					break;
				case XIAOMI:
					state = new XiaomiAppStoreState();
					break;
				case CN360:
					state = new CN360AppStoreState();
					break;
				case AMAZON:
					state = new AmazonAppStoreState();
					break;
				case CAFE_BAZAAR:
					state = new CafeBazaarStoreState();
					break;
				// Any store without its own case gets a Google Play state that uses that store's
				// payment provider id for billing.
				default:
					state = new GooglePlayStoreState(store.getPaymentProviderId());
					break;
			}
			return state;
		}
	}
}
