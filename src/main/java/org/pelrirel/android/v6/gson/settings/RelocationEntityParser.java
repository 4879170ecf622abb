/*
 * Builds a RelocationEntity from a JSON object that describes relocation options.
 * deserializeEntity first reads three boolean permissions, a distance and an x and y position as
 * top-level scalars. It then parses the colony array through the inherited parseArray, whose
 * NodeParser callback turns each element into a JsonObject and hands it to parseColonyItem. Each
 * colony item carries a colony id, a happiness number and an efficiency value kept as a string.
 */
package org.pelrirel.android.v6.gson.settings;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.settings.RelocationEntity;

public class RelocationEntityParser extends AbstractEntityParser<RelocationEntity> {

	@Override
	protected RelocationEntity deserializeEntity(JsonObject jsonObject, Type type,
			JsonDeserializationContext context) {
		RelocationEntity entity = new RelocationEntity();

		boolean canGenerateLocation = parseBoolean(jsonObject,
				RELOCATIONENTITY_CANGENERATELOCATION);
		entity.setCanGenerateLocation(canGenerateLocation);
		boolean canChangeLocation = parseBoolean(jsonObject,
				RELOCATIONENTITY_CANCHANGELOCATION);
		entity.setCanChangeLocation(canChangeLocation);
		boolean canChangeLocationConditions = parseBoolean(jsonObject,
				RELOCATIONENTITY_CANCHANGELOCATIONCONDITIONS);
		entity.setCanChangeLocationConditions(canChangeLocationConditions);
		int distance = parseInt(jsonObject, RELOCATIONENTITY_DISTANCE);
		entity.setDistance(distance);
		// x and y are read as separate ints and stored unchanged as the entity's position.
		int x = parseInt(jsonObject, RELOCATIONENTITY_X);
		entity.setX(x);
		int y = parseInt(jsonObject, RELOCATIONENTITY_Y);
		entity.setY(y);
		// The colony array is parsed after the scalar fields, but they do not depend on each
		// other, so this order only groups the code.
		RelocationEntity.ColonyItem[] colony = parseArray(jsonObject,
				RELOCATIONENTITY_COLONY,
				new BaseParser.NodeParser<RelocationEntity.ColonyItem>() {
					@Override
					public RelocationEntity.ColonyItem parseNode(JsonElement from) {
						// getAsJsonObject throws IllegalStateException for any colony entry that
						// is not a JSON object, which ends the whole relocation parse.
						JsonObject jsonObject = from.getAsJsonObject();
						return parseColonyItem(jsonObject);
					}
				});
		entity.setColony(colony);
		return entity;
	}

	private RelocationEntity.ColonyItem parseColonyItem(JsonObject jsonObject) {
		RelocationEntity.ColonyItem item = new RelocationEntity.ColonyItem();

		int colonyId = parseInt(jsonObject, COLONYITEM_COLONYID);
		item.setColonyId(colonyId);
		int happiness = parseInt(jsonObject, COLONYITEM_HAPPINESS);
		item.setHappiness(happiness);
		// Efficiency is read with parseString and kept as text, while happiness beside it is read
		// as an int.
		String efficiency = parseString(jsonObject, COLONYITEM_EFFICIENCY);
		item.setEfficiency(efficiency);
		return item;
	}

	private static final String RELOCATIONENTITY_CANGENERATELOCATION = "canGenerateLocation";
	private static final String RELOCATIONENTITY_CANCHANGELOCATION = "canChangeLocation";
	private static final String RELOCATIONENTITY_CANCHANGELOCATIONCONDITIONS = "canChangeLocationConditions";
	private static final String RELOCATIONENTITY_DISTANCE = "distance";
	private static final String RELOCATIONENTITY_X = "x";
	private static final String RELOCATIONENTITY_Y = "y";
	private static final String RELOCATIONENTITY_COLONY = "colony";
	private static final String COLONYITEM_COLONYID = "colonyId";
	private static final String COLONYITEM_HAPPINESS = "happiness";
	private static final String COLONYITEM_EFFICIENCY = "efficiency";
}
