/*
 * Copies four top-level fields of a holiday-protection JSON object into a new
 * HolidayProtectionEntity. These are two diamond amounts, an activation flag and an activeUntil
 * string, and there are no nested objects or arrays to walk.
 */
package org.pelrirel.android.v6.gson.premium;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.premium.HolidayProtectionEntity;

public class HolidayProtectionEntityParser extends
		AbstractEntityParser<HolidayProtectionEntity> {

	private static final String HOLIDAYPROTECTIONENTITY_AVAILABLEDIAMONDS = "availableDiamonds";
	private static final String HOLIDAYPROTECTIONENTITY_DIAMONDSCOST = "diamondsCost";
	private static final String HOLIDAYPROTECTIONENTITY_CANACTIVATE = "canActivate";
	private static final String HOLIDAYPROTECTIONENTITY_ACTIVEUNTIL = "activeUntil";

	@Override
	protected HolidayProtectionEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext context) {
		HolidayProtectionEntity holidayProtection = new HolidayProtectionEntity();
		int availableDiamonds = parseInt(json,
				HOLIDAYPROTECTIONENTITY_AVAILABLEDIAMONDS);
		holidayProtection.setAvailableDiamonds(availableDiamonds);
		int diamondsCost = parseInt(json, HOLIDAYPROTECTIONENTITY_DIAMONDSCOST);
		holidayProtection.setDiamondsCost(diamondsCost);
		// canActivate is taken directly from the JSON. It is not derived here by comparing
		// availableDiamonds with diamondsCost.
		boolean canActivate = parseBoolean(json,
				HOLIDAYPROTECTIONENTITY_CANACTIVATE);
		holidayProtection.setCanActivate(canActivate);
		String activeUntil = parseString(json,
				HOLIDAYPROTECTIONENTITY_ACTIVEUNTIL);
		holidayProtection.setActiveUntil(activeUntil);
		return holidayProtection;
	}

}
