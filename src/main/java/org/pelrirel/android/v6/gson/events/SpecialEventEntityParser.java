/*
 * Turns one special-event JSON object into a SpecialEventEntity by reading its top-level values
 * and then handing each nested section to a private helper. deserializeEntity is the single entry
 * point. timerInfo, jollyInfo and userRankInfo are read by helpers that return null when
 * getJsonObject finds no object for their key. The description, rewards and ranking arrays go
 * through parseArray with one node parser per element. Each reward parses its own items array in
 * turn, so data flows from event to rewards to items, and no helper keeps state between calls.
 */
package org.pelrirel.android.v6.gson.events;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.events.SpecialEventEntity;
import org.pelrirel.android.v6.mvc.entity.worldboss.WorldBossEntity;

public class SpecialEventEntityParser extends AbstractEntityParser<SpecialEventEntity> {
	/**
	 * JSON key names, grouped by the nested object they are read from. The same literal, such as
	 * "text" or "rank", appears in several groups because each key is looked up only inside its
	 * own sub-object.
	 */
	private static final String TIMERINFO_TIME_LEFT = "timeLeft";
	private static final String TIMERINFO_TEXT = "text";
	private static final String REWARD_FROM_RANK = "fromRank";
	private static final String REWARD_TO_RANK = "toRank";
	private static final String REWARD_ITEMS = "items";
	private static final String REWARD_TYPE = "type";
	private static final String REWARD_TEXT = "text";

	private static final String JOLLYINFO_NEXT_SPAWN_IN = "nextSpawnIn";
	private static final String JOLLYINFO_KILLED = "killed";

	/**
	 * Keys of the userRankInfo object. Here userId is read as an int, while rank and points are
	 * read as strings.
	 */
	private static final String RANKING_INFO_RANK = "rank";
	private static final String RANKING_INFO_POINTS = "points";
	private static final String RANKING_INFO_USER_ID = "userId";
	private static final String RANKING_INFO_USER_NAME = "userName";
	private static final String RANKING_INFO_PAGE = "page";

	/**
	 * Keys of each ranking array element. Unlike userRankInfo, the user id is read as a string
	 * here, and the name comes from "name" rather than "userName".
	 */
	private static final String USERITEM_RANK = "rank";
	private static final String USERITEM_NEXT_RANK = "nextRank";
	private static final String USERITEM_USER_ID = "userId";
	private static final String USERITEM_NAME = "name";
	private static final String USERITEM_POINTS = "points";

	private static final String SPECIALEVENT_EVENT_ID = "eventId";
	private static final String SPECIALEVENT_EVENT_NAME = "eventName";
	private static final String SPECIALEVENT_TIMER_INFO = "timerInfo";
	private static final String SPECIALEVENT_STATE = "state";
	private static final String SPECIALEVENT_GOAL = "goal";
	private static final String SPECIALEVENT_PARTICIPANTS = "participants";
	private static final String SPECIALEVENT_REWARDS = "rewards";
	private static final String SPECIALEVENT_DESCRIPTION = "description";
	private static final String SPECIALEVENT_HAS_NEXT = "hasNext";
	private static final String SPECIALEVENT_RANKING = "ranking";
	private static final String SPECIALEVENT_JOLLY_INFO = "jollyInfo";

	private static final String SPECIALEVENT_USER_RANK_INFO = "userRankInfo";

	/**
	 * Keys of the item objects nested inside each reward's items array.
	 */
	private static final String ITEM_TYPE = "type";
	private static final String ITEM_AMOUNT = "amount";
	private static final String ITEM_CHEST_CATEGORY_ID = "chestCategoryId";

