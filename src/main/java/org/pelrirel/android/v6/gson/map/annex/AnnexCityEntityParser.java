/*
 * Builds an AnnexCityEntity whose only content is a nested holdingInfo object. deserializeEntity
 * hands the top-level object to parseHoldingInfo, which reads two description strings and then
 * descends into availableResources and requiredResources, each turned into a four-field resource
 * holder by its own helper. Every nested helper looks up its object with getJsonObject and returns
 * null when none comes back, so a missing level leaves that branch null while its siblings are
 * still filled. The class holds no mutable state.
 */
package org.pelrirel.android.v6.gson.map.annex;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexCityEntity;

public class AnnexCityEntityParser extends AbstractEntityParser<AnnexCityEntity> {
	/**
	 * Key names per nesting level: the AVAILABLERESOURCES_ and REQUIREDRESOURCES_ keys share the
	 * same strings but are read from different child objects.
	 */
	private static final String ANNEXCITYENTITY_HOLDINGINFO = "holdingInfo";
	private static final String AVAILABLERESOURCES_GOLD = "gold";
	private static final String AVAILABLERESOURCES_IRON = "iron";
	private static final String AVAILABLERESOURCES_STONE = "stone";
	private static final String AVAILABLERESOURCES_WOOD = "wood";
	private static final String HOLDINGINFO_ANNEXBYFORCEDESCRIPTION = "annexByForceDescription";
	private static final String HOLDINGINFO_ANNEXPEACEFULLYDESCRIPTION = "annexPeacefullyDescription";
	private static final String HOLDINGINFO_AVAILABLERESOURCES = "availableResources";
	private static final String HOLDINGINFO_REQUIREDRESOURCES = "requiredResources";
	private static final String REQUIREDRESOURCES_GOLD = "gold";
	private static final String REQUIREDRESOURCES_IRON = "iron";
	private static final String REQUIREDRESOURCES_STONE = "stone";
	private static final String REQUIREDRESOURCES_WOOD = "wood";

	@Override
	protected AnnexCityEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext context) {
		AnnexCityEntity result = new AnnexCityEntity();

		// holdingInfo is set to null on the entity when parseHoldingInfo finds no object under the
		// key, so code reading the entity must handle a null holdingInfo.
		AnnexCityEntity.HoldingInfo holdingInfo = parseHoldingInfo(json,
				ANNEXCITYENTITY_HOLDINGINFO);
		result.setHoldingInfo(holdingInfo);

		return result;
	}

	/**
	 * Takes the parent and the key rather than the child object so the null check for an absent
	 * child stays inside the helper; both resource helpers follow the same pattern.
	 */
	private AnnexCityEntity.HoldingInfo parseHoldingInfo(JsonObject parent,
			String key) {
		JsonObject obj = getJsonObject(parent, key);
		if (obj == null) {
			return null;
		}
		AnnexCityEntity.HoldingInfo result = new AnnexCityEntity.HoldingInfo();

		String annexByForceDescription = parseString(obj,
				HOLDINGINFO_ANNEXBYFORCEDESCRIPTION);
		result.setAnnexByForceDescription(annexByForceDescription);

		String annexPeacefullyDescription = parseString(obj,
				HOLDINGINFO_ANNEXPEACEFULLYDESCRIPTION);
		result.setAnnexPeacefullyDescription(annexPeacefullyDescription);

		AnnexCityEntity.HoldingInfo.AvailableResources availableResources = parseAvailableResources(
				obj, HOLDINGINFO_AVAILABLERESOURCES);
		result.setAvailableResources(availableResources);

		AnnexCityEntity.HoldingInfo.RequiredResources requiredResources = parseRequiredResources(
				obj, HOLDINGINFO_REQUIREDRESOURCES);
		result.setRequiredResources(requiredResources);

		return result;
	}

	/**
	 * Reads the four resource counts as long; for an availableResources object with gold 120, iron
	 * 0, stone 45 and wood 300, the result holds exactly those four values whatever their order in
	 * the JSON, since each is looked up by key.
	 */
	private AnnexCityEntity.HoldingInfo.AvailableResources parseAvailableResources(
			JsonObject parent, String key) {
		JsonObject obj = getJsonObject(parent, key);
		if (obj == null) {
			return null;
		}
		AnnexCityEntity.HoldingInfo.AvailableResources result = new AnnexCityEntity.HoldingInfo.AvailableResources();

		long gold = parseLong(obj, AVAILABLERESOURCES_GOLD);
		result.setGold(gold);

		long iron = parseLong(obj, AVAILABLERESOURCES_IRON);
		result.setIron(iron);

		long stone = parseLong(obj, AVAILABLERESOURCES_STONE);
		result.setStone(stone);

		long wood = parseLong(obj, AVAILABLERESOURCES_WOOD);
		result.setWood(wood);

		return result;
	}

	/**
	 * Mirrors parseAvailableResources field for field but fills the separate RequiredResources
	 * type, and likewise returns null when no requiredResources object is found.
	 */
	private AnnexCityEntity.HoldingInfo.RequiredResources parseRequiredResources(
			JsonObject parent, String key) {
		JsonObject obj = getJsonObject(parent, key);
		if (obj == null) {
			return null;
		}
		AnnexCityEntity.HoldingInfo.RequiredResources result = new AnnexCityEntity.HoldingInfo.RequiredResources();

		long gold = parseLong(obj, REQUIREDRESOURCES_GOLD);
		result.setGold(gold);

		long iron = parseLong(obj, REQUIREDRESOURCES_IRON);
		result.setIron(iron);

		long stone = parseLong(obj, REQUIREDRESOURCES_STONE);
		result.setStone(stone);

		long wood = parseLong(obj, REQUIREDRESOURCES_WOOD);
		result.setWood(wood);

		return result;
	}
}
