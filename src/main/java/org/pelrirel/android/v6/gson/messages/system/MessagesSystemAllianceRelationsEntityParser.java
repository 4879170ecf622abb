/*
 * Builds an alliance-relations system message entity from a Gson JsonObject. deserializeEntity,
 * reached through the AbstractEntityParser base, hands the nested "alliance" object to
 * parseAlliance and reads the top-level text and errorMessage strings. parseAlliance copies eight
 * fields from that nested object into a MessagesSystemAllianceRelationsEntity.Alliance. The key
 * constants at the top are the only place the JSON field names are written, so renaming a server
 * field means changing only a constant.
 */
package org.pelrirel.android.v6.gson.messages.system;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceRelationsEntity;

public class MessagesSystemAllianceRelationsEntityParser extends
		AbstractEntityParser<MessagesSystemAllianceRelationsEntity> {

	/**
	 * The ALLIANCE_ keys are looked up inside the nested alliance object, not the message root;
	 * the key for that object itself is MESSAGESSYSTEMALLIANCERELATIONSENTITY_ALLIANCE.
	 */
	private static final String ALLIANCE_CURRENTSTANDINGS = "currentStandings";
	private static final String ALLIANCE_NEWSTANDINGS = "newStandings";
	private static final String ALLIANCE_AVATARURL = "avatarURL";
	private static final String ALLIANCE_MILITARYPOINTS = "militaryPoints";
	private static final String ALLIANCE_POINTS = "points";
	private static final String ALLIANCE_MEMBERS = "members";
	private static final String ALLIANCE_NAME = "name";
	private static final String ALLIANCE_ID = "id";

	private static final String MESSAGESSYSTEMALLIANCERELATIONSENTITY_ALLIANCE = "alliance";

	private static final String MESSAGESSYSTEMALLIANCERELATIONSENTITY_ERRORMESSAGE = "errorMessage";
	private static final String MESSAGESSYSTEMALLIANCERELATIONSENTITY_TEXT = "text";

	@Override
	protected MessagesSystemAllianceRelationsEntity deserializeEntity(
			JsonObject json, Type type, JsonDeserializationContext ctx) {
		MessagesSystemAllianceRelationsEntity entity = new MessagesSystemAllianceRelationsEntity();
		// The alliance is parsed first, but text and errorMessage are read from the root whether
		// or not an alliance object was found.
		MessagesSystemAllianceRelationsEntity.Alliance alliance = parseAlliance(
				json, MESSAGESSYSTEMALLIANCERELATIONSENTITY_ALLIANCE);
		entity.setAlliance(alliance);
		String text = parseString(json,
				MESSAGESSYSTEMALLIANCERELATIONSENTITY_TEXT);
		entity.setText(text);
		String errorMessage = parseString(json,
				MESSAGESSYSTEMALLIANCERELATIONSENTITY_ERRORMESSAGE);
		entity.setErrorMessage(errorMessage);
		return entity;
	}

	private MessagesSystemAllianceRelationsEntity.Alliance parseAlliance(
			JsonObject parentJson, String key) {
		JsonObject allianceJson = getJsonObject(
				parentJson, key);
		// Stays null when no JSON object is found under key, so the entity's alliance can be null
		// and code that reads it must check before use.
		MessagesSystemAllianceRelationsEntity.Alliance alliance = null;
		if (allianceJson != null) {
			alliance = new MessagesSystemAllianceRelationsEntity.Alliance();
			int id = parseInt(allianceJson, ALLIANCE_ID);
			alliance.setId(id);
			String name = parseString(allianceJson, ALLIANCE_NAME);
			alliance.setName(name);
			int members = parseInt(allianceJson, ALLIANCE_MEMBERS);
			alliance.setMembers(members);
			int points = parseInt(allianceJson, ALLIANCE_POINTS);
			alliance.setPoints(points);
			int militaryPoints = parseInt(allianceJson,
					ALLIANCE_MILITARYPOINTS);
			alliance.setMilitaryPoints(militaryPoints);
			String avatarURL = parseString(allianceJson,
					ALLIANCE_AVATARURL);
			alliance.setAvatarURL(avatarURL);
			// currentStandings and newStandings are read as two separate ints; the parser neither
			// compares them nor checks their range.
			int currentStandings = parseInt(allianceJson,
					ALLIANCE_CURRENTSTANDINGS);
			alliance.setCurrentStandings(currentStandings);
			int newStandings = parseInt(allianceJson,
					ALLIANCE_NEWSTANDINGS);
			alliance.setNewStandings(newStandings);
		}
		return alliance;
	}

}
