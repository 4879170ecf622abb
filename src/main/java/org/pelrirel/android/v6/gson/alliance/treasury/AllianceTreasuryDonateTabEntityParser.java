/*
 * Turns one JSON object into an AllianceTreasuryDonateTabEntity. That entity holds the user's
 * name, donation percentage and limit, an under-attack flag, and two resource objects: what the
 * user has available and what the alliance holds. deserializeEntity reads the flat keys itself and
 * passes the two nested objects to parseAvailableResources and parseAllianceResources. Both
 * helpers read the same four keys (wood, iron, stone, gold) but build different entity types. If a
 * nested object is missing, the helper returns null instead of an empty holder.
 */
package org.pelrirel.android.v6.gson.alliance.treasury;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryDonateTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryDonateTabEntity.AllianceResources;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryDonateTabEntity.AvailableResources;

public class AllianceTreasuryDonateTabEntityParser extends
		AbstractEntityParser<AllianceTreasuryDonateTabEntity> {

	@Override
	protected AllianceTreasuryDonateTabEntity deserializeEntity(
			JsonObject json, Type typeOfT, JsonDeserializationContext context) {

		AllianceTreasuryDonateTabEntity allianceTreasuryDonateTabEntity = new AllianceTreasuryDonateTabEntity();

		{
			String userName = parseString(json, TREASURYDONATETABENTITY_USERNAME);
			allianceTreasuryDonateTabEntity.setUserName(userName);
		}

		{
			// The percentage stays a string, unlike donationLimit below, which is read as a long.
			String donationPercentage = parseString(
					json, TREASURYDONATETABENTITY_DONATIONPERCENTAGE);
			allianceTreasuryDonateTabEntity.setDonationPercentage(donationPercentage);
		}

		{
			long donationLimit = parseLong(json, TREASURYDONATETABENTITY_DONATIONLIMIT);
			allianceTreasuryDonateTabEntity.setDonationLimit(donationLimit);
		}

		{
			// The flag is read with parseBoolean and stored through setIsUnderAttack. Its meaning
			// for the donate screen is left to whoever reads the entity.
			boolean isUnderAttack = parseBoolean(json, TREASURYDONATETABENTITY_ISUNDERATTACK);
			allianceTreasuryDonateTabEntity.setIsUnderAttack(isUnderAttack);
		}

		{
			// The two nested objects are parsed separately because they map to distinct types,
			// AvailableResources and AllianceResources. Swapping the key constants would put each
			// set of counts on the wrong object without any error.
			AvailableResources availableResources = parseAvailableResources(
					json, TREASURYDONATETABENTITY_AVAILABLERESOURCES);
			allianceTreasuryDonateTabEntity.setAvailableResources(availableResources);
		}

		{
			AllianceResources allianceResources = parseAllianceResources(
					json, TREASURYDONATETABENTITY_ALLIANCERESOURCES);
			allianceTreasuryDonateTabEntity.setAllianceResources(allianceResources);
		}

		return allianceTreasuryDonateTabEntity;
	}

	private static final String TREASURYDONATETABENTITY_USERNAME = "userName";
	private static final String TREASURYDONATETABENTITY_DONATIONPERCENTAGE = "donationPercentage";
	private static final String TREASURYDONATETABENTITY_DONATIONLIMIT = "donationLimit";
	private static final String TREASURYDONATETABENTITY_ISUNDERATTACK = "isUnderAttack";
	private static final String TREASURYDONATETABENTITY_AVAILABLERESOURCES = "availableResources";
	private static final String TREASURYDONATETABENTITY_ALLIANCERESOURCES = "allianceResources";

	private static final String AVAILABLERESOURCES_WOOD = "wood";
	private static final String AVAILABLERESOURCES_IRON = "iron";
	private static final String AVAILABLERESOURCES_STONE = "stone";
	private static final String AVAILABLERESOURCES_GOLD = "gold";

	/**
	 * Returns null when getJsonObject gives no object for propertyName. Otherwise it creates an
	 * AvailableResources and sets wood, iron, stone and gold, each read as a long.
	 */
	private AvailableResources parseAvailableResources(JsonObject obj,
			String propertyName) {
		AvailableResources availableResources = null;
		JsonObject json = getJsonObject(obj, propertyName);

		if (json == null) {
			return null;
		} else {
			availableResources = new AvailableResources();
		}

		{
			long wood = parseLong(json, AVAILABLERESOURCES_WOOD);
			availableResources.setWood(wood);
		}

		{
			long iron = parseLong(json, AVAILABLERESOURCES_IRON);
			availableResources.setIron(iron);
		}

		{
			long stone = parseLong(json, AVAILABLERESOURCES_STONE);
			availableResources.setStone(stone);
		}

		{
			long gold = parseLong(json, AVAILABLERESOURCES_GOLD);
			availableResources.setGold(gold);
		}

		return availableResources;
	}

	/**
	 * Keys inside the "allianceResources" object. They have the same text as the
	 * AVAILABLERESOURCES_* keys but are kept per nested type.
	 */
	private static final String ALLIANCERESOURCES_WOOD = "wood";
	private static final String ALLIANCERESOURCES_IRON = "iron";
	private static final String ALLIANCERESOURCES_STONE = "stone";
	private static final String ALLIANCERESOURCES_GOLD = "gold";

	/**
	 * Same null-on-missing rule and the same four long reads as parseAvailableResources, producing
	 * the AllianceResources type.
	 */
	private AllianceResources parseAllianceResources(JsonObject obj,
			String propertyName) {
		AllianceResources allianceResources = null;
		JsonObject json = getJsonObject(obj, propertyName);

		if (json == null) {
			return null;
		} else {
			allianceResources = new AllianceResources();
		}

		{
			long wood = parseLong(json, ALLIANCERESOURCES_WOOD);
			allianceResources.setWood(wood);
		}

		{
			long iron = parseLong(json, ALLIANCERESOURCES_IRON);
			allianceResources.setIron(iron);
		}

		{
			long stone = parseLong(json, ALLIANCERESOURCES_STONE);
			allianceResources.setStone(stone);
		}

		{
			long gold = parseLong(json, ALLIANCERESOURCES_GOLD);
			allianceResources.setGold(gold);
		}

		return allianceResources;
	}

}
