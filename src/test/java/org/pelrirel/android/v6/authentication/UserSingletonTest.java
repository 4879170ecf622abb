/*
 * Checks how LoginType.fromPartnerId maps numeric partner ids onto sign-in types. Several ids can
 * share one type, and ids with no service of their own fall back to NORMAL.
 */
package org.pelrirel.android.v6.authentication;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import org.pelrirel.android.v6.authentication.UserSingleton.LoginType;

public class UserSingletonTest {

	@Test
	public void partnerIdsPickTheirSignInServiceAndUnknownOnesTheGamesOwnLogin() {
		// Ids 1 and 9 both give FACEBOOK, and 2 and 3 both give ODNK, so the mapping is not one id
		// per type.
		assertEquals(LoginType.FACEBOOK, LoginType.fromPartnerId(1));
		assertEquals(LoginType.FACEBOOK, LoginType.fromPartnerId(9));
		assertEquals(LoginType.ODNK, LoginType.fromPartnerId(2));
		assertEquals(LoginType.ODNK, LoginType.fromPartnerId(3));
		assertEquals(LoginType.VKONTAKTE, LoginType.fromPartnerId(4));
		assertEquals(LoginType.YAHOO, LoginType.fromPartnerId(6));
		assertEquals(LoginType.CAFE_BAZAAR, LoginType.fromPartnerId(8));
		// Ids 5 and 7 have no sign-in service listed here and are expected to give NORMAL.
		assertEquals(LoginType.NORMAL, LoginType.fromPartnerId(5));
		assertEquals(LoginType.NORMAL, LoginType.fromPartnerId(7));
	}
}
