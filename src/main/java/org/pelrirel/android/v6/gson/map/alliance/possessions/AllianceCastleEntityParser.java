/*
 * Builds an AllianceCastleEntity from a Gson JsonObject. It reads each named key with the base
 * parser's parseString, parseInt and parseBoolean helpers and passes the value to the matching
 * setter. The "units" key holds an array whose elements go through an anonymous NodeParser to
 * parseUnitsItem. That method builds one UnitsItem from the element's own "type", "count" and
 * "isInGarrison" keys, and the finished array is stored on the entity in one setUnits call.
 */
package org.pelrirel.android.v6.gson.map.alliance.possessions;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser.NodeParser;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.AllianceCastleEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.AllianceCastleEntity.UnitsItem;

public class AllianceCastleEntityParser extends
		AbstractEntityParser<AllianceCastleEntity> {

	/**
	 * These three keys are read inside each element of the units array, never on the castle object
	 * itself.
	 */
	private static final String UNITSITEM_COUNT = "count";

	private static final String UNITSITEM_ISINGARRISON = "isInGarrison";

	private static final String UNITSITEM_TYPE = "type";

	/**
	 * The keys from here down are read on the castle object passed to deserializeEntity, and each
	 * is paired with exactly one setter call below.
	 */
	private static final String ALLIANCECASTLEENTITY_ALLIANCEID = "allianceId";

	private static final String ALLIANCECASTLEENTITY_CANADDBOOKMARK = "canAddBookmark";

	private static final String ALLIANCECASTLEENTITY_CANATTACK = "canAttack";

	private static final String ALLIANCECASTLEENTITY_CANDONATE = "canDonate";

	private static final String ALLIANCECASTLEENTITY_CANSPY = "canSpy";

	private static final String ALLIANCECASTLEENTITY_DISTANCE = "distance";

	private static final String ALLIANCECASTLEENTITY_FORTRESSLEVEL = "fortressLevel";

	private static final String ALLIANCECASTLEENTITY_ISOWN = "isOwn";

	private static final String ALLIANCECASTLEENTITY_NAME = "name";

	private static final String ALLIANCECASTLEENTITY_OWNER = "owner";

	private static final String ALLIANCECASTLEENTITY_UNITS = "units";

	@Override
	protected AllianceCastleEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		// A new entity is created on every call and filled field by field, so one parse never
		// writes into the result of another.
		AllianceCastleEntity allianceCastleEntity = new AllianceCastleEntity();
		String name = parseString(json, ALLIANCECASTLEENTITY_NAME);
		allianceCastleEntity.setName(name);
		int distance = parseInt(json, ALLIANCECASTLEENTITY_DISTANCE);
		allianceCastleEntity.setDistance(distance);
		int allianceId = parseInt(json, ALLIANCECASTLEENTITY_ALLIANCEID);
		allianceCastleEntity.setAllianceId(allianceId);
		int fortressLevel = parseInt(json, ALLIANCECASTLEENTITY_FORTRESSLEVEL);
		allianceCastleEntity.setFortressLevel(fortressLevel);
		String owner = parseString(json, ALLIANCECASTLEENTITY_OWNER);
		allianceCastleEntity.setOwner(owner);
		boolean isOwn = parseBoolean(json, ALLIANCECASTLEENTITY_ISOWN);
		allianceCastleEntity.setIsOwn(isOwn);
		boolean canDonate = parseBoolean(json, ALLIANCECASTLEENTITY_CANDONATE);
		allianceCastleEntity.setCanDonate(canDonate);
		// Every element of the units array must be a JSON object, because Gson's getAsJsonObject
		// throws IllegalStateException for any other element kind, and that ends the whole
		// deserialization.
		UnitsItem[] units = parseArray(json, ALLIANCECASTLEENTITY_UNITS,
				new NodeParser<UnitsItem>() {

					@Override
					public UnitsItem parseNode(JsonElement node) {
						// This local json shadows the castle-level parameter, so parseUnitsItem
						// reads the element's keys and not the castle's.
						JsonObject json = node.getAsJsonObject();
						return parseUnitsItem(json);
					}
				});
		allianceCastleEntity.setUnits(units);
		boolean canAttack = parseBoolean(json, ALLIANCECASTLEENTITY_CANATTACK);
		allianceCastleEntity.setCanAttack(canAttack);
		boolean canSpy = parseBoolean(json, ALLIANCECASTLEENTITY_CANSPY);
		allianceCastleEntity.setCanSpy(canSpy);
		boolean canAddBookmark = parseBoolean(json,
				ALLIANCECASTLEENTITY_CANADDBOOKMARK);
		allianceCastleEntity.setCanAddBookmark(canAddBookmark);
		return allianceCastleEntity;
	}

	/**
	 * Builds one unit entry from a single array element, reading type as String, count as int and
	 * isInGarrison as boolean. No other keys on the element are looked at.
	 */
	private UnitsItem parseUnitsItem(JsonObject json) {
		UnitsItem unitsItem = new UnitsItem();
		String type = parseString(json, UNITSITEM_TYPE);
		unitsItem.setType(type);
		int count = parseInt(json, UNITSITEM_COUNT);
		unitsItem.setCount(count);
		boolean isInGarrison = parseBoolean(json, UNITSITEM_ISINGARRISON);
		unitsItem.setIsInGarrison(isInGarrison);
		return unitsItem;
	}

}
