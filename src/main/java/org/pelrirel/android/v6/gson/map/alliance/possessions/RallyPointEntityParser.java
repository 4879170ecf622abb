/*
 * Copies a flat Gson JsonObject describing a rally point into a RallyPointEntity, one key per
 * setter. Ownership and permission flags are read as booleans, name and alliance name as Strings,
 * and distance and alliance id as ints. No nested objects or arrays are read, so every value comes
 * straight from the top level of json.
 */
package org.pelrirel.android.v6.gson.map.alliance.possessions;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.RallyPointEntity;

public class RallyPointEntityParser extends AbstractEntityParser<RallyPointEntity> {

	/**
	 * Each constant names one top-level key, so adding a field means a new constant here plus a
	 * matching parse-and-set pair in deserializeEntity.
	 */
	private static final String RALLYPOINTENTITY_ALLIANCEID = "allianceId";

	private static final String RALLYPOINTENTITY_ALLIANCENAME = "allianceName";

	private static final String RALLYPOINTENTITY_CANADDBOOKMARK = "canAddBookmark";

	private static final String RALLYPOINTENTITY_CANATTACK = "canAttack";

	private static final String RALLYPOINTENTITY_CANDONATE = "canDonate";

	private static final String RALLYPOINTENTITY_CANSPY = "canSpy";

	private static final String RALLYPOINTENTITY_DISTANCE = "distance";

	private static final String RALLYPOINTENTITY_ISOWN = "isOwn";

	private static final String RALLYPOINTENTITY_NAME = "name";

	@Override
	protected RallyPointEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		// Each step below reads one key from json and hands its value to one setter, and no step
		// uses a value produced by an earlier one.
		RallyPointEntity rallyPointEntity = new RallyPointEntity();
		boolean isOwn = parseBoolean(json, RALLYPOINTENTITY_ISOWN);
		rallyPointEntity.setIsOwn(isOwn);
		String name = parseString(json, RALLYPOINTENTITY_NAME);
		rallyPointEntity.setName(name);
		int distance = parseInt(json, RALLYPOINTENTITY_DISTANCE);
		rallyPointEntity.setDistance(distance);
		// allianceName is read as a String and allianceId as an int, so the two alliance values
		// arrive with different types.
		String allianceName = parseString(json, RALLYPOINTENTITY_ALLIANCENAME);
		rallyPointEntity.setAllianceName(allianceName);
		int allianceId = parseInt(json, RALLYPOINTENTITY_ALLIANCEID);
		rallyPointEntity.setAllianceId(allianceId);
		boolean canAttack = parseBoolean(json, RALLYPOINTENTITY_CANATTACK);
		rallyPointEntity.setCanAttack(canAttack);
		boolean canSpy = parseBoolean(json, RALLYPOINTENTITY_CANSPY);
		rallyPointEntity.setCanSpy(canSpy);
		boolean canDonate = parseBoolean(json, RALLYPOINTENTITY_CANDONATE);
		rallyPointEntity.setCanDonate(canDonate);
		boolean canAddBookmark = parseBoolean(json, RALLYPOINTENTITY_CANADDBOOKMARK);
		rallyPointEntity.setCanAddBookmark(canAddBookmark);
		return rallyPointEntity;
	}
}
