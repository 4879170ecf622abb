/*
 * Parses a diary reply through the shared Gson instance and checks that its session logs come back
 * with their names and times.
 */
package org.pelrirel.android.v6.gson.diary;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity;

/**
 * The diary lists who logged in and when.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityLogEntityParserTest {

	@Test
	public void readsTheSessionsInOrder() {
		ActivityLogEntity log = GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":{\"sessionLogs\":["
				+ "{\"lastLoginBy\":\"Me\",\"time\":\"10:00\"},{\"lastLoginBy\":\"Babysitter\",\"time\":\"09:00\"}]}}",
				ActivityLogEntity.class);

		assertEquals(2, log.getSessionLogs().length);
		// Index 1 is the second entry sent and index 0 the first, so the array keeps the reply's
		// order.
		assertEquals("Babysitter", log.getSessionLogs()[1].getLastLoginBy());
		assertEquals("10:00", log.getSessionLogs()[0].getTime());
	}
}
