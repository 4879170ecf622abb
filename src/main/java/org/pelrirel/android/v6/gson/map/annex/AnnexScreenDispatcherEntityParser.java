/*
 * Reads a flat JSON object into an AnnexScreenDispatcherEntity: three boolean flags and five
 * integer ids, each copied by key onto a new entity, with no nested objects or arrays. The flags
 * and ids are not checked against each other, so, for example, hasHolding false with a nonzero
 * holdingId is stored as given.
 */
package org.pelrirel.android.v6.gson.map.annex;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;

public class AnnexScreenDispatcherEntityParser extends
		AbstractEntityParser<AnnexScreenDispatcherEntity> {
	/**
	 * These are keys of the top-level object only; every value is read with either parseBoolean or
	 * parseInt.
	 */
	private static final String ANNEXSCREENDISPATCHERENTITY_HASHOLDING = "hasHolding";
	private static final String ANNEXSCREENDISPATCHERENTITY_HASMODIFIERS = "hasModifiers";
	private static final String ANNEXSCREENDISPATCHERENTITY_HASTERRAINS = "hasTerrains";
	private static final String ANNEXSCREENDISPATCHERENTITY_HOLDINGID = "holdingId";
	private static final String ANNEXSCREENDISPATCHERENTITY_HOLDINGTYPE = "holdingType";
	private static final String ANNEXSCREENDISPATCHERENTITY_MODIFIERID = "modifierId";
	private static final String ANNEXSCREENDISPATCHERENTITY_SPECIALRESOURCEID = "specialResourceId";
	private static final String ANNEXSCREENDISPATCHERENTITY_TERRAINID = "terrainId";

	@Override
	protected AnnexScreenDispatcherEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext context) {
		AnnexScreenDispatcherEntity result = new AnnexScreenDispatcherEntity();

		boolean hasTerrains = parseBoolean(json, ANNEXSCREENDISPATCHERENTITY_HASTERRAINS);
		result.setHasTerrains(hasTerrains);

		boolean hasModifiers = parseBoolean(json, ANNEXSCREENDISPATCHERENTITY_HASMODIFIERS);
		result.setHasModifiers(hasModifiers);

		boolean hasHolding = parseBoolean(json, ANNEXSCREENDISPATCHERENTITY_HASHOLDING);
		result.setHasHolding(hasHolding);

		int holdingId = parseInt(json, ANNEXSCREENDISPATCHERENTITY_HOLDINGID);
		result.setHoldingId(holdingId);

		// holdingType is kept as a raw int; this parser gives no meaning to its values and does
		// not validate them.
		int holdingType = parseInt(json,
				ANNEXSCREENDISPATCHERENTITY_HOLDINGTYPE);
		result.setHoldingType(holdingType);

		int terrainId = parseInt(json, ANNEXSCREENDISPATCHERENTITY_TERRAINID);
		result.setTerrainId(terrainId);

		int modifierId = parseInt(json, ANNEXSCREENDISPATCHERENTITY_MODIFIERID);
		result.setModifierId(modifierId);

		// specialResourceId is an int here, while AnnexProvinceEntityParser reads the special
		// resource id as a string.
		int specialResourceId = parseInt(json, ANNEXSCREENDISPATCHERENTITY_SPECIALRESOURCEID);
		result.setSpecialResourceId(specialResourceId);

		return result;
	}
}
