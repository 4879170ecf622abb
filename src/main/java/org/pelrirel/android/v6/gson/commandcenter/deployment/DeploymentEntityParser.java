/*
 * Maps a deployment JSON object onto a DeploymentEntity. It reads a run of scalar fortress and
 * unit counters, then two arrays of formations and units, each decoded by a private item method.
 * An array of imperial items under "ioItems" is delegated to Gson's context as ImperialItem. After
 * the items are read, the integer types listed in "equipedIoItems" are collected, and each item
 * whose type is among them is flagged as already equipped, so flagging must follow item decoding.
 * The available diamond count is read last, and no instance state is kept between calls.
 */
package org.pelrirel.android.v6.gson.commandcenter.deployment;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class DeploymentEntityParser extends
		AbstractEntityParser<DeploymentEntity> {

	/**
	 * Keys for top-level members; FORMATIONSITEM_ and UNITSITEM_ keys are looked up inside array
	 * elements, while the "ioItems", "equipedIoItems" and "availableDiamonds" keys are written
	 * inline below.
	 */
	private static final String DEPLOYMENTENTITY_NORIGHTSERRORMESSAGE = "noRightsErrorMessage";
	private static final String DEPLOYMENTENTITY_HOLDINGTYPE = "holdingType";
	private static final String DEPLOYMENTENTITY_FORTRESSLEVEL = "fortressLevel";
	private static final String DEPLOYMENTENTITY_FORTRESSHITPOINTS = "fortressHitPoints";
	private static final String DEPLOYMENTENTITY_TOWERCOUNT = "towerCount";
	private static final String DEPLOYMENTENTITY_MOATLEVEL = "moatLevel";
	private static final String DEPLOYMENTENTITY_CURTAINWALLLEVEL = "curtainWallLevel";
	private static final String DEPLOYMENTENTITY_GARRISONUNITCOUNT = "garrisonUnitCount";
	private static final String DEPLOYMENTENTITY_GARRIOSONLIMIT = "garriosonLimit";
	private static final String DEPLOYMENTENTITY_FIELDUNITCOUNT = "fieldUnitCount";
	private static final String DEPLOYMENTENTITY_TOTALUNITCOUNT = "totalUnitCount";
	private static final String DEPLOYMENTENTITY_TOTALUNITLIMIT = "totalUnitLimit";
	private static final String DEPLOYMENTENTITY_FORMATIONID = "formationId";
	private static final String DEPLOYMENTENTITY_HASRIGHTS = "hasRights";
	private static final String DEPLOYMENTENTITY_FORMATIONS = "formations";
	private static final String FORMATIONSITEM_ID = "id";
	private static final String FORMATIONSITEM_NAME = "name";
	private static final String DEPLOYMENTENTITY_UNITS = "units";
	private static final String UNITSITEM_ATTACK = "attack";
	private static final String UNITSITEM_HITPOINTS = "hitPoints";
	private static final String UNITSITEM_SPEED = "speed";
	private static final String UNITSITEM_CARRYINGCAPACITY = "carryingCapacity";
	private static final String UNITSITEM_PILLAGESTRENGTH = "pillageStrength";
	private static final String UNITSITEM_UPKEEP = "upkeep";
	private static final String UNITSITEM_TYPE = "type";
	private static final String UNITSITEM_NAME = "name";
	private static final String UNITSITEM_FIELDCOUNT = "fieldCount";
	private static final String UNITSITEM_GARRISONCOUNT = "garrisonCount";
	private static final String UNITSITEM_DESCRIPTION = "description";

	@Override
	protected DeploymentEntity deserializeEntity(JsonObject json, Type typeOfT,
			JsonDeserializationContext ctx) {
		DeploymentEntity deploymentEntity = new DeploymentEntity();

		String noRightsErrorMessage;
		noRightsErrorMessage = parseString(json,
				DEPLOYMENTENTITY_NORIGHTSERRORMESSAGE);
		deploymentEntity.setNoRightsErrorMessage(noRightsErrorMessage);

		int holdingType;
		holdingType = parseInt(json, DEPLOYMENTENTITY_HOLDINGTYPE);
		deploymentEntity.setHoldingType(holdingType);

		int fortressLevel;
		fortressLevel = parseInt(json, DEPLOYMENTENTITY_FORTRESSLEVEL);
		deploymentEntity.setFortressLevel(fortressLevel);

		// Unlike the other counters, fortress hit points are read with parseString rather than
		// parseInt, so the entity stores them as a String.
		String fortressHitPoints;
		fortressHitPoints = parseString(json,
				DEPLOYMENTENTITY_FORTRESSHITPOINTS);
		deploymentEntity.setFortressHitPoints(fortressHitPoints);

		int towerCount;
		towerCount = parseInt(json, DEPLOYMENTENTITY_TOWERCOUNT);
		deploymentEntity.setTowerCount(towerCount);

		int moatLevel;
		moatLevel = parseInt(json, DEPLOYMENTENTITY_MOATLEVEL);
		deploymentEntity.setMoatLevel(moatLevel);

		int curtainWallLevel;
		curtainWallLevel = parseInt(json, DEPLOYMENTENTITY_CURTAINWALLLEVEL);
		deploymentEntity.setCurtainWallLevel(curtainWallLevel);

		int garrisonUnitCount;
		garrisonUnitCount = parseInt(json, DEPLOYMENTENTITY_GARRISONUNITCOUNT);
		deploymentEntity.setGarrisonUnitCount(garrisonUnitCount);

		int garriosonLimit;
		garriosonLimit = parseInt(json, DEPLOYMENTENTITY_GARRIOSONLIMIT);
		deploymentEntity.setGarriosonLimit(garriosonLimit);

		int fieldUnitCount;
		fieldUnitCount = parseInt(json, DEPLOYMENTENTITY_FIELDUNITCOUNT);
		deploymentEntity.setFieldUnitCount(fieldUnitCount);

		int totalUnitCount;
		totalUnitCount = parseInt(json, DEPLOYMENTENTITY_TOTALUNITCOUNT);
		deploymentEntity.setTotalUnitCount(totalUnitCount);

		int totalUnitLimit;
		totalUnitLimit = parseInt(json, DEPLOYMENTENTITY_TOTALUNITLIMIT);
		deploymentEntity.setTotalUnitLimit(totalUnitLimit);

		int formationId;
		formationId = parseInt(json, DEPLOYMENTENTITY_FORMATIONID);
		deploymentEntity.setFormationId(formationId);

		// hasRights pairs with noRightsErrorMessage read above; both are copied as sent and are
		// not checked against each other here.
		boolean hasRights;
		hasRights = parseBoolean(json, DEPLOYMENTENTITY_HASRIGHTS);
		deploymentEntity.setHasRights(hasRights);

		DeploymentEntity.FormationsItem[] formations;
		// Each formations element must be a JSON object, as getAsJsonObject throws
		// IllegalStateException otherwise.
		formations = parseArray(json, DEPLOYMENTENTITY_FORMATIONS, new BaseParser.NodeParser<DeploymentEntity.FormationsItem>() {
			@Override
			public DeploymentEntity.FormationsItem parseNode(JsonElement json) {
				return parseFormationsItem(json.getAsJsonObject());
			}
		});
		deploymentEntity.setFormations(formations);

		DeploymentEntity.UnitsItem[] units;
		// Units follow the same pattern; parseUnitsItem fills eleven members per element.
		units = parseArray(json, DEPLOYMENTENTITY_UNITS, new BaseParser.NodeParser<DeploymentEntity.UnitsItem>() {
			@Override
			public DeploymentEntity.UnitsItem parseNode(JsonElement json) {
				return parseUnitsItem(json.getAsJsonObject());
			}
		});
		deploymentEntity.setUnits(units);
		
		// Imperial items go through the Gson context rather than a hand-written item method, so
		// the deserializer or reflection Gson has registered for ImperialItem decides their
		// fields; ctx is captured by the anonymous class.
		ImperialItem[] imperialItems = parseArray(json, "ioItems",
				new BaseParser.NodeParser<ImperialItem>() {

					@Override
					public ImperialItem parseNode(JsonElement json) {
						return ctx.deserialize(json, ImperialItem.class);
					}
				});
		// Equipped types are read only when there are items to flag and the key is present;
		// otherwise setEquipedItemsType is never called and no item is flagged.
		if (imperialItems != null && imperialItems.length > 0
				&& json.has("equipedIoItems")) {
			// Each element must be a JSON number usable by getAsInt; for example [3, 7] yields the
			// list 3, 7.
			JsonArray equipedIoArray = json.getAsJsonArray("equipedIoItems");
			ArrayList<Integer> equipedItemsType = new ArrayList<Integer>();
			for (JsonElement jsonElement : equipedIoArray) {
				equipedItemsType.add(jsonElement.getAsInt());
			}
			deploymentEntity.setEquipedItemsType(equipedItemsType);
			// Linear lookup per item: with equipped types [3, 7] and items of types 3, 5 and 7,
			// the first and last get alreadyEquipped set to true and the type-5 item is left
			// unchanged.
			for (ImperialItem item : imperialItems) {
				if (equipedItemsType.contains(item.getType())) {
					item.setAlreadyEquipped(true);
				}
			}
		}
		// Items are stored whether or not any were flagged, including when the array is null or
		// empty.
		deploymentEntity.setImperialItems(imperialItems);
		int availableDiamonds = parseInt(json, "availableDiamonds");
		deploymentEntity.setAvailableDiamonds(availableDiamonds);

		return deploymentEntity;
	}

	/**
	 * Reads one formation's id and name into a new FormationsItem.
	 */
	private DeploymentEntity.FormationsItem parseFormationsItem(JsonObject json) {
		DeploymentEntity.FormationsItem formationsItem = new DeploymentEntity.FormationsItem();

		int id;
		id = parseInt(json, FORMATIONSITEM_ID);
		formationsItem.setId(id);

		String name;
		name = parseString(json, FORMATIONSITEM_NAME);
		formationsItem.setName(name);

		return formationsItem;
	}

	/**
	 * Speed, pillage strength and upkeep are read as doubles and the rest as ints or strings; type
	 * is a string here, unlike the integer equipped types matched above.
	 */
	private DeploymentEntity.UnitsItem parseUnitsItem(JsonObject json) {
		DeploymentEntity.UnitsItem unitsItem = new DeploymentEntity.UnitsItem();

		int attack;
		attack = parseInt(json, UNITSITEM_ATTACK);
		unitsItem.setAttack(attack);

		int hitPoints;
		hitPoints = parseInt(json, UNITSITEM_HITPOINTS);
		unitsItem.setHitPoints(hitPoints);

		double speed;
		speed = parseDouble(json, UNITSITEM_SPEED);
		unitsItem.setSpeed(speed);

		int carryingCapacity;
		carryingCapacity = parseInt(json, UNITSITEM_CARRYINGCAPACITY);
		unitsItem.setCarryingCapacity(carryingCapacity);

		double pillageStrength;
		pillageStrength = parseDouble(json, UNITSITEM_PILLAGESTRENGTH);
		unitsItem.setPillageStrength(pillageStrength);

		double upkeep;
		upkeep = parseDouble(json, UNITSITEM_UPKEEP);
		unitsItem.setUpkeep(upkeep);

		String type;
		type = parseString(json, UNITSITEM_TYPE);
		unitsItem.setType(type);

		String name;
		name = parseString(json, UNITSITEM_NAME);
		unitsItem.setName(name);

		int fieldCount;
		fieldCount = parseInt(json, UNITSITEM_FIELDCOUNT);
		unitsItem.setFieldCount(fieldCount);

		int garrisonCount;
		garrisonCount = parseInt(json, UNITSITEM_GARRISONCOUNT);
		unitsItem.setGarrisonCount(garrisonCount);

		String description;
		description = parseString(json, UNITSITEM_DESCRIPTION);
		unitsItem.setDescription(description);

		return unitsItem;
	}

}
