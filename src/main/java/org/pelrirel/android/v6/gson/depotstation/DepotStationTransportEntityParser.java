/*
 * Builds a DepotStationTransportEntity from a JSON object that holds four boolean flags and an
 * array of holdings, each with its own nested resources object. deserializeEntity reads the flags
 * first. It then passes each holdings element through parseHoldingsItem, which calls
 * parseResources for the nested wood, iron and stone counts. Nothing is shared between calls
 * except the constant key names.
 */
package org.pelrirel.android.v6.gson.depotstation;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.depotstation.DepotStationTransportEntity;
import org.pelrirel.android.v6.mvc.entity.depotstation.DepotStationTransportEntity.HoldingsItem;
import org.pelrirel.android.v6.mvc.entity.depotstation.DepotStationTransportEntity.HoldingsItem.Resources;

public class DepotStationTransportEntityParser extends AbstractEntityParser<DepotStationTransportEntity> {
	private static final String DEPOTSTATIONTRANSPORTENTITY_ALLDEPOTSTATIONSBUSY = "allDepotStationsBusy";
	private static final String DEPOTSTATIONTRANSPORTENTITY_ISINALLIANCE = "isInAlliance";
	private static final String DEPOTSTATIONTRANSPORTENTITY_ISFROMCAPITAL = "isFromCapital";
	private static final String DEPOTSTATIONTRANSPORTENTITY_ISFROMDISTANTHOLDING = "isFromDistantHolding";
	private static final String DEPOTSTATIONTRANSPORTENTITY_HOLDINGS = "holdings";
	
	/**
	 * Keys read from each element of the holdings array, not from the root object.
	 */
	private static final String HOLDINGSITEM_ID = "id";
	private static final String HOLDINGSITEM_NAME = "name";
	private static final String HOLDINGSITEM_CAPACITY = "capacity";
	private static final String HOLDINGSITEM_RESOURCES = "resources";
	
	/**
	 * Keys inside the resources object nested in a single holding.
	 */
	private static final String RESOURCES_WOOD = "wood";
	private static final String RESOURCES_IRON = "iron";
	private static final String RESOURCES_STONE = "stone";
	
	@Override
	protected DepotStationTransportEntity deserializeEntity(JsonObject json, Type type,
			JsonDeserializationContext ctx) {
		DepotStationTransportEntity depotStationTransportEntity = new DepotStationTransportEntity();

		boolean allDepotStationsBusy = parseBoolean(json, DEPOTSTATIONTRANSPORTENTITY_ALLDEPOTSTATIONSBUSY);
		depotStationTransportEntity.setAllDepotStationsBusy(allDepotStationsBusy);
		boolean isInAlliance = parseBoolean(json, DEPOTSTATIONTRANSPORTENTITY_ISINALLIANCE);
		depotStationTransportEntity.setIsInAlliance(isInAlliance);
		boolean isFromCapital = parseBoolean(json, DEPOTSTATIONTRANSPORTENTITY_ISFROMCAPITAL);
		depotStationTransportEntity.setIsFromCapital(isFromCapital);
		boolean isFromDistantHolding = parseBoolean(json, DEPOTSTATIONTRANSPORTENTITY_ISFROMDISTANTHOLDING);
		depotStationTransportEntity.setIsFromDistantHolding(isFromDistantHolding);
		// Inside the callback, json is the array element and shadows the root parameter. A
		// non-object element makes getAsJsonObject throw IllegalStateException.
		HoldingsItem[] holdings = parseArray(json, DEPOTSTATIONTRANSPORTENTITY_HOLDINGS, new BaseParser.NodeParser<HoldingsItem>() {
			@Override
			public HoldingsItem parseNode(JsonElement node) {
				JsonObject json = node.getAsJsonObject();
				return parseHoldingsItem(json);
			}
		});
		depotStationTransportEntity.setHoldings(holdings);
		
		return depotStationTransportEntity;
	}
	
	private HoldingsItem parseHoldingsItem(JsonObject json) {
		HoldingsItem holdingsItem = new HoldingsItem();

		int id = parseInt(json, HOLDINGSITEM_ID);
		holdingsItem.setId(id);
		String name = parseString(json, HOLDINGSITEM_NAME);
		holdingsItem.setName(name);
		int capacity = parseInt(json, HOLDINGSITEM_CAPACITY);
		holdingsItem.setCapacity(capacity);
		// Resources can come back null when a holding has no resources object, in which case the
		// item stores null rather than zero counts.
		Resources resources = parseResources(json, HOLDINGSITEM_RESOURCES);
		holdingsItem.setResources(resources);
		
		return holdingsItem;
	}
	
	/**
	 * Returns null when getJsonObject finds nothing under propertyName. Otherwise it copies the
	 * three int counts into a new Resources.
	 */
	private Resources parseResources(JsonObject obj, String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			return null;
		}
		Resources resources = new Resources();

		int wood = parseInt(json, RESOURCES_WOOD);
		resources.setWood(wood);
		int iron = parseInt(json, RESOURCES_IRON);
		resources.setIron(iron);
		int stone = parseInt(json, RESOURCES_STONE);
		resources.setStone(stone);
		
		return resources;
	}
}
