/*
 * Maps a Gson JsonObject for an NPC map object onto an NpcEntity: id, level, distance and x/y as
 * ints, the isExclusive flag, and a nested "availableActions" object. parseAvailableActions turns
 * that nested object into an AvailableActions with five permission flags, or returns null when
 * getJsonObject gives null for the key. Unlike the barbarian camp parser, level here is an int
 * read from the plain "level" key.
 */
package org.pelrirel.android.v6.gson.map.alliance.possessions;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.NpcEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.NpcEntity.AvailableActions;

public class NpcEntityParser extends AbstractEntityParser<NpcEntity> {

	/**
	 * These five keys are read inside the nested availableActions object, not on the NPC object.
	 */
	private static final String AVAILABLEACTIONS_CANADDBOOKMARK = "canAddBookmark";

	private static final String AVAILABLEACTIONS_CANANNEX = "canAnnex";

	private static final String AVAILABLEACTIONS_CANATTACK = "canAttack";

	private static final String AVAILABLEACTIONS_CANSPY = "canSpy";

	private static final String AVAILABLEACTIONS_CANTURNINTOVASSAL = "canTurnIntoVassal";

	private static final String NPCENTITY_AVAILABLEACTIONS = "availableActions";

	private static final String NPCENTITY_DISTANCE = "distance";

	private static final String NPCENTITY_ID = "id";

	/**
	 * This key is read with parseBoolean and stored through setExclusive, whose name drops the
	 * "is" of the key.
	 */
	private static final String NPCENTITY_ISEXCLUSIVE = "isExclusive";

	private static final String NPCENTITY_LEVEL = "level";

	private static final String NPCENTITY_X = "x";

	private static final String NPCENTITY_Y = "y";

	@Override
	protected NpcEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		NpcEntity npcEntity = new NpcEntity();
		int id = parseInt(json, NPCENTITY_ID);
		npcEntity.setId(id);
		int level = parseInt(json, NPCENTITY_LEVEL);
		npcEntity.setLevel(level);
		int distance = parseInt(json, NPCENTITY_DISTANCE);
		npcEntity.setDistance(distance);
		boolean isExclusive = parseBoolean(json, NPCENTITY_ISEXCLUSIVE);
		npcEntity.setExclusive(isExclusive);
		AvailableActions availableActions = parseAvailableActions(json,
				NPCENTITY_AVAILABLEACTIONS);
		npcEntity.setAvailableActions(availableActions);
		int y = parseInt(json, NPCENTITY_Y);
		npcEntity.setY(y);
		int x = parseInt(json, NPCENTITY_X);
		npcEntity.setX(x);
		return npcEntity;
	}

	private AvailableActions parseAvailableActions(JsonObject obj,
			String propertyName) {
		// When this is null, setAvailableActions receives null rather than an object with all
		// flags false, so readers of the flags must handle null.
		JsonObject json = getJsonObject(obj, propertyName);
		AvailableActions availableActions = null;
		if (json == null) {
			return availableActions;
		}
		// This point is reached only when the sub-object exists, and all five flags are then read
		// from it.
		availableActions = new AvailableActions();
		boolean canAnnex = parseBoolean(json, AVAILABLEACTIONS_CANANNEX);
		availableActions.setCanAnnex(canAnnex);
		boolean canTurnIntoVassal = parseBoolean(json,
				AVAILABLEACTIONS_CANTURNINTOVASSAL);
		availableActions.setCanTurnIntoVassal(canTurnIntoVassal);
		boolean canAttack = parseBoolean(json, AVAILABLEACTIONS_CANATTACK);
		availableActions.setCanAttack(canAttack);
		boolean canSpy = parseBoolean(json, AVAILABLEACTIONS_CANSPY);
		availableActions.setCanSpy(canSpy);
		boolean canAddBookmark = parseBoolean(json,
				AVAILABLEACTIONS_CANADDBOOKMARK);
		availableActions.setCanAddBookmark(canAddBookmark);
		return availableActions;
	}
}
