/*
 * Turns an invite-friend JSON page into an InviteFriendEntity holding the invitable friends, the
 * last-page flag, the invite progress and the invitation reward. deserializeEntity reads each
 * block in turn. The inviteFriendList array goes through getInfiteEntities, the inviteProgress
 * object is delegated to InviteProgressEntityParser, and the invitationReward object goes to
 * getInvitationReward. A missing list gives an empty array and a missing reward block gives a
 * reward with no setters called, so both are non-null, while the progress may stay unset.
 */
package org.pelrirel.android.v6.gson.viber;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.viber.InviteFriendEntity;
import org.pelrirel.android.v6.mvc.entity.viber.InviteFriendEntity.InvitationReward;
import org.pelrirel.android.v6.mvc.entity.viber.InviteFriendEntity.InviteEntity;
import org.pelrirel.android.v6.mvc.entity.viber.InviteProgressEntity;

public class InviteFriendEntityParser extends AbstractEntityParser<InviteFriendEntity> {
	public static final String INVITE_PROGRESS = "inviteProgress";
	
	@Override
	protected InviteFriendEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		InviteFriendEntity inviteFriendEntity = new InviteFriendEntity();
		
		// Gson returns null for an absent key, which getInfiteEntities turns into an empty array;
		// a value that is not an array makes getAsJsonArray throw.
		JsonArray inviteEntitiesJson = json.getAsJsonArray("inviteFriendList");
		InviteEntity[] inviteEntities = getInfiteEntities(inviteEntitiesJson);	
		inviteFriendEntity.setInviteEntities(inviteEntities);
		
		boolean isLastPage = parseBoolean(json, "isLastPage");
		inviteFriendEntity.setLastPage(isLastPage);
		
		// The progress block is handed to InviteProgressEntityParser, so the progress layout is
		// defined in one place for this page and the ranking page. Gson gives null here when the
		// key is absent, and the progress is then left unset.
		JsonObject inviteProgressData = json.getAsJsonObject(INVITE_PROGRESS);
		if (inviteProgressData != null) {
			InviteProgressEntityParser inviteProgressEntityParser = new InviteProgressEntityParser();
			// type and ctx are passed through unchanged, and InviteProgressEntityParser reads
			// neither.
			InviteProgressEntity inviteProgressEntity = inviteProgressEntityParser.deserializeEntity(inviteProgressData, type, ctx);
			inviteFriendEntity.setInviteProgress(inviteProgressEntity);
		}
		
		// The reward object is always created and set, even when the invitationReward key is
		// missing.
		InvitationReward invitationReward = getInvitationReward(json.getAsJsonObject("invitationReward"));
		inviteFriendEntity.setInvitationReward(invitationReward);
		
		return inviteFriendEntity;
	}

	private InvitationReward getInvitationReward(JsonObject json) {
		InvitationReward invitationReward = new InvitationReward();
		
		// Without a reward block, the four amounts keep whatever values a new InvitationReward
		// starts with.
		if (json != null) {
			long wood = parseLong(json, "wood");
			invitationReward.setWood(wood);
			
			long iron = parseLong(json, "iron");
			invitationReward.setIron(iron);
			
			long stone = parseLong(json, "stone");
			invitationReward.setStone(stone);
			
			long gold = parseLong(json, "gold");
			invitationReward.setGold(gold);
		}
		
		return invitationReward;
	}

	/**
	 * Returns a zero-length array rather than null, so callers can iterate without a null check.
	 */
	private InviteEntity[] getInfiteEntities(JsonArray inviteEntitiesJson) {
		if (inviteEntitiesJson == null) {
			return new InviteEntity[0];
		}
		
		InviteEntity[] inviteEntities = parseArray(inviteEntitiesJson, new BaseParser.NodeParser<InviteEntity>() {
			@Override
			public InviteEntity parseNode(JsonElement node) {
				// A null node makes parseNode return null, so that slot of the result holds null
				// instead of an entity.
				if (node == null) {
					return null;
				}
				
				JsonObject json = node.getAsJsonObject();
				InviteEntity inviteEntity = new InviteEntity();
				
				// The JSON key is friendId, but its value is stored as the entity's viber id.
				String viberId = parseString(json, "friendId");
				inviteEntity.setViberId(viberId);
				
				String name = parseString(json, "name");
				inviteEntity.setName(name);
				
				String avatarUrl = parseString(json, "avatarUrl");
				inviteEntity.setAvatarUrl(avatarUrl);
				
				return inviteEntity;
			}
		});
		
		return inviteEntities;
	}
}
