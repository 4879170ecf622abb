/*
 * Builds a DestroyMilitaryPointEntity from a JSON object, using the smallest field set of the
 * destroy parsers: terrain type, a terrainBonuses array, distance, points and destroy id. The
 * array is mapped through an anonymous NodeParser into TerrainBonusesItem objects by
 * parseTerrainBonusesItem. There is no special resource, flag or governor data to read, so there
 * is one private helper.
 */
package org.pelrirel.android.v6.gson.map.destroy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyMilitaryPointEntity;

public class DestroyMilitaryPointEntityParser extends AbstractEntityParser<DestroyMilitaryPointEntity> {

	private static final String TERRAINBONUSESITEM_ISCONTRIBUTING = "isContributing";
	private static final String TERRAINBONUSESITEM_TEXT = "text";
	private static final String TERRAINBONUSESITEM_VALUE = "value";
	/**
	 * The DESTROYMILITARYPOINTENTITY keys are read from the outer object, and the
	 * TERRAINBONUSESITEM keys from each bonus element, so overlapping names cannot clash.
	 */
	private static final String DESTROYMILITARYPOINTENTITY_TERRAINBONUSES = "terrainBonuses";
	private static final String DESTROYMILITARYPOINTENTITY_DESTROYID = "destroyId";
	private static final String DESTROYMILITARYPOINTENTITY_DISTANCE = "distance";
	private static final String DESTROYMILITARYPOINTENTITY_TERRAINTYPE = "terrainType";
	private static final String DESTROYMILITARYPOINTENTITY_POINTS = "points";

	@Override
	protected DestroyMilitaryPointEntity deserializeEntity(JsonObject json, Type typeOfT, JsonDeserializationContext ctx) {
		DestroyMilitaryPointEntity destroyMilitaryPointEntity = new DestroyMilitaryPointEntity();
		String terrainType = parseString(json, DESTROYMILITARYPOINTENTITY_TERRAINTYPE);
		destroyMilitaryPointEntity.setTerrainType(terrainType);
		DestroyMilitaryPointEntity.TerrainBonusesItem[] terrainBonuses = parseArray(json, DESTROYMILITARYPOINTENTITY_TERRAINBONUSES,
				new BaseParser.NodeParser<DestroyMilitaryPointEntity.TerrainBonusesItem>() {
					@Override
					public DestroyMilitaryPointEntity.TerrainBonusesItem parseNode(JsonElement node) {
						// An element of terrainBonuses that is not a JSON object makes Gson's
						// getAsJsonObject throw IllegalStateException, ending the parse.
						JsonObject json = node.getAsJsonObject();
						return parseTerrainBonusesItem(json);
					}
				});
		destroyMilitaryPointEntity.setTerrainBonuses(terrainBonuses);
		// The int fields are stored without a range check, so zero or negative values pass through
		// as parsed.
		int distance = parseInt(json, DESTROYMILITARYPOINTENTITY_DISTANCE);
		destroyMilitaryPointEntity.setDistance(distance);
		int points = parseInt(json, DESTROYMILITARYPOINTENTITY_POINTS);
		destroyMilitaryPointEntity.setPoints(points);
		int destroyId = parseInt(json, DESTROYMILITARYPOINTENTITY_DESTROYID);
		destroyMilitaryPointEntity.setDestroyId(destroyId);
		return destroyMilitaryPointEntity;
	}

	/**
	 * Converts one terrain bonus element. value is kept as a string, not converted to a number,
	 * and isContributing is the only boolean read.
	 */
	private DestroyMilitaryPointEntity.TerrainBonusesItem parseTerrainBonusesItem(JsonObject json) {
		DestroyMilitaryPointEntity.TerrainBonusesItem terrainBonusesItem = new DestroyMilitaryPointEntity.TerrainBonusesItem();
		String text = parseString(json, TERRAINBONUSESITEM_TEXT);
		terrainBonusesItem.setText(text);
		String value = parseString(json, TERRAINBONUSESITEM_VALUE);
		terrainBonusesItem.setValue(value);
		boolean isContributing = parseBoolean(json, TERRAINBONUSESITEM_ISCONTRIBUTING);
		terrainBonusesItem.setIsContributing(isContributing);
		return terrainBonusesItem;
	}
}
