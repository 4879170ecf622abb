/*
 * Tests the Facebook and VK AuthenticationService implementations, fetched from
 * AuthenticationMultiton by the numbers 9 and 4. Each callback appends its outcome as text to one
 * shared list, so a single assertion checks both the order and the content of the outcomes. After
 * each test, both SDKs are signed out, so a token saved by one test does not carry into the next.
 */
package org.pelrirel.android.v6.authentication;

import static org.junit.Assert.assertEquals;

import com.facebook.AccessToken;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.pelrirel.android.v6.authentication.data.UserData;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationServicesTest {

	private final List<String> outcomes = new ArrayList<String>();

	@After
	public void signOut() {
		AccessToken.setCurrentAccessToken(null);
		VKSdk.logout();
	}

	@Test
	public void facebookSignsInTheTokensUserAndFailsWhenNobodyIsSignedIn() {
		AuthenticationService facebook = AuthenticationMultiton.getService(9);
		// The view and its arguments are null; the service is set up before any login request.
		facebook.onViewInitialized(null, null);
		// With no current Facebook token, the first request reports an error.
		facebook.requestLogin(null, null, callback());

		// The token never expires, and its user id "42" becomes the player id passed to onSuccess.
		AccessToken.setCurrentAccessToken(new AccessToken("token-42", "42", new Date(Long.MAX_VALUE)));
		facebook.requestLogin(null, null, callback());

		assertEquals("[error No Facebook account is signed in, user 42]", outcomes.toString());
	}

	@Test
	public void vkReportsAFailedProfileLookupAsAnError() {
		// A saved VK token gets the service as far as the users.get profile lookup. That lookup
		// fails, and the failure is passed to onError with the method name.
		new VKAccessToken("vk-token", Long.MAX_VALUE).save();
		AuthenticationMultiton.getService(4).requestLogin(null, null, callback());

		assertEquals("[error User authorization failed: users.get]", outcomes.toString());
	}

	private AuthenticationService.LoginRequestCallback callback() {
		return new AuthenticationService.LoginRequestCallback() {
			@Override
			public void onSuccess(UserData data) {
				outcomes.add("user " + data.getPlayerId());
			}

			@Override
			public void onError(String errorMessage) {
				outcomes.add("error " + errorMessage);
			}

			@Override
			public void onCancel() {
				outcomes.add("cancel");
			}
		};
	}
}
