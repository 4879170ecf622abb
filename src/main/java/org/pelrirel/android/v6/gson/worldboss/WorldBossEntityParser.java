/*
 * Turns one world boss JSON object into a WorldBossEntity, using the scalar, array and
 * nested-object helpers inherited from AbstractEntityParser and BaseParser. deserializeEntity
 * copies the top-level fields in order, then hands each nested section (rank info, rankings,
 * rewards, customInfo) to a private method. Each of those methods returns null when getJsonObject
 * gives null for its key. Each array section is read through an anonymous NodeParser that turns
 * every element into a JsonObject and passes it to a per-row method. The class holds only key
 * constants, so each call builds a new entity from scratch.
 */
package org.pelrirel.android.v6.gson.worldboss;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.worldboss.WorldBossEntity;

public class WorldBossEntityParser extends AbstractEntityParser<WorldBossEntity> {

	/**
	 * The key "type" is also held in WORLDBOSSENTITY_TYPE, which is read on the top-level object;
	 * this constant is read inside the alliancesRanking and usersRanking objects instead.
	 */
	private static final String WORLDBOSSENTITY_RESULT_TYPE = "type";
	/**
	 * In both ranking sections, the "result" key holds the array of ranking rows.
	 */
	private static final String WORLDBOSSENTITY_RANKING_RESULT = "result";
	/**
	 * "user" and "alliance" are read only inside the rewards object, where each one is an array of
	 * reward bands.
	 */
	private static final String WORLDBOSSENTITY_USER = "user";
	private static final String WORLDBOSSENTITY_ALLIANCE = "alliance";
	private static final String WORLDBOSSENTITY_TYPE = "type";
	private static final String WORLDBOSSENTITY_TIME_STATUS = "timeStatus";
	private static final String WORLDBOSSENTITY_MAP_Y = "mapY";
	private static final String WORLDBOSSENTITY_MAP_X = "mapX";
	private static final String WORLDBOSSENTITY_INITIAL_POINTS = "initialPoints";
	private static final String WORLDBOSSENTITY_FINISH_REASON = "finishReason";
	private static final String WORLDBOSSENTITY_BOSS_WIDTH = "bossWidth";
	private static final String WORLDBOSSENTITY_BOSS_NAME = "bossName";
	private static final String WORLDBOSSENTITY_BOSS_HEIGHT = "bossHeight";
	/**
	 * allianceRankingCount and userRankingCount are read as strings, not numbers, so no numeric
	 * conversion happens here.
	 */
	private static final String WORLDBOSSENTITY_ALLIANCE_RANKING_COUNT = "allianceRankingCount";
	/**
	 * The JSON key is "userRankInfo", even though the constant name says RANKING.
	 */
	private static final String WORLDBOSSENTITY_USER_RANKING_INFO = "userRankInfo";
	private static final String WORLDBOSSENTITY_ALLIANCE_RANKING_INFO = "allianceRankInfo";
	private static final String WORLDBOSSENTITY_POINTS = "points";
	private static final String WORLDBOSSENTITY_DESCRIPTION = "description";
	private static final String WORLDBOSSENTITY_USER_RANKING_COUNT = "userRankingCount";
	private static final String WORLDBOSSENTITY_RESULT_PAGE_SIZE = "pageSize";
	private static final String WORLDBOSSENTITY_RESULT_TOTAL_PAGES = "totalPages";
	private static final String WORLDBOSSENTITY_RESULT_PAGE = "page";
	private static final String WORLDBOSSENTITY_REWARDS_STATE = "rewardsState";
	private static final String WORLDBOSSENTITY_REWARDS = "rewards";
	private static final String WORLDBOSSENTITY_CUSTOM_INFO = "customInfo";
	private static final String WORLDBOSSENTITY_ALLIANCES_RANKING = "alliancesRanking";
	private static final String WORLDBOSSENTITY_USERS_RANKING = "usersRanking";
	private static final String WORLDBOSSENTITY_TYPE_NAME = "typeName";
	private static final String WORLDBOSSENTITY_TIME_LEFT = "timeLeft";

	// user Parser
	private static final String USERITEM_TOTAL_HITS = "totalHits";
	/**
	 * The user item keys share their string values with the RANKING_INFO keys below, so either
	 * group of constants reads the same JSON field.
	 */
	private static final String USERITEM_POINTS = "points";
	private static final String USERITEM_NAME = "userName";
	private static final String USERITEM_ID = "userId";
	private static final String USERITEM_LAST_HITTER = "lastHitter";
	// userRankingInfo Parser
	private static final String RANKING_INFO_LAST_HITTER = "lastHitter";
	/**
	 * parseUserRankingInfo and parseAllianceRankingInfo both read these keys, and each mixes in
	 * some USERITEM or ALLIANCEITEM constants whose strings are equal to these.
	 */
	private static final String RANKING_INFO_TOTAL_HITS = "totalHits";
	private static final String RANKING_INFO_POINTS = "points";
	private static final String RANKING_INFO_USER_NAME = "userName";
	private static final String RANKING_INFO_USER_ID = "userId";
	private static final String RANKING_INFO_RANK = "rank";

