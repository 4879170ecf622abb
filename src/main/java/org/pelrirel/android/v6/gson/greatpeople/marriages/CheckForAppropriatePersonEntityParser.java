/*
 * Turns a JSON object into a CheckForAppropriatePersonEntity. It reads one boolean property,
 * hasAppropriateMember, through the inherited parseBoolean helper and stores it on a newly created
 * entity.
 */
package org.pelrirel.android.v6.gson.greatpeople.marriages;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.greatpeople.marriages.CheckForAppropriatePersonEntity;

public class CheckForAppropriatePersonEntityParser extends AbstractEntityParser<CheckForAppropriatePersonEntity> {

	private static final String CHECKFORAPPROPRIATEPERSONENTITY_HASAPPROPRIATEMEMBER = "hasAppropriateMember";

	/**
	 * Each call builds a new entity, so separate responses never share an instance; type and ctx
	 * are not consulted because the payload holds only this single flag.
	 */
	@Override
	protected CheckForAppropriatePersonEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		CheckForAppropriatePersonEntity checkForAppropriatePersonEntity = new CheckForAppropriatePersonEntity();
		boolean hasAppropriateMember = parseBoolean(json, CHECKFORAPPROPRIATEPERSONENTITY_HASAPPROPRIATEMEMBER);
		checkForAppropriatePersonEntity.setHasAppropriateMember(hasAppropriateMember);
		return checkForAppropriatePersonEntity;
	}
}
