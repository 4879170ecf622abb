/*
 * Turns the JSON for an alliance's description page into an AllianceDescriptionEntity. It takes
 * the alliance id, the description text and the avatar URL, plus five flags for edit rights and
 * for the banned and reported state of the avatar and of the description. deserializeEntity reads
 * each key with the inherited parseInt, parseString or parseBoolean helper and copies it into a
 * fresh entity. Each step is independent of the others, so their order does not matter.
 */
package org.pelrirel.android.v6.gson.alliance.description;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.alliance.description.AllianceDescriptionEntity;

/**
 * Parser of AllianceDescriptionEntity
 */
public class AllianceDescriptionEntityParser extends
		AbstractEntityParser<AllianceDescriptionEntity> {
	/**
	 * Each constant names one of the eight JSON keys read below, one per entity setter call.
	 */
	private static final String ALLIANCEDESCRIPTIONENTITY_ALLIANCEID = "allianceId";
	private static final String ALLIANCEDESCRIPTIONENTITY_HASRIGHTS = "hasRights";
	private static final String ALLIANCEDESCRIPTIONENTITY_AVATARURL = "avatarUrl";
	private static final String ALLIANCEDESCRIPTIONENTITY_DESCRIPTION = "description";
	private static final String ALLIANCEDESCRIPTIONENTITY_ISAVATARBANNED = "isAvatarBanned";
	private static final String ALLIANCEDESCRIPTIONENTITY_ISDESCRIPTIONBANNED = "isDescriptionBanned";
	private static final String ALLIANCEDESCRIPTIONENTITY_ISAVATARREPORTED = "isAvatarReported";
	private static final String ALLIANCEDESCRIPTIONENTITY_ISDESCRIPTIONREPORTED = "isDescriptionReported";

	@Override
	protected AllianceDescriptionEntity deserializeEntity(JsonObject json,
			Type typeOfT, JsonDeserializationContext context) {
		AllianceDescriptionEntity allianceDescriptionEntity = new AllianceDescriptionEntity();

		int allianceId = parseInt(json, ALLIANCEDESCRIPTIONENTITY_ALLIANCEID);
		allianceDescriptionEntity.setAllianceId(allianceId);

		String description = parseString(json, ALLIANCEDESCRIPTIONENTITY_DESCRIPTION);
		allianceDescriptionEntity.setDescription(description);

		// The avatar URL is stored as the raw string; it is neither validated nor resolved here.
		String avatarUrl = parseString(json, ALLIANCEDESCRIPTIONENTITY_AVATARURL);
		allianceDescriptionEntity.setAvatarUrl(avatarUrl);

		boolean hasRights = parseBoolean(json, ALLIANCEDESCRIPTIONENTITY_HASRIGHTS);
		allianceDescriptionEntity.setHasRights(hasRights);

		boolean isAvatarBanned = parseBoolean(json, ALLIANCEDESCRIPTIONENTITY_ISAVATARBANNED);
		allianceDescriptionEntity.setIsAvatarBanned(isAvatarBanned);

		boolean isDescriptionBanned = parseBoolean(json, ALLIANCEDESCRIPTIONENTITY_ISDESCRIPTIONBANNED);
		allianceDescriptionEntity.setIsDescriptionBanned(isDescriptionBanned);

		// The two reported flags go to setAvatarReported and setDescriptionReported, without the
		// Is prefix the banned flags' setters use. Match setters by name with care when adding
		// fields.
		boolean isAvatarReported = parseBoolean(json, ALLIANCEDESCRIPTIONENTITY_ISAVATARREPORTED);
		allianceDescriptionEntity.setAvatarReported(isAvatarReported);

		boolean isDescriptionReported = parseBoolean(json, ALLIANCEDESCRIPTIONENTITY_ISDESCRIPTIONREPORTED);
		allianceDescriptionEntity.setDescriptionReported(isDescriptionReported);

		return allianceDescriptionEntity;
	}
}
