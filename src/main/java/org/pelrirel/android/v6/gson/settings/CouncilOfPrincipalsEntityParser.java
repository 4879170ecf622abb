/*
 * Fills a CouncilOfPrincipalsEntity from a JSON object with five scalar fields: whether time
 * shifting is possible, an informational text, the date of the next meeting, the time left and the
 * available diamonds. Each value is read by the matching inherited helper (parseBoolean,
 * parseString or parseInt) and passed straight to its setter, with no checks between them.
 */
package org.pelrirel.android.v6.gson.settings;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.settings.CouncilOfPrincipalsEntity;

public class CouncilOfPrincipalsEntityParser extends
		AbstractEntityParser<CouncilOfPrincipalsEntity> {

	@Override
	protected CouncilOfPrincipalsEntity deserializeEntity(JsonObject jsonObject,
			Type type, JsonDeserializationContext context) {
		CouncilOfPrincipalsEntity entity = new CouncilOfPrincipalsEntity();

		boolean isTimeShiftingPossible = parseBoolean(jsonObject,
				COUNCILOFPRINCIPALSENTITY_ISTIMESHIFTINGPOSSIBLE);
		entity.setIsTimeShiftingPossible(isTimeShiftingPossible);
		String infoAboutFunctionality = parseString(jsonObject,
				COUNCILOFPRINCIPALSENTITY_INFOABOUTFUNCTIONALITY);
		entity.setInfoAboutFunctionality(infoAboutFunctionality);
		// The meeting date stays the raw string from the JSON and is not turned into a date type
		// here.
		String dateOfNextMeeting = parseString(jsonObject,
				COUNCILOFPRINCIPALSENTITY_DATEOFNEXTMEETING);
		entity.setDateOfNextMeeting(dateOfNextMeeting);
		// timeLeft is read as an int without unit conversion, so callers get the number exactly as
		// sent.
		int timeLeft = parseInt(jsonObject, COUNCILOFPRINCIPALSENTITY_TIMELEFT);
		entity.setTimeLeft(timeLeft);
		int availableDiamonds = parseInt(jsonObject,
				COUNCILOFPRINCIPALSENTITY_AVAILABLEDIAMONDS);
		entity.setAvailableDiamonds(availableDiamonds);
		return entity;
	}

	private static final String COUNCILOFPRINCIPALSENTITY_ISTIMESHIFTINGPOSSIBLE = "isTimeShiftingPossible";
	private static final String COUNCILOFPRINCIPALSENTITY_INFOABOUTFUNCTIONALITY = "infoAboutFunctionality";
	private static final String COUNCILOFPRINCIPALSENTITY_DATEOFNEXTMEETING = "dateOfNextMeeting";
	private static final String COUNCILOFPRINCIPALSENTITY_TIMELEFT = "timeLeft";
	private static final String COUNCILOFPRINCIPALSENTITY_AVAILABLEDIAMONDS = "availableDiamonds";
}
