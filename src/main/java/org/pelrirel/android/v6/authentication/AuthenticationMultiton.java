/*
 * Keeps one lazily created AuthenticationService per login type. Partner ids are first resolved to
 * a login type, and whatever the factory returns for that type is cached.
 */
package org.pelrirel.android.v6.authentication;

import java.util.HashMap;
import java.util.Map;

public class AuthenticationMultiton {
	private static Map<UserSingleton.LoginType, AuthenticationService> services;

	private AuthenticationMultiton() {
	}

	public static AuthenticationService getService(final int partnerId) {
		UserSingleton.LoginType loginType = UserSingleton.LoginType.fromPartnerId(partnerId);
		return getService(loginType);
	}

	public static AuthenticationService getService(final UserSingleton.LoginType loginType) {
		if (services == null) {
			services = new HashMap<UserSingleton.LoginType, AuthenticationService>();
		}

		AuthenticationService service = services.get(loginType);
		// The factory returns null for NORMAL and CAFE_BAZAAR. That null is stored, but get
		// returns null again on the next call, so those types reach the factory every time.
		if (service == null) {
			service = AuthenticationServiceFactory.create(loginType);
			services.put(loginType, service);
		}

		return service;
	}
}