	// allianceRankingInfo Parser
	private static final String RANKING_INFO_ALLIANCE_ID = "allianceId";
	/**
	 * This has the same string as ALLIANCEITEM_NAME, so the rank-info object and the ranking rows
	 * use one field name.
	 */
	private static final String RANKING_INFO_ALLIANCE_NAME = "allianceName";
	// allianceItem Parser
	private static final String ALLIANCEITEM_NAME = "allianceName";
	private static final String ALLIANCEITEM_POINTS = "points";
	// customInfo Parser
	private static final String CUSTOM_INFO_CUT_SHORT_PEARLS = "cutShortPearls";
	/**
	 * These keys are read from the optional customInfo object: two ints and one boolean.
	 */
	private static final String CUSTOM_INFO_CAN_CUT_SHORT = "canCutShort";
	private static final String CUSTOM_INFO_CURRENT_PEARLS = "currentPearls";
	// allianceItem Parser
	private static final String ALLIANCEITEM_ID = "allianceId";
	// Reward Parser
	private static final String REWARD_FROM_RANK = "fromRank";
	/**
	 * These keys are read from each band object in the rewards.user and rewards.alliance arrays;
	 * fromRank and toRank bound the band.
	 */
	private static final String REWARD_TO_RANK = "toRank";
	private static final String REWARD_TEXT = "text";
	private static final String REWARD_TYPE = "type";
	private static final String REWARD_ITEMS = "items";
	// RewardItem Parser
	private static final String REWARDITEM_TEXT = "text";
	/**
	 * These keys are read from each element of a band's items array; the "image" and "quantity"
	 * keys are written as literals in parseItemsItem.
	 */
	private static final String REWARDITEM_TYPE = "type";
	private static final String REWARDITEM_AMOUNT = "amount";
	private static final String REWARDITEM_CHEST_CATEGORY_ID = "chestCategoryId";

	@Override
	protected WorldBossEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		// A new entity is created on every call, so nothing carries over between payloads.
		WorldBossEntity worldBossEntity = new WorldBossEntity();

		// Each read uses its own key, so the order of these reads does not change the result.
		int intValue = parseInt(json, WORLDBOSSENTITY_TYPE);
		worldBossEntity.setType(intValue);

		intValue = parseInt(json, WORLDBOSSENTITY_TIME_STATUS);
		worldBossEntity.setTimeStatus(intValue);

		String string = parseString(json, WORLDBOSSENTITY_BOSS_NAME);
		worldBossEntity.setBossName(string);

		// STRING_NODE_PARSER maps each element of the description array to a String, so the entity
		// holds the description as a String array rather than one string.
		String[] stringArray = parseArray(json,
				WORLDBOSSENTITY_DESCRIPTION, BaseParser.NodeParser.STRING_NODE_PARSER);
		worldBossEntity.setDescription(stringArray);

		// Points and initialPoints are read as long, while the map position and boss size fields
		// are read as int.
		long longValue = parseLong(json, WORLDBOSSENTITY_POINTS);
		worldBossEntity.setPoints(longValue);

		longValue = parseLong(json, WORLDBOSSENTITY_INITIAL_POINTS);
		worldBossEntity.setInitialPoints(longValue);

		intValue = parseInt(json, WORLDBOSSENTITY_MAP_X);
		worldBossEntity.setMapX(intValue);

		intValue = parseInt(json, WORLDBOSSENTITY_MAP_Y);
		worldBossEntity.setMapY(intValue);

		intValue = parseInt(json, WORLDBOSSENTITY_BOSS_WIDTH);
		worldBossEntity.setBossWidth(intValue);

		intValue = parseInt(json, WORLDBOSSENTITY_BOSS_HEIGHT);
		worldBossEntity.setBossHeight(intValue);

		string = parseString(json, WORLDBOSSENTITY_TYPE_NAME);
		worldBossEntity.setTypeName(string);

		longValue = parseLong(json, WORLDBOSSENTITY_TIME_LEFT);
		worldBossEntity.setTimeLeft(longValue);

