/*
 * Turns the barracks home screen JSON object into a BarracksHomeScreenEntity by copying three
 * top-level keys, trainingCount, canUpgrade and barrackType, through the inherited parseInt and
 * parseBoolean helpers. There are no nested arrays or objects to walk.
 */
package org.pelrirel.android.v6.gson.barracks;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksHomeScreenEntity;

public class BarracksHomeScreenEntityParser extends
		AbstractEntityParser<BarracksHomeScreenEntity> {
	private static final String BARRACKSHOMESCREENENTITY_TRAININGCOUNT = "trainingCount";
	private static final String BARRACKSHOMESCREENENTITY_CANUPGRADE = "canUpgrade";
	private static final String BARRACKSHOMESCREENENTITY_BARRACKTYPE = "barrackType";

	@Override
	protected BarracksHomeScreenEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		BarracksHomeScreenEntity barracksHomeScreenEntity = new BarracksHomeScreenEntity();
		int trainingCount = parseInt(json,
				BARRACKSHOMESCREENENTITY_TRAININGCOUNT);
		barracksHomeScreenEntity.setTrainingCount(trainingCount);
		boolean canUpgrade = parseBoolean(json,
				BARRACKSHOMESCREENENTITY_CANUPGRADE);
		barracksHomeScreenEntity.setCanUpgrade(canUpgrade);
		// barrackType is read as an int, whereas the disband parser reads its unit type as a
		// string.
		int barrackType = parseInt(json, BARRACKSHOMESCREENENTITY_BARRACKTYPE);
		barracksHomeScreenEntity.setBarrackType(barrackType);
		return barracksHomeScreenEntity;
	}
}
