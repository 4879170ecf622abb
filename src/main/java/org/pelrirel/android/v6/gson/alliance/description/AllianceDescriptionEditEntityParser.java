/*
 * Maps the JSON reply of an alliance description edit to a new AllianceDescriptionEditEntity. Only
 * the description text is taken, through the inherited parseString helper.
 */
package org.pelrirel.android.v6.gson.alliance.description;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.alliance.description.AllianceDescriptionEditEntity;

/**
 * Parser of AllianceDescriptionEditEntity
 */
public class AllianceDescriptionEditEntityParser extends
		AbstractEntityParser<AllianceDescriptionEditEntity> {
	private static final String ALLIANCEDESCRIPTIONEDITENTITY_DESCRIPTION = "description";

	@Override
	protected AllianceDescriptionEditEntity deserializeEntity(JsonObject json,
			Type typeOfT, JsonDeserializationContext context) {
		AllianceDescriptionEditEntity allianceDescriptionEditEntity = new AllianceDescriptionEditEntity();

		// Only this one key is read, so any other keys in the reply leave the entity unchanged.
		String description = parseString(json, ALLIANCEDESCRIPTIONEDITENTITY_DESCRIPTION);
		allianceDescriptionEditEntity.setDescription(description);
		
		return allianceDescriptionEditEntity;
	}
}
