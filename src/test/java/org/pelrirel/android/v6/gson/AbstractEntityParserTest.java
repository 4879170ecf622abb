/*
 * Parses whole server responses through the shared Gson into RequestResultEntity and checks both
 * the envelope fields and the side effects on the app. The first test shows that parsing a
 * globalData block also publishes its blockedFeatures and ioLevelUp through static getters on
 * PelriRelV6App, so that state outlives the parse call. The other two tests check that an error
 * object still yields a non-null entity, whether data is missing or null.
 */
package org.pelrirel.android.v6.gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.levels.LevelData;

/** The envelope around every entity: its fields, messages, global data and error. */
@RunWith(RobolectricTestRunner.class)
public class AbstractEntityParserTest {

	/**
	 * Hands the full JSON to Gson, envelope included, so each test writes apiVersion, data and
	 * error itself.
	 */
	private static RequestResultEntity parse(String json) {
		return GsonFactory.getGson().fromJson(json, RequestResultEntity.class);
	}

	@Test
	public void readsTheEnvelopeAndPushesLevelUpAndLockedFeaturesToTheApp() {
		RequestResultEntity entity = parse("{\"apiVersion\":\"6\",\"id\":\"42\",\"method\":\"2805\",\"data\":{"
				+ "\"success\":true,\"messages\":[{\"id\":\"m1\",\"type\":1,\"text\":\"Done\"}],"
				+ "\"globalData\":{\"musicGroup\":\"peace\","
				+ "\"blockedFeatures\":{\"12\":{\"title\":\"Market\",\"description\":\"At level 5\"}},"
				+ "\"ioLevelUp\":{\"level\":4,\"featureList\":[{\"id\":\"12\",\"title\":\"Market\"}]}}}}");

		assertTrue(entity.success());
		assertEquals("6", entity.getApiVersion());
		assertEquals("42", entity.getResponseId());
		assertEquals("2805", entity.getMethod());
		assertEquals(1, entity.getMessages()[0].getType());
		assertEquals("Done", entity.getMessages()[0].getText());
		assertEquals("peace", entity.getGlobalData().getMusicGroup());
		assertFalse(entity.hasError());

		// This value comes from PelriRelV6App, not from the entity: the parse above stored it,
		// keyed by the feature id as a string, here "12".
		assertEquals("At level 5", PelriRelV6App.getLockedFeatures().get("12").getDescription());
		LevelData levelUp = PelriRelV6App.getLevelUpData();
		assertEquals(4, levelUp.getLevel());
		assertEquals("Market", levelUp.getFeaturesList()[0].getTitle());
	}

	@Test
	public void anErrorWithoutDataStillGivesAnEntityCarryingTheError() {
		RequestResultEntity entity = parse("{\"error\":{\"code\":\"1509\",\"message\":\"Wrong password\"}}");

		assertNotNull(entity);
		assertTrue(entity.hasError());
		assertEquals("1509", entity.getError().getCode());
		assertEquals("Wrong password", entity.getError().getMessage());
		// With no data object the messages stay null and success reads false, and neither call
		// throws.
		assertNull(entity.getMessages());
		assertFalse(entity.success());
	}

	@Test
	public void anErrorWithNullDataStillGivesAnEntityCarryingTheError() {
		RequestResultEntity entity = parse("{\"data\":null,\"error\":{\"code\":\"1509\",\"message\":\"Wrong password\"}}");

		assertEquals("Wrong password", entity.getError().getMessage());
	}
}