		// This and the other nested sections below can leave a null on the entity when their key
		// is absent, so consumers need to check for null before using them.
		WorldBossEntity.UserRankInfo userRankingInfo = parseUserRankingInfo(json);
		worldBossEntity.setUserRankInfo(userRankingInfo);

		WorldBossEntity.AllianceRankingInfo allianceRankingInfo = parseAllianceRankingInfo(json);
		worldBossEntity.setAllianceRankingInfo(allianceRankingInfo);

		string = parseString(json, WORLDBOSSENTITY_USER_RANKING_COUNT);
		worldBossEntity.setUserRankingCount(string);

		string = parseString(json, WORLDBOSSENTITY_ALLIANCE_RANKING_COUNT);
		worldBossEntity.setAllianceRankingCount(string);

		string = parseString(json, WORLDBOSSENTITY_FINISH_REASON);
		worldBossEntity.setFinishReason(string);

		string = parseString(json, WORLDBOSSENTITY_REWARDS_STATE);
		worldBossEntity.setRewardsState(string);

		// Rewards, rankings and customInfo come from separate nested objects; each private parser
		// looks up its own key on the top-level json.
		WorldBossEntity.Reward reward = parseReward(json);
		worldBossEntity.setReward(reward);

		WorldBossEntity.UserRanking userRanking = parseUserRanking(json);
		worldBossEntity.setUserRanking(userRanking);

		WorldBossEntity.AllianceRanking allianceRanking = parseAllianceRanking(json);
		worldBossEntity.setAllianceRanking(allianceRanking);

		WorldBossEntity.CustomInfo customInfo = parseCustomInfo(json);
		worldBossEntity.setCustomInfo(customInfo);