	@Override
	protected SpecialEventEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext jdc) {
		// Each value is read from the top-level object and passed straight to its setter. A
		// missing timerInfo, jollyInfo or userRankInfo section leaves that field of the model set
		// to null.
		SpecialEventEntity model = new SpecialEventEntity();
		int eventId;
		eventId = parseInt(json, SPECIALEVENT_EVENT_ID);
		model.setEventId(eventId);
		String eventName;
		eventName = parseString(json, SPECIALEVENT_EVENT_NAME);
		model.setEventName(eventName);
		SpecialEventEntity.TimerInfo tiemerInfo = null;
		tiemerInfo = parseTimerInfo(json);
		model.setTimerInfo(tiemerInfo);
		SpecialEventEntity.JollyInfo jollyInfo = null;
		jollyInfo = parseJollyInfo(json);
		model.setJollyInfo(jollyInfo);
		String goal;
		goal = parseString(json, SPECIALEVENT_GOAL);
		model.setGoal(goal);
		int state;
		state = parseInt(json, SPECIALEVENT_STATE);
		model.setState(state);
		int participants;
		participants = parseInt(json, SPECIALEVENT_PARTICIPANTS);
		model.setParticipants(participants);
		// description is read as an array of plain strings using the shared string node parser,
		// not a custom one.
		String[] description = parseArray(json, SPECIALEVENT_DESCRIPTION,
				BaseParser.NodeParser.STRING_NODE_PARSER);
		model.setDescription(description);

		SpecialEventEntity.SpecialEventRewardItem[] rewards = null;
		// Every rewards element must be a JSON object. Gson's getAsJsonObject throws
		// IllegalStateException for a primitive or array element, which ends the whole event
		// parse.
		rewards = parseArray(json, SPECIALEVENT_REWARDS,
				new BaseParser.NodeParser<SpecialEventEntity.SpecialEventRewardItem>() {
					@Override
					public SpecialEventEntity.SpecialEventRewardItem parseNode(
							JsonElement node) {
						// This local json hides the method's parameter, so parseRewardItem sees
						// only the current array element, not the event object.
						JsonObject json = node.getAsJsonObject();
						return parseRewardItem(json);
					}
				});
		model.setRewards(rewards);
		boolean hasNext;
		hasNext = parseBoolean(json, SPECIALEVENT_HAS_NEXT);
		model.setHasNext(hasNext);
		SpecialEventEntity.UserItem[] ranking = null;
		// The ranking array is stored through setUserItems, and its elements are read with the
		// USERITEM_ keys.
		ranking = parseArray(json, SPECIALEVENT_RANKING,
				new BaseParser.NodeParser<SpecialEventEntity.UserItem>() {
					@Override
					public SpecialEventEntity.UserItem parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseUserItem(json);
					}
				});
		model.setUserItems(ranking);
		SpecialEventEntity.UserRankInfo userRankInfo = null;
		userRankInfo = parseUserRankInfo(json);
		model.setUserRankInfo(userRankInfo);
		return model;
	}

	/**
	 * Returns null when jollyInfo is absent, so callers of the entity must check for null. killed
	 * is read as an int and nextSpawnIn as a long.
	 */
	private SpecialEventEntity.JollyInfo parseJollyInfo(JsonObject parent) {
		JsonObject json = getJsonObject(parent, SPECIALEVENT_JOLLY_INFO);
		if (json == null) {
			return null;
		}
		SpecialEventEntity.JollyInfo model = new SpecialEventEntity.JollyInfo();
		int killed;
		killed = parseInt(json, JOLLYINFO_KILLED);
		model.setKilled(killed);
		long nextSpawnIn;
		nextSpawnIn = parseLong(json, JOLLYINFO_NEXT_SPAWN_IN);
		model.setNextSpawnIn(nextSpawnIn);
		return model;
	}

	/**
	 * Returns null when timerInfo is absent. timeLeft is read as a long and text as a string.
	 */
	private SpecialEventEntity.TimerInfo parseTimerInfo(JsonObject parent) {
		JsonObject json = getJsonObject(parent, SPECIALEVENT_TIMER_INFO);
		if (json == null) {
			return null;
		}
		SpecialEventEntity.TimerInfo model = new SpecialEventEntity.TimerInfo();
		long timeLeft;
		timeLeft = parseLong(json, TIMERINFO_TIME_LEFT);
		model.setTimeLeft(timeLeft);
		String text;
		text = parseString(json, TIMERINFO_TEXT);
		model.setText(text);
		return model;
	}

	/**
	 * Returns null when userRankInfo is absent. page and userId come back as ints, while rank and
	 * points stay strings.
	 */
	private SpecialEventEntity.UserRankInfo parseUserRankInfo(JsonObject parent) {
		JsonObject json = getJsonObject(parent, SPECIALEVENT_USER_RANK_INFO);
		if (json == null) {
			return null;
		}
		SpecialEventEntity.UserRankInfo model = new SpecialEventEntity.UserRankInfo();
		int userId;
		userId = parseInt(json, RANKING_INFO_USER_ID);
		model.setUserId(userId);
		String userName;
		userName = parseString(json, RANKING_INFO_USER_NAME);
		model.setUserName(userName);
		String rank;
		rank = parseString(json, RANKING_INFO_RANK);
		model.setRank(rank);
		String points;
		points = parseString(json, RANKING_INFO_POINTS);
		model.setPoints(points);
		int page;
		page = parseInt(json, RANKING_INFO_PAGE);
		model.setPage(page);
		return model;
	}

	/**
	 * Reads every field, rank and userId included, as a string. No numeric conversion is done, so
	 * the entity holds whatever parseString returns.
	 */
	private SpecialEventEntity.UserItem parseUserItem(JsonObject json) {
		SpecialEventEntity.UserItem model = new SpecialEventEntity.UserItem();
		String rank;
		rank = parseString(json, USERITEM_RANK);
		model.setRank(rank);
		String userId;
		userId = parseString(json, USERITEM_USER_ID);
		model.setUserId(userId);
		String nextRank;
		nextRank = parseString(json, USERITEM_NEXT_RANK);
		model.setNextRank(nextRank);
		String points;
		points = parseString(json, USERITEM_POINTS);
		model.setPoints(points);
		String userName;
		userName = parseString(json, USERITEM_NAME);
		model.setUserName(userName);
		return model;
	}

	private SpecialEventEntity.SpecialEventRewardItem parseRewardItem(
			JsonObject json) {
		// Every reward built here gets the same false constructor argument.
		SpecialEventEntity.SpecialEventRewardItem model = new SpecialEventEntity.SpecialEventRewardItem(
				false);
		int type;
		type = parseInt(json, REWARD_TYPE);
		model.setType(type);
		String text;
		text = parseString(json, REWARD_TEXT);
		model.setText(text);
		int fromRank;
		fromRank = parseInt(json, REWARD_FROM_RANK);
		model.setFromRank(fromRank);
		int toRank;
		toRank = parseInt(json, REWARD_TO_RANK);
		model.setToRank(toRank);

		// Reward items reuse WorldBossEntity.Item, so they are filled with type and
		// chestCategoryId as ints and amount as a string.
		WorldBossEntity.Item[] items;
		items = parseArray(json, REWARD_ITEMS,
				new BaseParser.NodeParser<WorldBossEntity.Item>() {
					@Override
					public WorldBossEntity.Item parseNode(JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseItemsItem(json);
					}
				});
		model.setItems(items);
		return model;
	}

	/**
	 * amount is kept as a string while type and chestCategoryId are parsed as ints.
	 */
	private WorldBossEntity.Item parseItemsItem(JsonObject json) {
		WorldBossEntity.Item model = new WorldBossEntity.Item();
		int type;
		type = parseInt(json, ITEM_TYPE);
		model.setType(type);
		String amount;
		amount = parseString(json, ITEM_AMOUNT);
		model.setAmount(amount);
		int chestCategoryId;
		chestCategoryId = parseInt(json, ITEM_CHEST_CATEGORY_ID);
		model.setChestCategoryId(chestCategoryId);
		return model;
	}

}
