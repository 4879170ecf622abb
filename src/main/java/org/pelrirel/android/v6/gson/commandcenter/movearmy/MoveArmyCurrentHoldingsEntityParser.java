/*
 * Fills a MoveArmyCurrentHoldingsEntity from a JSON object that carries an alliance flag and six
 * arrays of holdings: provinces, colonies, military posts, trading posts, rally points and
 * castles. deserializeEntity reads the flag first, then runs each array through the inherited
 * parseArray with its own anonymous NodeParser and stores the result with the matching setter, in
 * that fixed order. Every holding entry carries the same three int fields. Five kinds copy them in
 * a dedicated parse method, while trading posts are filled through parseHolding on the shared
 * AbstractHoldingItem type.
 */
package org.pelrirel.android.v6.gson.commandcenter.movearmy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentHoldingsEntity;

public class MoveArmyCurrentHoldingsEntityParser extends
		AbstractEntityParser<MoveArmyCurrentHoldingsEntity> {

	/**
	 * Each per-kind constant group holds the same three key names: id, number and
	 * freeGarrisonCount. No TRADINGPOSTS group exists, because trading posts are read through
	 * parseHolding, which is the only reader of the HOLDING_ keys.
	 */
	private static final String CASTLESITEM_FREEGARRISONCOUNT = "freeGarrisonCount";
	private static final String CASTLESITEM_ID = "id";
	private static final String CASTLESITEM_NUMBER = "number";
	private static final String COLONIESITEM_FREEGARRISONCOUNT = "freeGarrisonCount";
	private static final String COLONIESITEM_ID = "id";
	private static final String COLONIESITEM_NUMBER = "number";
	private static final String HOLDING_FREEGARRISONCOUNT = "freeGarrisonCount";
	private static final String HOLDING_ID = "id";
	private static final String HOLDING_NUMBER = "number";
	private static final String MILITARYPOSTSITEM_FREEGARRISONCOUNT = "freeGarrisonCount";
	private static final String MILITARYPOSTSITEM_ID = "id";
	private static final String MILITARYPOSTSITEM_NUMBER = "number";
	/**
	 * Top-level array keys, one per holding kind. Each is passed to parseArray in
	 * deserializeEntity.
	 */
	private static final String MOVEARMYCURRENTHOLDINGSENTITY_CASTLES = "castles";
	private static final String MOVEARMYCURRENTHOLDINGSENTITY_COLONIES = "colonies";
	private static final String MOVEARMYCURRENTHOLDINGSENTITY_ISINALLIANCEHOLDING = "isInAllianceHolding";
	private static final String MOVEARMYCURRENTHOLDINGSENTITY_MILITARYPOSTS = "militaryPosts";
	private static final String MOVEARMYCURRENTHOLDINGSENTITY_PROVINCES = "provinces";
	private static final String MOVEARMYCURRENTHOLDINGSENTITY_RALLYPOINTS = "rallyPoints";
	private static final String MOVEARMYCURRENTHOLDINGSENTITY_TRADINGPOSTS = "tradingPosts";
	private static final String PROVINCESITEM_FREEGARRISONCOUNT = "freeGarrisonCount";
	private static final String PROVINCESITEM_ID = "id";
	private static final String PROVINCESITEM_NUMBER = "number";
	private static final String RALLYPOINTSITEM_FREEGARRISONCOUNT = "freeGarrisonCount";
	private static final String RALLYPOINTSITEM_ID = "id";
	private static final String RALLYPOINTSITEM_NUMBER = "number";

	@Override
	protected MoveArmyCurrentHoldingsEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		MoveArmyCurrentHoldingsEntity moveArmyCurrentHoldingsEntity = new MoveArmyCurrentHoldingsEntity();
		// The flag is read before any array, and its value does not change how the arrays are
		// parsed.
		boolean isInAllianceHolding = parseBoolean(json,
				MOVEARMYCURRENTHOLDINGSENTITY_ISINALLIANCEHOLDING);
		moveArmyCurrentHoldingsEntity.setIsInAllianceHolding(isInAllianceHolding);
		MoveArmyCurrentHoldingsEntity.ProvincesItem[] provinces = parseArray(
				json,
				MOVEARMYCURRENTHOLDINGSENTITY_PROVINCES,
				new BaseParser.NodeParser<MoveArmyCurrentHoldingsEntity.ProvincesItem>() {
					@Override
					public MoveArmyCurrentHoldingsEntity.ProvincesItem parseNode(
							JsonElement node) {
						// Gson's getAsJsonObject throws IllegalStateException if a province entry
						// is not an object. The same holds for each of the other kinds parsed
						// below.
						JsonObject json = node.getAsJsonObject();
						return parseProvincesItem(json);
					}
				});
		moveArmyCurrentHoldingsEntity.setProvinces(provinces);
		MoveArmyCurrentHoldingsEntity.ColoniesItem[] colonies = parseArray(
				json,
				MOVEARMYCURRENTHOLDINGSENTITY_COLONIES,
				new BaseParser.NodeParser<MoveArmyCurrentHoldingsEntity.ColoniesItem>() {
					@Override
					public MoveArmyCurrentHoldingsEntity.ColoniesItem parseNode(
							JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseColoniesItem(json);
					}
				});
		moveArmyCurrentHoldingsEntity.setColonies(colonies);
		MoveArmyCurrentHoldingsEntity.MilitaryPostsItem[] militaryPosts = parseArray(
				json,
				MOVEARMYCURRENTHOLDINGSENTITY_MILITARYPOSTS,
				new BaseParser.NodeParser<MoveArmyCurrentHoldingsEntity.MilitaryPostsItem>() {
					@Override
					public MoveArmyCurrentHoldingsEntity.MilitaryPostsItem parseNode(
							JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseMilitaryPostsItem(json);
					}
				});
		moveArmyCurrentHoldingsEntity.setMilitaryPosts(militaryPosts);
		MoveArmyCurrentHoldingsEntity.TradingPostItem[] tradingPosts = parseArray(
				json,
				MOVEARMYCURRENTHOLDINGSENTITY_TRADINGPOSTS,
				new BaseParser.NodeParser<MoveArmyCurrentHoldingsEntity.TradingPostItem>() {
					@Override
					public MoveArmyCurrentHoldingsEntity.TradingPostItem parseNode(
							JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						// Trading posts are the only kind built inline. The item is created here
						// and then filled by parseHolding through the AbstractHoldingItem
						// parameter, so TradingPostItem must be a subtype of that class for this
						// call to compile.
						MoveArmyCurrentHoldingsEntity.TradingPostItem item = new MoveArmyCurrentHoldingsEntity.TradingPostItem();
						parseHolding(json, item);
						return item;
					}
				});
		moveArmyCurrentHoldingsEntity.setTradingPosts(tradingPosts);
		MoveArmyCurrentHoldingsEntity.RallyPointsItem[] rallyPoints = parseArray(
				json,
				MOVEARMYCURRENTHOLDINGSENTITY_RALLYPOINTS,
				new BaseParser.NodeParser<MoveArmyCurrentHoldingsEntity.RallyPointsItem>() {
					@Override
					public MoveArmyCurrentHoldingsEntity.RallyPointsItem parseNode(
							JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseRallyPointsItem(json);
					}
				});
		moveArmyCurrentHoldingsEntity.setRallyPoints(rallyPoints);
		MoveArmyCurrentHoldingsEntity.CastlesItem[] castles = parseArray(json,
				MOVEARMYCURRENTHOLDINGSENTITY_CASTLES,
				new BaseParser.NodeParser<MoveArmyCurrentHoldingsEntity.CastlesItem>() {
					@Override
					public MoveArmyCurrentHoldingsEntity.CastlesItem parseNode(
							JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseCastlesItem(json);
					}
				});
		moveArmyCurrentHoldingsEntity.setCastles(castles);
		return moveArmyCurrentHoldingsEntity;
	}

	/**
	 * Reads three ints. For {"id":7,"number":2,"freeGarrisonCount":40}, the item gets id 7, number
	 * 2 and freeGarrisonCount 40.
	 */
	private MoveArmyCurrentHoldingsEntity.ProvincesItem parseProvincesItem(
			JsonObject json) {
		MoveArmyCurrentHoldingsEntity.ProvincesItem provincesItem = new MoveArmyCurrentHoldingsEntity.ProvincesItem();
		int id = parseInt(json, PROVINCESITEM_ID);
		provincesItem.setId(id);
		int number = parseInt(json, PROVINCESITEM_NUMBER);
		provincesItem.setNumber(number);
		int freeGarrisonCount = parseInt(json, PROVINCESITEM_FREEGARRISONCOUNT);
		provincesItem.setFreeGarrisonCount(freeGarrisonCount);
		return provincesItem;
	}

	/**
	 * Copies the same three int fields into a ColoniesItem. It does not go through parseHolding,
	 * so its keys come from the COLONIESITEM_ constants.
	 */
	private MoveArmyCurrentHoldingsEntity.ColoniesItem parseColoniesItem(
			JsonObject json) {
		MoveArmyCurrentHoldingsEntity.ColoniesItem coloniesItem = new MoveArmyCurrentHoldingsEntity.ColoniesItem();
		int id = parseInt(json, COLONIESITEM_ID);
		coloniesItem.setId(id);
		int number = parseInt(json, COLONIESITEM_NUMBER);
		coloniesItem.setNumber(number);
		int freeGarrisonCount = parseInt(json, COLONIESITEM_FREEGARRISONCOUNT);
		coloniesItem.setFreeGarrisonCount(freeGarrisonCount);
		return coloniesItem;
	}

	/**
	 * Same three int reads as for provinces, into a MilitaryPostsItem, with keys taken from the
	 * MILITARYPOSTSITEM_ constants.
	 */
	private MoveArmyCurrentHoldingsEntity.MilitaryPostsItem parseMilitaryPostsItem(
			JsonObject json) {
		MoveArmyCurrentHoldingsEntity.MilitaryPostsItem militaryPostsItem = new MoveArmyCurrentHoldingsEntity.MilitaryPostsItem();
		int id = parseInt(json, MILITARYPOSTSITEM_ID);
		militaryPostsItem.setId(id);
		int number = parseInt(json, MILITARYPOSTSITEM_NUMBER);
		militaryPostsItem.setNumber(number);
		int freeGarrisonCount = parseInt(json,
				MILITARYPOSTSITEM_FREEGARRISONCOUNT);
		militaryPostsItem.setFreeGarrisonCount(freeGarrisonCount);
		return militaryPostsItem;
	}

	/**
	 * Same three int reads, into a RallyPointsItem, with keys taken from the RALLYPOINTSITEM_
	 * constants.
	 */
	private MoveArmyCurrentHoldingsEntity.RallyPointsItem parseRallyPointsItem(
			JsonObject json) {
		MoveArmyCurrentHoldingsEntity.RallyPointsItem rallyPointsItem = new MoveArmyCurrentHoldingsEntity.RallyPointsItem();
		int id = parseInt(json, RALLYPOINTSITEM_ID);
		rallyPointsItem.setId(id);
		int number = parseInt(json, RALLYPOINTSITEM_NUMBER);
		rallyPointsItem.setNumber(number);
		int freeGarrisonCount = parseInt(json,
				RALLYPOINTSITEM_FREEGARRISONCOUNT);
		rallyPointsItem.setFreeGarrisonCount(freeGarrisonCount);
		return rallyPointsItem;
	}

	/**
	 * Writes id, number and freeGarrisonCount into an item the caller has already created, so it
	 * returns nothing. It accepts any AbstractHoldingItem, but in this class only trading posts
	 * reach it.
	 */
	private void parseHolding(
			JsonObject json,
			MoveArmyCurrentHoldingsEntity.AbstractHoldingItem item) {
		int id = parseInt(json, HOLDING_ID);
		item.setId(id);
		int number = parseInt(json, HOLDING_NUMBER);
		item.setNumber(number);
		int freeGarrisonCount = parseInt(json, HOLDING_FREEGARRISONCOUNT);
		item.setFreeGarrisonCount(freeGarrisonCount);
	}

	/**
	 * Same three int reads, into a CastlesItem, with keys taken from the CASTLESITEM_ constants.
	 * Castles are the last array that deserializeEntity stores.
	 */
	private MoveArmyCurrentHoldingsEntity.CastlesItem parseCastlesItem(
			JsonObject json) {
		MoveArmyCurrentHoldingsEntity.CastlesItem castlesItem = new MoveArmyCurrentHoldingsEntity.CastlesItem();
		int id = parseInt(json, CASTLESITEM_ID);
		castlesItem.setId(id);
		int number = parseInt(json, CASTLESITEM_NUMBER);
		castlesItem.setNumber(number);
		int freeGarrisonCount = parseInt(json, CASTLESITEM_FREEGARRISONCOUNT);
		castlesItem.setFreeGarrisonCount(freeGarrisonCount);
		return castlesItem;
	}
}
