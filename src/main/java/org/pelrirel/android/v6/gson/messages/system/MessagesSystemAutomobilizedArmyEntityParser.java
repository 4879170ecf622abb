/*
 * Parses an automobilized-army system message into a two-level structure: a "locations" array
 * where each location has a name and its own "army" array. deserializeEntity runs parseArray over
 * the locations with a NodeParser that calls parseLocationsItem. parseLocationsItem in turn runs
 * parseArray over that location's army with a NodeParser that calls parseArmyItem. The army items
 * here carry four fields, fewer than in the other army messages.
 */
package org.pelrirel.android.v6.gson.messages.system;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAutomobilizedArmyEntity;

public class MessagesSystemAutomobilizedArmyEntityParser extends
		AbstractEntityParser<MessagesSystemAutomobilizedArmyEntity> {

	/**
	 * LOCATIONSITEM_NAME and ARMYITEM_NAME are both "name" but are applied to different objects, a
	 * location element and an army element, so they never clash.
	 */
	private static final String LOCATIONSITEM_ARMY = "army";
	private static final String LOCATIONSITEM_NAME = "name";
	
	private static final String ARMYITEM_COUNT = "count";
	private static final String ARMYITEM_DESCRIPTIONARRAY = "descriptionArray";
	private static final String ARMYITEM_NAME = "name";
	private static final String ARMYITEM_TYPE = "type";
	
	
	private static final String MESSAGESSYSTEMAUTOMOBILIZEDARMYENTITY_LOCATIONS = "locations";

	@Override
	protected MessagesSystemAutomobilizedArmyEntity deserializeEntity(
			JsonObject json, Type type, JsonDeserializationContext ctx) {
		MessagesSystemAutomobilizedArmyEntity entity = new MessagesSystemAutomobilizedArmyEntity();
		MessagesSystemAutomobilizedArmyEntity.LocationsItem[] locations = parseArray(
				json,
				MESSAGESSYSTEMAUTOMOBILIZEDARMYENTITY_LOCATIONS,
				new BaseParser.NodeParser<MessagesSystemAutomobilizedArmyEntity.LocationsItem>() {
					@Override
					public MessagesSystemAutomobilizedArmyEntity.LocationsItem parseNode(
							JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseLocationsItem(json);
					}
				});
		entity.setLocations(locations);

		return entity;
	}

	private MessagesSystemAutomobilizedArmyEntity.LocationsItem parseLocationsItem(
			JsonObject locationJson) {
		MessagesSystemAutomobilizedArmyEntity.LocationsItem locationItem = new MessagesSystemAutomobilizedArmyEntity.LocationsItem();

		String name = parseString(locationJson, LOCATIONSITEM_NAME);
		locationItem.setName(name);

		// The nested parseArray is scoped to locationJson, so each location gets only the units
		// listed inside it.
		MessagesSystemAutomobilizedArmyEntity.LocationsItem.ArmyItem[] armyItems = parseArray(
				locationJson,
				LOCATIONSITEM_ARMY,
				new BaseParser.NodeParser<MessagesSystemAutomobilizedArmyEntity.LocationsItem.ArmyItem>() {
					@Override
					public MessagesSystemAutomobilizedArmyEntity.LocationsItem.ArmyItem parseNode(
							JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseArmyItem(json);
					}
				});
		locationItem.setArmy(armyItems);

		return locationItem;
	}

	/**
	 * Only type, name, descriptionArray and count are read; adding a combat stat here means
	 * declaring a new key constant as well as adding the setter call.
	 */
	private MessagesSystemAutomobilizedArmyEntity.LocationsItem.ArmyItem parseArmyItem(
			JsonObject armyItemJson) {
		MessagesSystemAutomobilizedArmyEntity.LocationsItem.ArmyItem armyItem = new MessagesSystemAutomobilizedArmyEntity.LocationsItem.ArmyItem();
		String type = parseString(armyItemJson, ARMYITEM_TYPE);
		armyItem.setType(type);
		String name = parseString(armyItemJson, ARMYITEM_NAME);
		armyItem.setName(name);
		String descriptionArray = parseString(armyItemJson,
				ARMYITEM_DESCRIPTIONARRAY);
		armyItem.setDescriptionArray(descriptionArray);
		int count = parseInt(armyItemJson, ARMYITEM_COUNT);
		armyItem.setCount(count);
		return armyItem;
	}
}
