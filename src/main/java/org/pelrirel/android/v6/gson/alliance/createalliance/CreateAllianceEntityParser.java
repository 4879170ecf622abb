/*
 * Reads the single success flag of a create-alliance reply into a new CreateAllianceEntity through
 * the inherited parseBoolean helper; no other key is consulted.
 */
package org.pelrirel.android.v6.gson.alliance.createalliance;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.alliance.createalliance.CreateAllianceEntity;

/**
 * Parser of CreateAllianceEntity
 */
public class CreateAllianceEntityParser extends
		AbstractEntityParser<CreateAllianceEntity> {
	/**
	 * JSON key holding the outcome flag, and the only key this parser reads.
	 */
	private static final String CREATEALLIANCEENTITY_SUCCESS = "success";

	@Override
	protected CreateAllianceEntity deserializeEntity(JsonObject json, Type typeOfT,
			JsonDeserializationContext context) {
		CreateAllianceEntity createAllianceEntity = new CreateAllianceEntity();

		boolean success = parseBoolean(json, CREATEALLIANCEENTITY_SUCCESS);
		createAllianceEntity.setSuccess(success);
		
		return createAllianceEntity;
	}
}
