/*
 * Reads a JSON object into a FyberEntity. The flat fields canView, preloadTime, userId, realmId
 * and deviceType are copied first. Then the nested "rewardInfo" object becomes a Reward through
 * parseReward. Both methods only read the given JsonObject and keep no state.
 */
package org.pelrirel.android.v6.gson.fyber;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.fyber.FyberEntity;

public class FyberEntityParser extends AbstractEntityParser<FyberEntity> {

	private static final String REWARD_GOLD = "gold";
	private static final String REWARD_IRON = "iron";
	private static final String REWARD_STONE = "stone";
	private static final String REWARD_WOOD = "wood";
	private static final String FYBERENTITY_REWARD_INFO = "rewardInfo";
	private static final String FYBERENTITY_DEVICE_TYPE = "deviceType";
	private static final String FYBERENTITY_REALM_ID = "realmId";
	private static final String FYBERENTITY_USER_ID = "userId";
	private static final String FYBERENTITY_PRELOAD_TIME = "preloadTime";
	private static final String FYBERENTITY_CAN_VIEW = "canView";

	@Override
	protected FyberEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		FyberEntity entity = new FyberEntity();
		boolean canView = parseBoolean(json, FYBERENTITY_CAN_VIEW);
		entity.setCanView(canView);
		// preloadTime is read as a long and realmId as an int, matching the setters they feed.
		long preloadTime = parseLong(json, FYBERENTITY_PRELOAD_TIME);
		entity.setPreloadTime(preloadTime);
		String userId = parseString(json, FYBERENTITY_USER_ID);
		entity.setUserId(userId);
		int realmId = parseInt(json, FYBERENTITY_REALM_ID);
		entity.setRealmId(realmId);
		String deviceType = parseString(json, FYBERENTITY_DEVICE_TYPE);
		entity.setDeviceType(deviceType);
		FyberEntity.Reward reward = parseReward(json);
		entity.setReward(reward);
		return entity;
	}

	/**
	 * The parameter is reassigned to the nested rewardInfo object, so the four REWARD_ keys are
	 * looked up there, not at the top level. When getJsonObject yields null, the method returns
	 * null rather than an empty Reward, so code reading the entity's reward must allow for null.
	 */
	private FyberEntity.Reward parseReward(JsonObject json) {
		json = getJsonObject(json, FYBERENTITY_REWARD_INFO);
		FyberEntity.Reward reward = json == null ? null
				: new FyberEntity.Reward();
		if (json != null) {
			int wood = parseInt(json, REWARD_WOOD);
			reward.setWood(wood);
			int stone = parseInt(json, REWARD_STONE);
			reward.setStone(stone);
			int iron = parseInt(json, REWARD_IRON);
			reward.setIron(iron);
			int gold = parseInt(json, REWARD_GOLD);
			reward.setGold(gold);
		}
		return reward;
	}
}
