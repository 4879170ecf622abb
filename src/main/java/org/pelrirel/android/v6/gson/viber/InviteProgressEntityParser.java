/*
 * Parses an invite progress JSON object into an InviteProgressEntity holding the current step, the
 * number of accepted invitations and the list of steps. getSteps converts each element of the
 * steps array with getStep. getStep produces a Step carrying its number, chest type id, reward and
 * claimed flag. InviteFriendEntityParser and RankingEntityParser both call deserializeEntity
 * directly on their nested inviteProgress object, so a change to this layout affects both pages.
 * The type and ctx arguments are not used here.
 */
package org.pelrirel.android.v6.gson.viber;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.viber.InviteProgressEntity;
import org.pelrirel.android.v6.mvc.entity.viber.InviteProgressEntity.Step;

public class InviteProgressEntityParser extends
	AbstractEntityParser<InviteProgressEntity> {

	public static final String CURRENT_STEP = "currentStep";
	public static final String STEPS = "steps";
	public static final String ACCEPTED_INVITATION_COUNT = "acceptedInvitationCount";
	public static final String STEP = "step";
	public static final String CHEST_TYPE_ID = "chestTypeId";
	public static final String REWARD = "reward";
	public static final String IS_REWARD_CLAIMED = "isRewardClaimed";

	@Override
	protected InviteProgressEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		InviteProgressEntity inviteProgressEntity = new InviteProgressEntity();
		
		int currectStep = parseInt(json, CURRENT_STEP);
		inviteProgressEntity.setCurrentStep(currectStep);
		
		int acceptedInvitationCount = parseInt(json, ACCEPTED_INVITATION_COUNT);
		inviteProgressEntity.setAcceptedInvitationCount(acceptedInvitationCount);
		
		// Gson gives null for an absent steps key, and getSteps then returns an empty array; a
		// non-array value throws here.
		JsonArray stepsArray = json.getAsJsonArray(STEPS);
		Step[] steps = getSteps(stepsArray);
		inviteProgressEntity.setSteps(steps);
		
		return inviteProgressEntity;
	}
	
	private Step[] getSteps(JsonArray stepsArray) {
		if (stepsArray == null) {
			return new Step[0];
		}
		
		Step[] steps = parseArray(stepsArray, new BaseParser.NodeParser<Step>() {
			@Override
			public Step parseNode(JsonElement node) {
				// A null node returns null and leaves a null slot in the steps array.
				if (node == null) {
					return null;
				}
				
				// getAsJsonObject throws if a step element is not a JSON object.
				return getStep(node.getAsJsonObject());
			}
		});
		
		return steps;
	}
	
	private Step getStep(JsonObject json) {
		Step step = new Step();
		
		int stepId = parseInt(json, STEP);
		step.setStep(stepId);
		
		int chestTypeId = parseInt(json, CHEST_TYPE_ID);
		step.setChestTypeId(chestTypeId);
		
		// The reward is read as an int, while InvitationReward amounts on the invite page are read
		// as longs.
		int reward = parseInt(json, REWARD);
		step.setReward(reward);
		
		boolean isRewardClaimed = parseBoolean(json, IS_REWARD_CLAIMED);
		step.setRewardClaimed(isRewardClaimed);
		
		return step;
	}
}
