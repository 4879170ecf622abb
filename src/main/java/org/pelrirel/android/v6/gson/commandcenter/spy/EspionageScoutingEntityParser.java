/*
 * Builds an EspionageScoutingEntity from one JSON object by reading eight fixed keys (three
 * booleans, two strings and three ints) through the typed helpers inherited from
 * AbstractEntityParser and passing each value to the matching setter. The only fields are static
 * final key constants, so the parser keeps nothing between calls, and each call creates and
 * returns a new entity.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageScoutingEntity;

public class EspionageScoutingEntityParser extends AbstractEntityParser<EspionageScoutingEntity> {
	/**
	 * Each constant is the exact JSON key for one entity field, so its value must match the
	 * payload's spelling and case; changing it changes which key is read.
	 */
	private static final String ESPIONAGESCOUTINGENTITY_ISGOLDPOSITIVE = "isGoldPositive";
	private static final String ESPIONAGESCOUTINGENTITY_ISFIELDINTELLIGENCEUNDERGOING = "isFieldIntelligenceUndergoing";
	private static final String ESPIONAGESCOUTINGENTITY_ISFIRSTFIELDINTELLIGENCE = "isFirstFieldIntelligence";
	private static final String ESPIONAGESCOUTINGENTITY_LASTFULLSCOUTING = "lastFullScouting";
	private static final String ESPIONAGESCOUTINGENTITY_NEWREPORTAVAILABLEIN = "newReportAvailableIn";
	private static final String ESPIONAGESCOUTINGENTITY_SPIESONFIELD = "spiesOnField";
	private static final String ESPIONAGESCOUTINGENTITY_SPIESSCOUTING = "spiesScouting";
	private static final String ESPIONAGESCOUTINGENTITY_FROMPROVINCE = "fromProvince";

	@Override
	protected EspionageScoutingEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		EspionageScoutingEntity espionageScoutingEntity = new EspionageScoutingEntity();

		// Each value is fetched by its own key lookup and does not depend on any earlier read, so
		// these blocks can be reordered without changing the result.
		boolean isGoldPositive = parseBoolean(json,
				ESPIONAGESCOUTINGENTITY_ISGOLDPOSITIVE);
		espionageScoutingEntity.setIsGoldPositive(isGoldPositive);
		boolean isFieldIntelligenceUndergoing = parseBoolean(json,
				ESPIONAGESCOUTINGENTITY_ISFIELDINTELLIGENCEUNDERGOING);
		espionageScoutingEntity
				.setIsFieldIntelligenceUndergoing(isFieldIntelligenceUndergoing);
		boolean isFirstFieldIntelligence = parseBoolean(json,
				ESPIONAGESCOUTINGENTITY_ISFIRSTFIELDINTELLIGENCE);
		espionageScoutingEntity
				.setIsFirstFieldIntelligence(isFirstFieldIntelligence);
		// lastFullScouting is kept as the raw string from the payload; no date or time parsing
		// happens here, so consumers receive exactly that text.
		String lastFullScouting = parseString(json,
				ESPIONAGESCOUTINGENTITY_LASTFULLSCOUTING);
		espionageScoutingEntity.setLastFullScouting(lastFullScouting);
		// newReportAvailableIn, spiesOnField and spiesScouting all go through parseInt, so how a
		// fractional or out-of-range number is treated is decided by that inherited helper.
		int newReportAvailableIn = parseInt(json,
				ESPIONAGESCOUTINGENTITY_NEWREPORTAVAILABLEIN);
		espionageScoutingEntity.setNewReportAvailableIn(newReportAvailableIn);
		int spiesOnField = parseInt(json, ESPIONAGESCOUTINGENTITY_SPIESONFIELD);
		espionageScoutingEntity.setSpiesOnField(spiesOnField);
		int spiesScouting = parseInt(json,
				ESPIONAGESCOUTINGENTITY_SPIESSCOUTING);
		espionageScoutingEntity.setSpiesScouting(spiesScouting);
		String fromProvince = parseString(json,
				ESPIONAGESCOUTINGENTITY_FROMPROVINCE);
		espionageScoutingEntity.setFromProvince(fromProvince);

		return espionageScoutingEntity;
	}
}