		return worldBossEntity;
	}

	/**
	 * This returns null when customInfo is absent; otherwise it fills the pearl counts and the
	 * canCutShort flag from that object.
	 */
	private WorldBossEntity.CustomInfo parseCustomInfo(JsonObject obj) {
		JsonObject json = getJsonObject(obj, WORLDBOSSENTITY_CUSTOM_INFO);
		if (json == null) {
			return null;
		}
		WorldBossEntity.CustomInfo customInfo = new WorldBossEntity.CustomInfo();

		int intValue = parseInt(json, CUSTOM_INFO_CURRENT_PEARLS);
		customInfo.setCurrentPearls(intValue);

		boolean booleanValue = parseBoolean(json, CUSTOM_INFO_CAN_CUT_SHORT);
		customInfo.setCanCutShort(booleanValue);

		intValue = parseInt(json, CUSTOM_INFO_CUT_SHORT_PEARLS);
		customInfo.setCutShortPearls(intValue);

		return customInfo;
	}

	/**
	 * This builds the alliance rank info from allianceRankInfo; unlike the user version, it reads
	 * no lastHitter flag.
	 */
	private WorldBossEntity.AllianceRankingInfo parseAllianceRankingInfo(
			JsonObject obj) {
		JsonObject json = getJsonObject(obj,
				WORLDBOSSENTITY_ALLIANCE_RANKING_INFO);
		if (json == null) {
			return null;
		}
		WorldBossEntity.AllianceRankingInfo allianceRankingInfo = new WorldBossEntity.AllianceRankingInfo();

		int intValue = parseInt(json, RANKING_INFO_RANK);
		allianceRankingInfo.setRank(intValue);

		intValue = parseInt(json, RANKING_INFO_ALLIANCE_ID);
		allianceRankingInfo.setAllianceId(intValue);

		String string = parseString(json, RANKING_INFO_ALLIANCE_NAME);
		allianceRankingInfo.setAllianceName(string);
		// ALLIANCEITEM_POINTS is "points", the same key RANKING_INFO_POINTS holds.
		long longValue = parseLong(json, ALLIANCEITEM_POINTS);
		allianceRankingInfo.setPoints(longValue);

		intValue = parseInt(json, RANKING_INFO_TOTAL_HITS);
		allianceRankingInfo.setTotalHits(intValue);

		return allianceRankingInfo;
	}

	/**
	 * This builds the user rank info from userRankInfo, or returns null when that object is
	 * missing.
	 */
	private WorldBossEntity.UserRankInfo parseUserRankingInfo(JsonObject obj) {
		JsonObject json = getJsonObject(obj, WORLDBOSSENTITY_USER_RANKING_INFO);
		if (json == null) {
			return null;
		}
		WorldBossEntity.UserRankInfo userRankingInfo = new WorldBossEntity.UserRankInfo();

		int intValue = parseInt(json, RANKING_INFO_RANK);
		userRankingInfo.setRank(intValue);

		intValue = parseInt(json, RANKING_INFO_USER_ID);
		userRankingInfo.setUserId(intValue);

		String string = parseString(json, RANKING_INFO_USER_NAME);
		userRankingInfo.setUserName(string);

		// USERITEM_POINTS is "points", so this reads the same field as RANKING_INFO_POINTS would.
		long longValue = parseLong(json, USERITEM_POINTS);
		userRankingInfo.setPoints(longValue);

		intValue = parseInt(json, RANKING_INFO_TOTAL_HITS);
		userRankingInfo.setTotalHits(intValue);

		boolean booleanValue = parseBoolean(json, RANKING_INFO_LAST_HITTER);
		userRankingInfo.setIsLastHitter(booleanValue);

		return userRankingInfo;
	}

	/**
	 * This reads a paged alliance list. For example,
	 * {"result":[{..},{..}],"page":1,"pageSize":2,"totalPages":5,"type":"t"} gives two
	 * AllianceItems with page 1, pageSize 2, totalPages 5 and type "t".
	 */
	private WorldBossEntity.AllianceRanking parseAllianceRanking(JsonObject obj) {
		JsonObject json = getJsonObject(obj,
				WORLDBOSSENTITY_ALLIANCES_RANKING);
		if (json == null) {
			return null;
		}
		WorldBossEntity.AllianceRanking allianceRanking = new WorldBossEntity.AllianceRanking();

		WorldBossEntity.AllianceItem[] allianceItems = parseArray(json,
				WORLDBOSSENTITY_RANKING_RESULT,
				new BaseParser.NodeParser<WorldBossEntity.AllianceItem>() {
					@Override
					public WorldBossEntity.AllianceItem parseNode(JsonElement node) {
						// getAsJsonObject throws IllegalStateException when an element of result
						// is not a JSON object, which aborts the whole deserialization.
						JsonObject json = node.getAsJsonObject();
						return parseAllianceItem(json);
					}
				});
		allianceRanking.setAllianceItems(allianceItems);

		int intValue = parseInt(json, WORLDBOSSENTITY_RESULT_TOTAL_PAGES);
		allianceRanking.setTotalPages(intValue);

		intValue = parseInt(json, WORLDBOSSENTITY_RESULT_PAGE_SIZE);
		allianceRanking.setPageSize(intValue);

		intValue = parseInt(json, WORLDBOSSENTITY_RESULT_PAGE);
		allianceRanking.setPage(intValue);

		String string = parseString(json, WORLDBOSSENTITY_RESULT_TYPE);
		allianceRanking.setType(string);

		return allianceRanking;
	}

	/**
	 * This has no null guard: it expects a row object that the NodeParser has already taken out of
	 * the array.
	 */
	private WorldBossEntity.AllianceItem parseAllianceItem(JsonObject json) {
		WorldBossEntity.AllianceItem allianceItem = new WorldBossEntity.AllianceItem();

		int intValue = parseInt(json, ALLIANCEITEM_ID);
		allianceItem.setAllianceId(intValue);

		String string = parseString(json, ALLIANCEITEM_NAME);
		allianceItem.setAllianceName(string);

		long longValue = parseLong(json, ALLIANCEITEM_POINTS);
		allianceItem.setPoints(longValue);

		return allianceItem;
	}

	/**
	 * This mirrors parseAllianceRanking, using the usersRanking key and UserItem rows; the paging
	 * fields are read the same way.
	 */
	private WorldBossEntity.UserRanking parseUserRanking(JsonObject obj) {
		JsonObject json = getJsonObject(obj, WORLDBOSSENTITY_USERS_RANKING);
		if (json == null) {
			return null;
		}
		WorldBossEntity.UserRanking userRanking = new WorldBossEntity.UserRanking();

		WorldBossEntity.UserItem[] userItems = parseArray(json,
				WORLDBOSSENTITY_RANKING_RESULT,
				new BaseParser.NodeParser<WorldBossEntity.UserItem>() {
					@Override
					public WorldBossEntity.UserItem parseNode(JsonElement node) {
						// As in the alliance list, any row in result that is not a JSON object
						// makes getAsJsonObject throw.
						JsonObject json = node.getAsJsonObject();
						return parseUserItem(json);
					}
				});
		userRanking.setUserItems(userItems);

		int intValue = parseInt(json, WORLDBOSSENTITY_RESULT_TOTAL_PAGES);
		userRanking.setTotalPages(intValue);

		intValue = parseInt(json, WORLDBOSSENTITY_RESULT_PAGE_SIZE);
		userRanking.setPageSize(intValue);

		intValue = parseInt(json, WORLDBOSSENTITY_RESULT_PAGE);
		userRanking.setPage(intValue);

		String string = parseString(json, WORLDBOSSENTITY_RESULT_TYPE);
		userRanking.setType(string);

		return userRanking;
	}

	/**
	 * This fills one user row; lastHitter is read with parseBoolean, and totalHits is stored next
	 * to points.
	 */
	private WorldBossEntity.UserItem parseUserItem(JsonObject json) {
		WorldBossEntity.UserItem userItem = new WorldBossEntity.UserItem();

		int intValue = parseInt(json, USERITEM_ID);
		userItem.setUserId(intValue);

		String string = parseString(json, USERITEM_NAME);
		userItem.setUserName(string);

		long longValue = parseLong(json, USERITEM_POINTS);
		userItem.setPoints(longValue);

		intValue = parseInt(json, USERITEM_TOTAL_HITS);
		userItem.setTotalHits(intValue);

		boolean booleanValue = parseBoolean(json, USERITEM_LAST_HITTER);
		userItem.setLastHitter(booleanValue);
		return userItem;
	}

	/**
	 * This reads the rewards object, which holds two band arrays: "user" becomes the user rewards
	 * and "alliance" becomes the alliance rewards.
	 */
	private WorldBossEntity.Reward parseReward(JsonObject obj) {
		JsonObject json = getJsonObject(obj, WORLDBOSSENTITY_REWARDS);
		if (json == null) {
			return null;
		}
		WorldBossEntity.Reward reward = new WorldBossEntity.Reward();

		// Both arrays are parsed by identical anonymous NodeParsers that delegate to
		// parseRewardItem, so user bands and alliance bands have the same shape.
		WorldBossEntity.BossRewardItem[] bossRewardItem = parseArray(json,
				WORLDBOSSENTITY_USER,
				new BaseParser.NodeParser<WorldBossEntity.BossRewardItem>() {
					@Override
					public WorldBossEntity.BossRewardItem parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseRewardItem(json);
					}
				});
		reward.setUserRewards(bossRewardItem);

		// The bossRewardItem variable is reused here; the user array has already been stored on
		// reward, so overwriting the variable does not affect it.
		bossRewardItem = parseArray(json, WORLDBOSSENTITY_ALLIANCE,
				new BaseParser.NodeParser<WorldBossEntity.BossRewardItem>() {
					@Override
					public WorldBossEntity.BossRewardItem parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseRewardItem(json);
					}
				});
		reward.setAllianceRewards(bossRewardItem);

		return reward;
	}

	/**
	 * This builds one reward band; both constructor flags are passed as false, and nothing in this
	 * method changes them afterwards.
	 */
	private WorldBossEntity.BossRewardItem parseRewardItem(JsonObject json) {
		WorldBossEntity.BossRewardItem bossRewardItem = new WorldBossEntity.BossRewardItem(
				false, false);

		int integer = parseInt(json, REWARD_TYPE);
		bossRewardItem.setType(integer);

		String text = parseString(json, REWARD_TEXT);
		bossRewardItem.setText(text);

		// A band covers ranks fromRank through toRank. For example, fromRank 4 and toRank 10
		// describe the band for places 4 to 10.
		integer = parseInt(json, REWARD_FROM_RANK);
		bossRewardItem.setFromRank(integer);

		integer = parseInt(json, REWARD_TO_RANK);
		bossRewardItem.setToRank(integer);

		// The band's items array is parsed one level deeper, with each element going through
		// parseItemsItem.
		WorldBossEntity.Item[] items = parseArray(json, REWARD_ITEMS,
				new BaseParser.NodeParser<WorldBossEntity.Item>() {
					@Override
					public WorldBossEntity.Item parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseItemsItem(json);
					}
				});
		bossRewardItem.setItems(items);

		return bossRewardItem;
	}

	/**
	 * This fills one reward item; amount and quantity are kept as strings, while type and
	 * chestCategoryId are parsed as ints.
	 */
	private WorldBossEntity.Item parseItemsItem(JsonObject json) {
		WorldBossEntity.Item item = new WorldBossEntity.Item();

		int integer = parseInt(json, REWARDITEM_TYPE);
		item.setType(integer);

		String text = parseString(json, REWARDITEM_AMOUNT);
		item.setAmount(text);

		text = parseString(json, REWARDITEM_TEXT);
		item.setText(text);

		integer = parseInt(json, REWARDITEM_CHEST_CATEGORY_ID);
		item.setChestCategoryId(integer);

		// "image" and "quantity" are read with literal keys rather than the constants declared
		// above.
		text = parseString(json, "image");
		item.setImage(text);

		text = parseString(json, "quantity");
		item.setQuantity(text);
		return item;
	}
}
