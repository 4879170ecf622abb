/*
 * Maps a flat JSON object onto a SetStandingEntity by reading eight scalar fields through the base
 * parser's typed helpers and copying each onto the entity. The fields are id, name, avatar, member
 * count, points, military points, current diplomatic relation type and confirm message. Nothing
 * nested or array-valued is involved, and each read is independent of the others.
 */
package org.pelrirel.android.v6.gson.alliance.diplomacy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.SetStandingEntity;

public class SetStandingEntityParser extends
		AbstractEntityParser<SetStandingEntity> {
	private static final String SETSTANDINGENTITY_CONFIRMMESSAGE = "confirmMessage";
	private static final String SETSTANDINGENTITY_CURRENTDIPLOMATICRELATIONTYPE = "currentDiplomaticRelationType";
	private static final String SETSTANDINGENTITY_MILITARYPOINTS = "militaryPoints";
	private static final String SETSTANDINGENTITY_POINTS = "points";
	private static final String SETSTANDINGENTITY_MEMBERS = "members";
	private static final String SETSTANDINGENTITY_AVATAR = "avatar";
	private static final String SETSTANDINGENTITY_NAME = "name";
	private static final String SETSTANDINGENTITY_ID = "id";

	@Override
	protected SetStandingEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		// Every lookup below goes against the same top-level json object, and each setter receives
		// whatever the helper returns for its key.
		SetStandingEntity setStandingEntity = new SetStandingEntity();
		int id = parseInt(json, SETSTANDINGENTITY_ID);
		setStandingEntity.setId(id);
		String name = parseString(json, SETSTANDINGENTITY_NAME);
		setStandingEntity.setName(name);
		String avatar = parseString(json, SETSTANDINGENTITY_AVATAR);
		setStandingEntity.setAvatar(avatar);
		int members = parseInt(json, SETSTANDINGENTITY_MEMBERS);
		setStandingEntity.setMembers(members);
		int points = parseInt(json, SETSTANDINGENTITY_POINTS);
		setStandingEntity.setPoints(points);
		int militaryPoints = parseInt(json, SETSTANDINGENTITY_MILITARYPOINTS);
		setStandingEntity.setMilitaryPoints(militaryPoints);
		// The relation type is kept as a raw int code, and it is not mapped to any named type
		// here.
		int currentDiplomaticRelationType = parseInt(json,
				SETSTANDINGENTITY_CURRENTDIPLOMATICRELATIONTYPE);
		setStandingEntity
				.setCurrentDiplomaticRelationType(currentDiplomaticRelationType);
		// confirmMessage is stored as the string the helper returns, with no further processing.
		String confirmMessage = parseString(json,
				SETSTANDINGENTITY_CONFIRMMESSAGE);
		setStandingEntity.setConfirmMessage(confirmMessage);
		return setStandingEntity;
	}
}
