/*
 * Turns the JSON object for an alliance's home view into an AllianceHomeEntity. It reads a name, a
 * numeric alliance id and four flags through the inherited parseString, parseInt and parseBoolean
 * helpers. The deserializeEntity override receives the JsonObject and fills a fresh entity on
 * every call, and the parser has no instance fields, so nothing carries over between calls.
 */
package org.pelrirel.android.v6.gson.alliance;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceHomeEntity;

/**
 * Parser of AllianceHomeEntity
 */
public class AllianceHomeEntityParser extends
		AbstractEntityParser<AllianceHomeEntity> {
	/**
	 * Each constant is the exact JSON key read for the matching entity field, so renaming a value
	 * changes which key is looked up, not which property gets set.
	 */
	private static final String ALLIANCEHOMEENTITY_NAME = "name";
	private static final String ALLIANCEHOMEENTITY_HASELECTIONS = "hasElections";
	private static final String ALLIANCEHOMEENTITY_CANINVITE = "canInvite";
	private static final String ALLIANCEHOMEENTITY_ALLIANCEID = "allianceId";
	private static final String ALLIANCEHOMEENTITY_HASHOLDINGS = "hasHoldings";
	private static final String ALLIANCEHOMEENTITY_ISMYALLIANCE = "isMyAlliance";

	@Override
	protected AllianceHomeEntity deserializeEntity(JsonObject json, Type typeOfT,
			JsonDeserializationContext context) {
		AllianceHomeEntity allianceHomeEntity = new AllianceHomeEntity();

		String name = parseString(json, ALLIANCEHOMEENTITY_NAME);
		allianceHomeEntity.setName(name);

		int allianceId = parseInt(json, ALLIANCEHOMEENTITY_ALLIANCEID);
		allianceHomeEntity.setAllianceId(allianceId);

		boolean isMyAlliance = parseBoolean(json, ALLIANCEHOMEENTITY_ISMYALLIANCE);
		allianceHomeEntity.setIsMyAlliance(isMyAlliance);

		boolean hasElections = parseBoolean(json, ALLIANCEHOMEENTITY_HASELECTIONS);
		allianceHomeEntity.setHasElections(hasElections);

		boolean hasHoldings = parseBoolean(json, ALLIANCEHOMEENTITY_HASHOLDINGS);
		allianceHomeEntity.setHasHoldings(hasHoldings);

		boolean canInvite = parseBoolean(json, ALLIANCEHOMEENTITY_CANINVITE);
		allianceHomeEntity.setCanInvite(canInvite);

		return allianceHomeEntity;
	}
}
