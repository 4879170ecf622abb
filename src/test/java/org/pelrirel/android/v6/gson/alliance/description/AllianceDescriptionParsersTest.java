/*
 * Checks how the shared Gson parses an alliance's description, both as shown and as edited. The
 * shown form carries a rights flag plus ban and report flags. One report flag is left out of the
 * JSON to check its default.
 */
package org.pelrirel.android.v6.gson.alliance.description;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.alliance.description.AllianceDescriptionEditEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.description.AllianceDescriptionEntity;

/**
 * An alliance's description, as shown and as edited.
 */
@RunWith(RobolectricTestRunner.class)
public class AllianceDescriptionParsersTest {

	/**
	 * Wraps the data JSON in an envelope with apiVersion 1 before parsing.
	 */
	private static <T> T parse(String data, Class<T> type) {
		return GsonFactory.getGson().fromJson("{\"apiVersion\":\"1\",\"data\":" + data + "}", type);
	}

	@Test
	public void readsTheDescriptionAndWhatWasReported() {
		AllianceDescriptionEntity entity = parse("{\"allianceId\":7,\"description\":\"We build.\","
				+ "\"avatarUrl\":\"http://o\",\"hasRights\":true,\"isAvatarBanned\":true,\"isDescriptionReported\":true}",
				AllianceDescriptionEntity.class);

		assertEquals("We build.", entity.getDescription());
		assertTrue(entity.getHasRights());
		assertTrue(entity.getIsAvatarBanned());
		// No avatar-reported key is sent, so that flag keeps its false default.
		assertFalse(entity.isAvatarReported());
		assertTrue(entity.isDescriptionReported());
	}

	@Test
	public void readsTheDescriptionToEdit() {
		// The edit entity needs only the description field.
		assertEquals("We build.", parse("{\"description\":\"We build.\"}", AllianceDescriptionEditEntity.class)
				.getDescription());
	}
}
