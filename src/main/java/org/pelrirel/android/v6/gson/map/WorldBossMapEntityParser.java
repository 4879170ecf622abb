/*
 * Builds a WorldBossMapEntity from one JSON object. Name and x/y position are read directly from
 * the top level, while hitPointsInfo and availableActions are nested objects handled by their own
 * helpers. Each helper looks up a fixed key with getJsonObject and returns null when that yields
 * null, so both of those fields in the result may be null and callers must check them.
 */
package org.pelrirel.android.v6.gson.map;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.map.WorldBossMapEntity;
import org.pelrirel.android.v6.mvc.entity.map.WorldBossMapEntity.Actions;
import org.pelrirel.android.v6.mvc.entity.map.WorldBossMapEntity.Info;

public class WorldBossMapEntityParser extends AbstractEntityParser<WorldBossMapEntity> {
	
	private static final String POINTS_INFO_TEXT = "text";
	private static final String POINTS_INFO_VALUE = "value";
	private static final String AVAILABLE_ACTIONS_CAN_ADD_BOOKMARK = "canAddBookmark";
	private static final String AVAILABLE_ACTIONS_CAN_ATTACK = "canAttack";
	private static final String WORLDBOSSMAPENTITY_AVAILABLE_ACTIONS = "availableActions";
	private static final String WORLDBOSSMAPENTITY_Y = "y";
	private static final String WORLDBOSSMAPENTITY_X = "x";
	private static final String WORLDBOSSMAPENTITY_HIT_POINTS_INFO = "hitPointsInfo";
	private static final String WORLDBOSSMAPENTITY_NAME = "name";

	@Override
	protected WorldBossMapEntity deserializeEntity(JsonObject jsonObject,
			Type typeOfT, JsonDeserializationContext context) {
			WorldBossMapEntity worldBossMapEntity = new WorldBossMapEntity();
			
		String name = parseString(jsonObject, WORLDBOSSMAPENTITY_NAME);
		worldBossMapEntity.setName(name);

		Info hitPointsInfo = parseHitPointsInfo(jsonObject);
		worldBossMapEntity.setHitPointsInfo(hitPointsInfo);

		int x = parseInt(jsonObject, WORLDBOSSMAPENTITY_X);
		worldBossMapEntity.setX(x);

		int y = parseInt(jsonObject, WORLDBOSSMAPENTITY_Y);
		worldBossMapEntity.setY(y);

		Actions availableActions = parseAvailableActions(jsonObject);
		worldBossMapEntity.setAvailableActions(availableActions);
		

		return worldBossMapEntity;
	}
	
	/**
	 * Null when there is no "availableActions" object. Otherwise it reads the canAttack and
	 * canAddBookmark flags from it.
	 */
	private Actions parseAvailableActions(JsonObject jsonObject) {
		JsonObject json = getJsonObject(jsonObject, WORLDBOSSMAPENTITY_AVAILABLE_ACTIONS);
		Actions availableActions;
		if (json == null) {
			availableActions = null;

		} else {
			availableActions = new Actions();


			boolean canAttack = parseBoolean(json,
					AVAILABLE_ACTIONS_CAN_ATTACK);
			availableActions.setCanAttack(canAttack);

			boolean canAddBookmark = parseBoolean(json,
					AVAILABLE_ACTIONS_CAN_ADD_BOOKMARK);
			availableActions.setCanAddBookmark(canAddBookmark);
		}
		return availableActions;
	}
	
	/**
	 * Null when there is no "hitPointsInfo" object. Otherwise it takes text and value from it.
	 */
	private Info parseHitPointsInfo(JsonObject jsonObject) {
		JsonObject json = getJsonObject(jsonObject, WORLDBOSSMAPENTITY_HIT_POINTS_INFO);
		Info hitPointsInfo;
		if (json == null) {
			hitPointsInfo = null;

		} else {
			hitPointsInfo = new Info();

			String text = parseString(json, POINTS_INFO_TEXT);
			hitPointsInfo.setText(text);
			
			// value is kept as a string, not a number, so any arithmetic on hit points needs its
			// own conversion.
			String value = parseString(json, POINTS_INFO_VALUE);
			hitPointsInfo.setValue(value);

		}
		return hitPointsInfo;
	}

}
