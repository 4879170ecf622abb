/*
 * Builds a MessagesSystemAllianceInvitationEntity from an alliance invitation message: the
 * inviter's name, position and id, a nested alliance object and an errorMessage string.
 * parseAlliance handles the nested object: it fetches it with getJsonObject and maps it to an
 * Alliance only when one comes back. All other fields are flat reads from the outer object using
 * the inherited helpers.
 */
package org.pelrirel.android.v6.gson.messages.system;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceInvitationEntity;

public class MessagesSystemAllianceInvitationEntityParser extends
		AbstractEntityParser<MessagesSystemAllianceInvitationEntity> {
	/**
	 * ALLIANCE_* keys are read from the nested alliance object, and the remaining keys from the
	 * outer one.
	 */
	private static final String ALLIANCE_AVATARURL = "avatarURL";
	private static final String ALLIANCE_ID = "id";
	private static final String ALLIANCE_MEMBERS = "members";
	private static final String ALLIANCE_MILITARYPOINTS = "militaryPoints";
	private static final String ALLIANCE_NAME = "name";
	private static final String ALLIANCE_POINTS = "points";
	private static final String MESSAGESSYSTEMALLIANCEINVITATIONENTITY_ALLIANCE = "alliance";
	private static final String MESSAGESSYSTEMALLIANCEINVITATIONENTITY_ERRORMESSAGE = "errorMessage";
	private static final String MESSAGESSYSTEMALLIANCEINVITATIONENTITY_INVITER = "inviter";
	private static final String MESSAGESSYSTEMALLIANCEINVITATIONENTITY_INVITERID = "inviterId";
	private static final String MESSAGESSYSTEMALLIANCEINVITATIONENTITY_INVITERPOSITION = "inviterPosition";

	@Override
	protected MessagesSystemAllianceInvitationEntity deserializeEntity(
			JsonObject json, Type type, JsonDeserializationContext ctx) {
		MessagesSystemAllianceInvitationEntity messagesSystemAllianceInvitationEntity = new MessagesSystemAllianceInvitationEntity();
		String inviter = parseString(json,
				MESSAGESSYSTEMALLIANCEINVITATIONENTITY_INVITER);
		messagesSystemAllianceInvitationEntity.setInviter(inviter);
		String inviterPosition = parseString(json,
				MESSAGESSYSTEMALLIANCEINVITATIONENTITY_INVITERPOSITION);
		messagesSystemAllianceInvitationEntity
				.setInviterPosition(inviterPosition);
		int inviterId = parseInt(json,
				MESSAGESSYSTEMALLIANCEINVITATIONENTITY_INVITERID);
		messagesSystemAllianceInvitationEntity.setInviterId(inviterId);
		// Unlike the arrays in the other parsers, alliance is a single nested object passed by
		// key, so parseAlliance does its own lookup.
		MessagesSystemAllianceInvitationEntity.Alliance alliance = parseAlliance(
				json, MESSAGESSYSTEMALLIANCEINVITATIONENTITY_ALLIANCE);
		messagesSystemAllianceInvitationEntity.setAlliance(alliance);
		// errorMessage is read whatever the other fields hold, and the parser never branches on
		// it.
		String errorMessage = parseString(json,
				MESSAGESSYSTEMALLIANCEINVITATIONENTITY_ERRORMESSAGE);
		messagesSystemAllianceInvitationEntity.setErrorMessage(errorMessage);
		return messagesSystemAllianceInvitationEntity;
	}

	/**
	 * Looks up propertyName on obj and maps the result to an Alliance. When getJsonObject yields
	 * null, the method returns null without reading any ALLIANCE_* key, so the entity's alliance
	 * can be null. For {"alliance":{"id":7,"members":12}} it returns an Alliance with id 7 and
	 * members 12.
	 */
	private MessagesSystemAllianceInvitationEntity.Alliance parseAlliance(
			JsonObject obj, String propertyName) {
		MessagesSystemAllianceInvitationEntity.Alliance alliance;
		JsonObject json = getJsonObject(obj, propertyName);
		// This check keeps the ALLIANCE_* reads below from running against a null object.
		if (json == null) {
			alliance = null;
		} else {
			alliance = new MessagesSystemAllianceInvitationEntity.Alliance();
			int id = parseInt(json, ALLIANCE_ID);
			alliance.setId(id);
			String name = parseString(json, ALLIANCE_NAME);
			alliance.setName(name);
			String avatarURL = parseString(json, ALLIANCE_AVATARURL);
			alliance.setAvatarURL(avatarURL);
			int members = parseInt(json, ALLIANCE_MEMBERS);
			alliance.setMembers(members);
			int points = parseInt(json, ALLIANCE_POINTS);
			alliance.setPoints(points);
			int militaryPoints = parseInt(json, ALLIANCE_MILITARYPOINTS);
			alliance.setMilitaryPoints(militaryPoints);
		}
		return alliance;
	}
}
