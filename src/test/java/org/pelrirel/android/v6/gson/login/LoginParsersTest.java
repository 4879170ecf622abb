/*
 * Checks that the Gson from GsonFactory reads the replies of the login, language list,
 * registration email check, forgotten password and end-of-realm calls into their entity classes.
 * parse wraps each payload in an envelope with apiVersion 6 and a data member, so a test states
 * only the payload. Several tests also assert what an absent key turns into, which pins down the
 * defaults the screens get.
 */
package org.pelrirel.android.v6.gson.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.login.EndRealmEntity;
import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.entity.login.LoginForgotPasswordEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationEmailEntity;

/**
 * The replies of the login, language, registration, forgotten password and end-of-realm calls.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginParsersTest {

	/**
	 * Builds {"apiVersion":"6","data":<payload>}; no test in this class reads the version back.
	 */
	private static <E> E parse(String data, Class<E> type) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"6\",\"data\":" + data + "}", type);
	}

	@Test
	public void aLoginReplyCarriesItsHintAndTheDownloadsToOffer() {
		// The downloads entry also sends version and update, but only module is checked.
		LoginEntity login = parse("{\"success\":true,\"hint\":\"Build farms\",\"justRegistered\":true,"
				+ "\"totalSize\":5000000000,\"downloads\":[{\"module\":\"village\",\"version\":\"14\",\"update\":true}]}",
				LoginEntity.class);

		assertTrue(login.getSuccess());
		assertEquals("Build farms", login.getHint());
		assertTrue(login.isJustRegistered());
		// totalSize is 5000000000, above the int maximum of 2147483647, so the expected long shows
		// getTotalSize keeps the full 64-bit number.
		assertEquals(5000000000L, login.getTotalSize());
		assertEquals("village", login.getDownloads()[0].getModule());
		// No viewConfig key is sent, and the test expects null for it.
		assertNull(login.getViewConfig());
	}

	@Test
	public void theLanguageListMarksTheLanguageInUse() {
		LoginLanguageEntity.LanguagesItem[] languages = parse("{\"languages\":["
				+ "{\"language\":\"English\",\"code\":\"en\"},{\"language\":\"Deutsch\",\"code\":\"de\",\"isSelected\":true}]}",
				LoginLanguageEntity.class).getLanguages();

		assertEquals("English", languages[0].getLanguage());
		// The first language sends no isSelected key and false is expected, so a missing flag
		// reads as not selected; only the second, which sends true, is the language in use.
		assertFalse(languages[0].getIsSelected());
		assertEquals("de", languages[1].getCode());
		assertTrue(languages[1].getIsSelected());
	}

	@Test
	public void theEmailCheckBringsTheTermsAndThePrivacyPolicy() {
		LoginRegistrationEmailEntity check = parse("{\"isValid\":true,\"termsOfUse\":\"Terms\",\"privacyPolicy\":\"Policy\"}",
				LoginRegistrationEmailEntity.class);

		assertTrue(check.getIsValid());
		assertEquals("Terms", check.getTermsOfUse());
		assertEquals("Policy", check.getPrivacyPolicy());
	}

	@Test
	public void aForgottenPasswordReplySaysWhetherTheMailWentOut() {
		assertTrue(parse("{\"success\":true}", LoginForgotPasswordEntity.class).getSuccess());
	}

	@Test
	public void theEndOfARealmListsTheAlliancesWithTheirCastles() {
		EndRealmEntity end = parse("{\"message\":\"Over\",\"hasAlliance\":true,\"unreadMessagesCount\":2,"
				+ "\"alliances\":[{\"id\":\"12\",\"name\":\"Lions\",\"influence\":\"40\",\"castleCount\":1200}]}",
				EndRealmEntity.class);

		assertEquals("Over", end.getMessage());
		assertTrue(end.hasAlliance());
		assertEquals(2, end.getUnreadMessagesCount());
		// The reply key is alliances, while the getter is getAlliance.
		EndRealmEntity.AllianceItem alliance = end.getAlliance()[0];
		// id and influence arrive as JSON strings and are expected back as strings, while
		// castleCount 1200 is a plain number.
		assertEquals("12", alliance.getId());
		assertEquals("40", alliance.getInfluence());
		assertEquals(1200, alliance.getCastleCount());
	}
}
