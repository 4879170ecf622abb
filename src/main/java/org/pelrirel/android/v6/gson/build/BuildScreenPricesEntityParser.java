/*
 * Turns the prices screen's JSON into a BuildScreenPricesEntity that holds one LevelsInfoItem per
 * element of the "levelsInfo" array. deserializeEntity maps that array with parseLevelsInfoItem.
 * For each level, parseLevelsInfoItem reads the level number, the nested cost object through
 * parseCost and the "effects" array through parseEffect. No state is kept between calls.
 */
package org.pelrirel.android.v6.gson.build;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenPricesEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenPricesEntity.LevelsInfoItem;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenPricesEntity.LevelsInfoItem.Cost;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenPricesEntity.LevelsInfoItem.Effect;

/**
 * Parses the JSON that has been received from the server for the prices screen
 */
public class BuildScreenPricesEntityParser extends
		AbstractEntityParser<BuildScreenPricesEntity> {

	// BuildScreenPricesEntity names
	private static final String BUILDSCREENPRICESENTITY_LEVELSINFO = "levelsInfo";
	// LevelsInfoItem names
	private static final String LEVELSINFOITEM_LEVEL = "level";
	private static final String LEVELSINFOITEM_COST = "cost";
	private static final String LEVELSINFOITEM_EFFECTS = "effects";
	// Effect names
	private static final String LEVELSINFOITEM_NAME = "name";
	private static final String LEVELSINFOITEM_VALUE = "value";
	// Cost names
	private static final String COST_WOOD = "wood";
	private static final String COST_IRON = "iron";
	private static final String COST_STONE = "stone";
	private static final String COST_GOLD = "gold";

	@Override
	protected BuildScreenPricesEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		BuildScreenPricesEntity result = new BuildScreenPricesEntity();

		// Every element of "levelsInfo" must be a JSON object, because getAsJsonObject throws
		// IllegalStateException for any other kind of element.
		LevelsInfoItem[] levelsInfo = parseArray(json,
				BUILDSCREENPRICESENTITY_LEVELSINFO, new BaseParser.NodeParser<LevelsInfoItem>() {
					@Override
					public LevelsInfoItem parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseLevelsInfoItem(json);
					}
				});
		result.setLevelsInfo(levelsInfo);

		return result;
	}

	private LevelsInfoItem parseLevelsInfoItem(JsonObject json) {
		LevelsInfoItem levelsInfoItem = new LevelsInfoItem();

		// int parsing
		int level = parseInt(json, LEVELSINFOITEM_LEVEL);
		levelsInfoItem.setLevel(level);

		// Cost object parsing
		Cost cost = parseCost(json, LEVELSINFOITEM_COST);
		// A level without a cost object gets a null cost, because parseCost returns null when
		// getJsonObject yields null.
		levelsInfoItem.setCost(cost);

		// Array of Effect objects
		Effect[] effects = parseArray(json, LEVELSINFOITEM_EFFECTS,
				new BaseParser.NodeParser<Effect>() {
					@Override
					public Effect parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseEffect(json);
					}
				});
		levelsInfoItem.setEffects(effects);

		return levelsInfoItem;
	}

	/**
	 * Both name and value stay strings, so a numeric effect value is kept as unparsed text.
	 */
	private Effect parseEffect(JsonObject json) {
		Effect effect = new Effect();

		// String parsing
		String name = parseString(json, LEVELSINFOITEM_NAME);
		effect.setName(name);

		// String parsing
		String value = parseString(json, LEVELSINFOITEM_VALUE);
		effect.setValue(value);

		return effect;
	}

	/**
	 * Returns null when the lookup of propertyName yields no object. Otherwise it reads the four
	 * amounts as long, matching the resource amounts on the build screen.
	 */
	private Cost parseCost(JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		if (json == null)
			return null;

		Cost cost = new Cost();

		// long parsing
		long wood = parseLong(json, COST_WOOD);
		cost.setWood(wood);

		// long parsing
		long iron = parseLong(json, COST_IRON);
		cost.setIron(iron);

		// long parsing
		long stone = parseLong(json, COST_STONE);
		cost.setStone(stone);

		// long parsing
		long gold = parseLong(json, COST_GOLD);
		cost.setGold(gold);

		return cost;
	}

}
