/*
 * Maps a Gson JsonObject for a barbarian camp onto a BarbarianCampEntity, reading each key with
 * the base parser's typed helpers and storing it through the matching setter. The nested
 * "availableActions" object is handled by parseAvailableActions. That method fills an
 * AvailableActions with five permission flags, or leaves the field null when getJsonObject gives
 * null for the key. Some JSON keys differ from the setter names: "levelNC" feeds setLevel as a
 * String and "typeNC" feeds setType.
 */
package org.pelrirel.android.v6.gson.map.alliance.possessions;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.BarbarianCampEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.BarbarianCampEntity.AvailableActions;

public class BarbarianCampEntityParser extends
		AbstractEntityParser<BarbarianCampEntity> {

	/**
	 * These five keys are read inside the nested availableActions object, not on the camp object.
	 */
	private static final String AVAILABLEACTIONS_CANADDBOOKMARK = "canAddBookmark";

	private static final String AVAILABLEACTIONS_CANANNEX = "canAnnex";

	private static final String AVAILABLEACTIONS_CANATTACK = "canAttack";

	private static final String AVAILABLEACTIONS_CANSPY = "canSpy";

	private static final String AVAILABLEACTIONS_CANTURNINTOVASSAL = "canTurnIntoVassal";

	private static final String BCENTITY_AVAILABLEACTIONS = "availableActions";

	private static final String BCENTITY_DISTANCE = "distance";

	private static final String BCENTITY_ID = "id";

	/**
	 * The JSON key carries an NC suffix that the setter name does not, so this string, not the
	 * field name, decides which key is read.
	 */
	private static final String BCENTITY_LEVEL = "levelNC";

	private static final String BCENTITY_NOMADCAMPID = "nomadCampId";

	private static final String BCENTITY_NOMADCAMPTYPENAME = "nomadCampTypeName";

	private static final String BCENTITY_TOTALARMYCOUNT = "totalArmyCount";

	private static final String BCENTITY_TYPE = "typeNC";

	private static final String BCENTITY_X = "x";

	private static final String BCENTITY_Y = "y";

	@Override
	protected BarbarianCampEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		BarbarianCampEntity bcEntity = new BarbarianCampEntity();
		// id is read as an int while nomadCampId is read as a String, so the entity keeps the two
		// identifiers as different types.
		int id = parseInt(json, BCENTITY_ID);
		bcEntity.setId(id);
		String nomadCampId = parseString(json, BCENTITY_NOMADCAMPID);
		bcEntity.setNomadCampId(nomadCampId);
		String nomadCampTypeName = parseString(json,
				BCENTITY_NOMADCAMPTYPENAME);
		bcEntity.setNomadCampTypeName(nomadCampTypeName);
		String level = parseString(json, BCENTITY_LEVEL);
		bcEntity.setLevel(level);
		int distance = parseInt(json, BCENTITY_DISTANCE);
		bcEntity.setDistance(distance);
		// The key name is passed rather than a sub-object, so the helper does its own lookup and
		// null check.
		AvailableActions availableActions = parseAvailableActions(json,
				BCENTITY_AVAILABLEACTIONS);
		bcEntity.setAvailableActions(availableActions);
		int y = parseInt(json, BCENTITY_Y);
		bcEntity.setY(y);
		int x = parseInt(json, BCENTITY_X);
		bcEntity.setX(x);
		String typeNC = parseString(json, BCENTITY_TYPE);
		bcEntity.setType(typeNC);
		int totalArmyCount = parseInt(json, BCENTITY_TOTALARMYCOUNT);
		bcEntity.setTotalArmyCount(totalArmyCount);
		return bcEntity;
	}

	private AvailableActions parseAvailableActions(JsonObject obj,
			String propertyName) {
		// When this is null the entity gets a null AvailableActions, not one with all five flags
		// false, so code reading the flags has to handle null.
		JsonObject json = getJsonObject(obj, propertyName);
		AvailableActions availableActions = null;
		if (json == null) {
			return availableActions;
		}
		// This point is reached only with a non-null sub-object, and every flag below is read from
		// it rather than from the camp object.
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
