/*
 * Builds a ResourceCasketsEntity from a JSON object. deserializeEntity reads the top-level diamond
 * count, maps each element of the "chests" array through parseChestsItem, and reads the
 * "gameOfLuck" sub-object through parseGameOfLuck. Each chest reads its own fields and hands its
 * "resources" sub-object to parseResources. Scalar and array reads go through helpers inherited
 * from the parser base classes. The string constants below are the JSON keys, grouped by the
 * object they are looked up in.
 */
package org.pelrirel.android.v6.gson.premium;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity.ChestsItem;
import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity.ChestsItem.Resources;
import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity.GameOfLuck;

public class ResourceCasketsEntityParser extends AbstractEntityParser<ResourceCasketsEntity> {
	
	private static final String RESOURCECASKETSENTITY_AVAILABLEDIAMONDS = "availableDiamonds";
	private static final String RESOURCECASKETSENTITY_CHESTS = "chests";
	private static final String RESOURCECASKETSENTITY_GAMEOFLUCK = "gameOfLuck";

	/**
	 * Keys inside a chest's "resources" object. "gold" here and in the game-of-luck group is the
	 * same key, but it is read from different objects, so the two never collide.
	 */
	private static final String RESOURCES_WOOD = "wood";
	private static final String RESOURCES_STONE = "stone";
	private static final String RESOURCES_IRON = "iron";
	private static final String RESOURCES_GOLD = "gold";

	private static final String CHESTSITEM_IMG = "imageUrl";
	private static final String CHESTSITEM_ID = "id";
	private static final String CHESTSITEM_HOURS = "hours";
	private static final String CHESTSITEM_COUNT = "count";
	private static final String CHESTSITEM_ISOPENED = "isOpened";
	private static final String CHESTSITEM_RESOURCES = "resources";
	
	private static final String GAMEOFLUCK_GOLD = "gold";
	private static final String GAMEOFLUCK_ISWINNER = "isWinner";
	private static final String GAMEOFLUCK_COUNT = "count";
	private static final String GAMEOFLUCK_DESCRIPTION = "description";


	@Override
	protected ResourceCasketsEntity deserializeEntity(JsonObject obj,
			Type type, JsonDeserializationContext context) {

		ResourceCasketsEntity entity = new ResourceCasketsEntity();
		
		int availableDiamonds = parseInt(obj,RESOURCECASKETSENTITY_AVAILABLEDIAMONDS);
		entity.setAvailableDiamonds(availableDiamonds);
		// Each array element is converted with getAsJsonObject, which in Gson throws
		// IllegalStateException when the element is not a JSON object, so a chest given as a
		// number or string fails the whole parse.
		ChestsItem[] chests = parseArray(obj,RESOURCECASKETSENTITY_CHESTS,new BaseParser.NodeParser<ChestsItem>() {
			@Override public ChestsItem parseNode(JsonElement node) {
				JsonObject json = node.getAsJsonObject();
				return parseChestsItem(json);
			}
		});

		entity.setChests(chests);
		GameOfLuck gameOfLuck = parseGameOfLuck(obj,RESOURCECASKETSENTITY_GAMEOFLUCK);

		entity.setGameOfLuck(gameOfLuck);

		return entity;
	}

	/**
	 * Maps one chest object.
	 */
	private ChestsItem parseChestsItem (JsonObject obj){
		
		ChestsItem item = new ResourceCasketsEntity.ChestsItem();
		
		String imageUrl = parseString(obj,CHESTSITEM_IMG);
		item.setImageUrl(imageUrl);
		int id = parseInt(obj,CHESTSITEM_ID);
		item.setId(id);
		int hours = parseInt(obj,CHESTSITEM_HOURS);
		item.setHours(hours);
		int count = parseInt(obj,CHESTSITEM_COUNT);
		item.setCount(count);
		boolean isOpened = parseBoolean(obj,CHESTSITEM_ISOPENED);
		item.setIsOpened(isOpened);
		// May come back null when the chest has no "resources" object; the chest is still returned
		// with its other fields set.
		Resources resources = parseResources(obj,CHESTSITEM_RESOURCES);
		item.setResources(resources);

		return item;
	}
	/**
	 * Returns null rather than an all-zero Resources when getJsonObject finds no object under
	 * name, so callers must treat null as "absent".
	 */
	private Resources parseResources (JsonObject obj, String name){
		
		Resources object = null;
		JsonObject json = getJsonObject(obj, name);

		if (json == null) {
			return object;
		}

		object = new Resources();
		int wood = parseInt(json,RESOURCES_WOOD);
		object.setWood(wood);
		int stone =parseInt(json,RESOURCES_STONE);
		object.setStone(stone);
		int iron = parseInt(json,RESOURCES_IRON);
		object.setIron(iron);
		int gold = parseInt(json,RESOURCES_GOLD);
		object.setGold(gold);
		
		return object;
	}
	
	/**
	 * Follows the same null-when-absent rule as parseResources. For example,
	 * {"isWinner":true,"gold":50,"count":2,"description":"x"} under "gameOfLuck" yields a
	 * GameOfLuck holding true, 50, 2 and "x".
	 */
	private GameOfLuck parseGameOfLuck (JsonObject obj, String name){
		
		GameOfLuck object = null;
		JsonObject json = getJsonObject(obj, name);

		if (json == null) {
			return object;
		}
		object = new GameOfLuck();
		
		boolean isWinner = parseBoolean(json,GAMEOFLUCK_ISWINNER);
		object.setIsWinner(isWinner);
		int gold = parseInt(json,GAMEOFLUCK_GOLD);
		object.setGold(gold);
		int count = parseInt(json,GAMEOFLUCK_COUNT);
		object.setCount(count);
		String description = parseString(json,GAMEOFLUCK_DESCRIPTION);
		object.setDescription(description);
		
		return object;
	}
}
