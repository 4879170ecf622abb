/*
 * Feeds JSON replies describing the current user to OdnkUserInfoParser and checks which fields end
 * up in the UserData, and that unusable replies give null.
 */
package org.pelrirel.android.v6.authentication.odnk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import org.pelrirel.android.v6.authentication.data.UserData;

public class OdnkUserInfoParserTest {

	private final OdnkUserInfoParser parser = new OdnkUserInfoParser();

	@Test
	public void theCurrentUserBecomesTheSignedInUser() {
		UserData user = parser.parse("{\"uid\": \"5521\", \"locale\": \"ru\", \"name\": \"Ivan Petrov\","
				+ " \"first_name\": \"Ivan\", \"last_name\": \"Petrov\"}", "ok-token");

		// The uid string becomes the player id, and the full name field becomes the username
		// rather than first_name or last_name.
		assertEquals("5521", user.getPlayerId());
		assertEquals("Ivan Petrov", user.getUsername());
	}

	@Test
	public void noReplyOrOneThatIsNoObjectGivesNoUser() {
		// A null reply and a JSON array both give null instead of throwing.
		assertNull(parser.parse(null, "ok-token"));
		assertNull(parser.parse("[1, 2]", "ok-token"));
	}
}
