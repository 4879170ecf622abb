/*
 * Turns one JSON object into an AllianceTreasuryAllDonationsTabEntity holding a user id, the
 * alliance's resource totals and an array of per-member donation entries. deserializeEntity is the
 * hook the AbstractEntityParser base calls; it fills the entity one key at a time and hands nested
 * work to three private helpers. parseAllianceResources reads the top-level resource object, each
 * array element goes through an anonymous NodeParser to parseAllianceMembersItem, and that method
 * calls parseResources for the member's own resource object. The class adds no fields besides
 * static key constants.
 */
package org.pelrirel.android.v6.gson.alliance.treasury;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryAllDonationsTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryAllDonationsTabEntity.AllianceMembersItem;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryAllDonationsTabEntity.AllianceResources;

public class AllianceTreasuryAllDonationsTabEntityParser extends
		AbstractEntityParser<AllianceTreasuryAllDonationsTabEntity> {

	/**
	 * Each braced block reads one key and stores it on the entity before the next block runs. The
	 * blocks do not depend on each other, so adding or reordering a key only means adding or
	 * moving one block.
	 */
	@Override
	protected AllianceTreasuryAllDonationsTabEntity deserializeEntity(
			JsonObject json, Type typeOfT, JsonDeserializationContext context) {

		AllianceTreasuryAllDonationsTabEntity allianceTreasuryAllDonationsTabEntity = new AllianceTreasuryAllDonationsTabEntity();

		{
			int userId = parseInt(json, ALLIANCETREASURYALLDONATIONSTABENTITY_USERID);
			allianceTreasuryAllDonationsTabEntity.setUserId(userId);
		}

		{
			AllianceResources allianceResources = parseAllianceResources(
					json, ALLIANCETREASURYALLDONATIONSTABENTITY_ALLIANCERESOURCES);
			allianceTreasuryAllDonationsTabEntity.setAllianceResources(allianceResources);
		}

		{
			// parseArray walks the "allianceMembers" array and calls parseNode once per element.
			// Gson's getAsJsonObject throws IllegalStateException when an element is not a JSON
			// object, so an array holding a number or string stops the whole parse.
			AllianceMembersItem[] allianceMembers = parseArray(json,
					ALLIANCETREASURYALLDONATIONSTABENTITY_ALLIANCEMEMBERS,
					new BaseParser.NodeParser<AllianceMembersItem>() {

						@Override
						public AllianceMembersItem parseNode(JsonElement node) {
							JsonObject json = node.getAsJsonObject();
							return parseAllianceMembersItem(json);
						}
					});
			allianceTreasuryAllDonationsTabEntity.setAllianceMembers(allianceMembers);
		}

		return allianceTreasuryAllDonationsTabEntity;
	}

	/**
	 * Keys read directly from the top-level object passed to deserializeEntity.
	 */
	private static final String ALLIANCETREASURYALLDONATIONSTABENTITY_USERID = "userId";
	private static final String ALLIANCETREASURYALLDONATIONSTABENTITY_ALLIANCERESOURCES = "allianceResources";
	private static final String ALLIANCETREASURYALLDONATIONSTABENTITY_ALLIANCEMEMBERS = "allianceMembers";

	/**
	 * Keys read inside the "allianceResources" object. They have the same text as the RESOURCES_*
	 * keys below but belong to the AllianceResources type.
	 */
	private static final String ALLIANCERESOURCES_WOOD = "wood";
	private static final String ALLIANCERESOURCES_IRON = "iron";
	private static final String ALLIANCERESOURCES_STONE = "stone";
	private static final String ALLIANCERESOURCES_GOLD = "gold";

	/**
	 * Returns null when getJsonObject yields no object for propertyName. In that case the entity's
	 * alliance resources stay null, with no zero-filled holder, and readers must check for null.
	 * Otherwise it reads all four counts as long into a new AllianceResources.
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

	private static final String ALLIANCEMEMBERSITEM_ID = "id";
	private static final String ALLIANCEMEMBERSITEM_NAME = "name";
	private static final String ALLIANCEMEMBERSITEM_DONATIONPERCENTAGE = "donationPercentage";
	private static final String ALLIANCEMEMBERSITEM_RESOURCES = "resources";

	/**
	 * Builds one member entry from an array element that is already a JsonObject.
	 * donationPercentage is stored as the string received, with no numeric conversion, so any
	 * formatting or percent sign is left for the display side.
	 */
	private AllianceMembersItem parseAllianceMembersItem(JsonObject json) {
		AllianceMembersItem allianceMembersItem = new AllianceMembersItem();

		{
			int id = parseInt(json, ALLIANCEMEMBERSITEM_ID);
			allianceMembersItem.setId(id);
		}

		{
			String name = parseString(json, ALLIANCEMEMBERSITEM_NAME);
			allianceMembersItem.setName(name);
		}

		{
			String donationPercentage = parseString(
					json, ALLIANCEMEMBERSITEM_DONATIONPERCENTAGE);
			allianceMembersItem.setDonationPercentage(donationPercentage);
		}

		{
			AllianceMembersItem.Resources resources = parseResources(json,
					ALLIANCEMEMBERSITEM_RESOURCES);
			allianceMembersItem.setResources(resources);
		}

		return allianceMembersItem;
	}

	private static final String RESOURCES_WOOD = "wood";
	private static final String RESOURCES_IRON = "iron";
	private static final String RESOURCES_STONE = "stone";
	private static final String RESOURCES_GOLD = "gold";

	/**
	 * Follows the same steps as parseAllianceResources but fills the member's nested Resources
	 * type from the "resources" key. A member without that object gets null resources, while its
	 * id, name and percentage are still set.
	 */
	private AllianceMembersItem.Resources parseResources(JsonObject obj,
			String propertyName) {
		AllianceMembersItem.Resources resources = null;
		JsonObject json = getJsonObject(obj, propertyName);

		if (json == null) {
			return null;
		} else {
			resources = new AllianceMembersItem.Resources();
		}

		{
			long wood = parseLong(json, RESOURCES_WOOD);
			resources.setWood(wood);
		}

		{
			long iron = parseLong(json, RESOURCES_IRON);
			resources.setIron(iron);
		}

		{
			long stone = parseLong(json, RESOURCES_STONE);
			resources.setStone(stone);
		}

		{
			long gold = parseLong(json, RESOURCES_GOLD);
			resources.setGold(gold);
		}

		return resources;
	}

}
