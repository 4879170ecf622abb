/*
 * Checks that a data object holding only success parses into CreateAllianceEntity with getSuccess
 * true.
 */
package org.pelrirel.android.v6.gson.alliance.createalliance;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.alliance.createalliance.CreateAllianceEntity;

/**
 * Creating an alliance.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateAllianceEntityParserTest {

	/**
	 * Wraps the data JSON in an envelope with apiVersion 1, so the test supplies only the data
	 * object.
	 */
	private static <T> T parse(String data, Class<T> type) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":" + data + "}", type);
	}

	@Test
	public void readsWhetherTheAllianceWasCreated() {
		assertTrue(parse("{\"success\":true}", CreateAllianceEntity.class).getSuccess());
	}
}
