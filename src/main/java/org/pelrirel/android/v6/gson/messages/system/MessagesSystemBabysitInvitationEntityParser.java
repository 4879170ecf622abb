/*
 * Maps a flat babysit-invitation message JSON object straight onto
 * MessagesSystemBabysitInvitationEntity. deserializeEntity reads ten keys from the root object one
 * after another, with no nested objects or arrays, and sets each value on a new entity.
 */
package org.pelrirel.android.v6.gson.messages.system;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemBabysitInvitationEntity;

public class MessagesSystemBabysitInvitationEntityParser extends
		AbstractEntityParser<MessagesSystemBabysitInvitationEntity> {

	private static final String MESSAGESSYSTEMBABYSITINVITATIONENTITY_USERNAME = "userName";
	private static final String MESSAGESSYSTEMBABYSITINVITATIONENTITY_AVATARURL = "avatarURL";
	/**
	 * Here "alliance" is read as a plain string with parseString, unlike the alliance-relations
	 * message where the same key names a nested object; the numeric id comes separately from
	 * allianceId.
	 */
	private static final String MESSAGESSYSTEMBABYSITINVITATIONENTITY_ALLIANCE = "alliance";
	private static final String MESSAGESSYSTEMBABYSITINVITATIONENTITY_ALLIANCEID = "allianceId";
	private static final String MESSAGESSYSTEMBABYSITINVITATIONENTITY_USERID = "userId";
	private static final String MESSAGESSYSTEMBABYSITINVITATIONENTITY_HASPALACE = "hasPalace";
	private static final String MESSAGESSYSTEMBABYSITINVITATIONENTITY_POINTS = "points";
	private static final String MESSAGESSYSTEMBABYSITINVITATIONENTITY_MILITARYPOINTS = "militaryPoints";
	private static final String MESSAGESSYSTEMBABYSITINVITATIONENTITY_HONOR = "honor";
	private static final String MESSAGESSYSTEMBABYSITINVITATIONENTITY_ERRORMESSAGE = "errorMessage";

	@Override
	protected MessagesSystemBabysitInvitationEntity deserializeEntity(
			JsonObject json, Type type, JsonDeserializationContext ctx) {
		MessagesSystemBabysitInvitationEntity entity = new MessagesSystemBabysitInvitationEntity();
		String userName = parseString(json,
				MESSAGESSYSTEMBABYSITINVITATIONENTITY_USERNAME);
		entity.setUserName(userName);
		
		String avatarURL = parseString(json,
				MESSAGESSYSTEMBABYSITINVITATIONENTITY_AVATARURL);
		entity.setAvatarURL(avatarURL);
		
		String alliance = parseString(json,
				MESSAGESSYSTEMBABYSITINVITATIONENTITY_ALLIANCE);
		entity.setAlliance(alliance);
		
		int allianceId = parseInt(json,
				MESSAGESSYSTEMBABYSITINVITATIONENTITY_ALLIANCEID);
			entity.setAllianceId(allianceId);
		
		int userId = parseInt(json, MESSAGESSYSTEMBABYSITINVITATIONENTITY_USERID);
			entity.setUserId(userId);
		
		// hasPalace is the only boolean field; the rest are strings or ints.
		boolean hasPalace = parseBoolean(json,
				MESSAGESSYSTEMBABYSITINVITATIONENTITY_HASPALACE);
			entity.setHasPalace(hasPalace);
		
		int points = parseInt(json, MESSAGESSYSTEMBABYSITINVITATIONENTITY_POINTS);
			entity.setPoints(points);
		
		int militaryPoints = parseInt(json,
				MESSAGESSYSTEMBABYSITINVITATIONENTITY_MILITARYPOINTS);
			entity.setMilitaryPoints(militaryPoints);
		
		int honor = parseInt(json, MESSAGESSYSTEMBABYSITINVITATIONENTITY_HONOR);
			entity.setHonor(honor);
		
		// errorMessage is read alongside the other fields rather than instead of them, so one
		// entity can hold both invitation data and error text.
		String errorMessage = parseString(json,
				MESSAGESSYSTEMBABYSITINVITATIONENTITY_ERRORMESSAGE);
			entity.setErrorMessage(errorMessage);

		return entity;
	}
}
