/*
 * Reads the general settings response into a SettingsEntity. deserializeEntity copies thirteen
 * top-level fields with one helper call each: parseInt for numbers such as server time, incognito
 * time and user points, parseBoolean for the mode and feature flags, and parseString for the
 * end-of-era message. There are no arrays or nested objects, and no value depends on another, so
 * the reads could run in any order.
 */
package org.pelrirel.android.v6.gson.settings;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;

public class SettingsEntityParser extends AbstractEntityParser<SettingsEntity> {

	@Override
	protected SettingsEntity deserializeEntity(JsonObject jsonObject, Type type,
			JsonDeserializationContext context) {
		SettingsEntity entity = new SettingsEntity();

		// serverTime is stored as an int exactly as received, with no conversion to local time
		// here.
		int serverTime = parseInt(jsonObject, SETTINGSENTITY_SERVERTIME);
		entity.setServerTime(serverTime);
		int babysitterVisitCount = parseInt(jsonObject,
				SETTINGSENTITY_BABYSITTERVISITCOUNT);
		entity.setBabysitterVisitCount(babysitterVisitCount);
		int incognitoTime = parseInt(jsonObject, SETTINGSENTITY_INCOGNITOTIME);
		entity.setIncognitoTime(incognitoTime);
		boolean incognitoIsOn = parseBoolean(jsonObject,
				SETTINGSENTITY_INCOGNITOISON);
		entity.setIncognitoIsOn(incognitoIsOn);
		boolean isInVacationMode = parseBoolean(jsonObject,
				SETTINGSENTITY_ISINVACATIONMODE);
		// Some setters drop the is prefix (setInVacationMode, setFromPartner), while their JSON
		// keys keep it.
		entity.setInVacationMode(isInVacationMode);
		boolean canActivateIncognito = parseBoolean(jsonObject,
				SETTINGSENTITY_CANACTIVATEINCOGNITO);
		entity.setCanActivateIncognito(canActivateIncognito);
		boolean eraIsOver = parseBoolean(jsonObject, SETTINGSENTITY_ERAISOVER);
		entity.setEraIsOver(eraIsOver);
		String endOfEraMessage = parseString(jsonObject,
				SETTINGSENTITY_ENDOFERAMESSAGE);
		entity.setEndOfEraMessage(endOfEraMessage);
		int userPoints = parseInt(jsonObject, SETTINGSENTITY_USERPOINTS);
		entity.setUserPoints(userPoints);
		boolean isFromPartner = parseBoolean(jsonObject,
				SETTINGSENTITY_ISFROMPARTNER);
		entity.setFromPartner(isFromPartner);

		// The last three flags form their own group both here and in the key list below; where
		// they sit has no effect on parsing.
		boolean hasChangePass = parseBoolean(jsonObject,
				SETTINGSENTITY_HASCHANGEPASS);
		entity.setHasChangePassword(hasChangePass);
		boolean hasEmail = parseBoolean(jsonObject, SETTINGSENTITY_HASEMAIL);
		entity.setHasEmail(hasEmail);
		boolean hasBabysit = parseBoolean(jsonObject,
				SETTINGSENTITY_HASBABYSIT);
		entity.setHasBabysit(hasBabysit);

		return entity;
	}

	private static final String SETTINGSENTITY_SERVERTIME = "serverTime";
	private static final String SETTINGSENTITY_BABYSITTERVISITCOUNT = "babysitterVisitCount";
	private static final String SETTINGSENTITY_INCOGNITOTIME = "incognitoTime";
	private static final String SETTINGSENTITY_INCOGNITOISON = "incognitoIsOn";
	private static final String SETTINGSENTITY_ISINVACATIONMODE = "isInVacationMode";
	private static final String SETTINGSENTITY_CANACTIVATEINCOGNITO = "canActivateIncognito";
	private static final String SETTINGSENTITY_ERAISOVER = "eraIsOver";
	private static final String SETTINGSENTITY_ENDOFERAMESSAGE = "endOfEraMessage";
	private static final String SETTINGSENTITY_USERPOINTS = "userPoints";
	private static final String SETTINGSENTITY_ISFROMPARTNER = "isFromPartner";

	private static final String SETTINGSENTITY_HASCHANGEPASS = "hasChangePassword";
	/**
	 * The entity's hasEmail flag is filled from the key hasChangeEmail, so the field name and the
	 * JSON name differ here.
	 */
	private static final String SETTINGSENTITY_HASEMAIL = "hasChangeEmail";
	private static final String SETTINGSENTITY_HASBABYSIT = "hasBabysit";
}
