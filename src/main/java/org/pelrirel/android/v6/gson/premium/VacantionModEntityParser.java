/*
 * Maps a flat JSON object to a VacantionModEntity. deserializeEntity reads two integer diamond
 * amounts and a canActivate flag through the inherited parse helpers and stores each one on a new
 * entity, with no nested objects or arrays.
 */
package org.pelrirel.android.v6.gson.premium;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.premium.VacantionModEntity;

public class VacantionModEntityParser extends AbstractEntityParser<VacantionModEntity> {
	
	private static final String VACATIONMODENTITY_AVAILABLEDIAMONDS = "availableDiamonds";
	private static final String VACATIONMODENTITY_DIAMONDSCOST = "diamondsCost";
	private static final String VACATIONMODENTITY_CANACTIVATE = "canActivate";
	
	
	@Override
	protected VacantionModEntity deserializeEntity(JsonObject obj,
			Type type, JsonDeserializationContext context) {

		VacantionModEntity entity = new VacantionModEntity();
		
		int availableDiamonds = parseInt(obj,VACATIONMODENTITY_AVAILABLEDIAMONDS);
		entity.setAvailableDiamonds(availableDiamonds);
		// diamondsCost and availableDiamonds are stored as read. canActivate is not derived by
		// comparing them; it comes only from its own JSON key.
		int diamondsCost = parseInt(obj,VACATIONMODENTITY_DIAMONDSCOST);
		entity.setDiamondsCost(diamondsCost);
		boolean canActivate = parseBoolean(obj,VACATIONMODENTITY_CANACTIVATE);
		entity.setCanActivate(canActivate);

		return entity;
	}
}
