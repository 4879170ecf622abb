/*
 * Maps a login type to a new provider-specific service. VKONTAKTE, FACEBOOK, ODNK and YAHOO each
 * get their own implementation, while NORMAL and CAFE_BAZAAR fall to default and yield null.
 */
package org.pelrirel.android.v6.authentication;

import org.pelrirel.android.v6.authentication.facebook.AuthenticationServiceFacebookImpl;
import org.pelrirel.android.v6.authentication.odnk.AuthenticationServiceOdnkImpl;
import org.pelrirel.android.v6.authentication.vk.AuthenticationServiceVKImpl;
import org.pelrirel.android.v6.authentication.yahoo.AuthenticationServiceYahooImpl;

public class AuthenticationServiceFactory {
	public static AuthenticationService create(
			final UserSingleton.LoginType loginType) {
		AbstractAuthenticationService authenticationService = null;
		// Switching on a null loginType throws NullPointerException before any case is tried.
		switch (loginType) {
		case VKONTAKTE:
			authenticationService = new AuthenticationServiceVKImpl();
			break;
		case FACEBOOK:
			authenticationService = new AuthenticationServiceFacebookImpl();
			break;
		case ODNK:
			authenticationService = new AuthenticationServiceOdnkImpl();
			break;
		case YAHOO:
			authenticationService = new AuthenticationServiceYahooImpl();
			break;
		default:
			break;
		}

		return authenticationService;
	}
}
