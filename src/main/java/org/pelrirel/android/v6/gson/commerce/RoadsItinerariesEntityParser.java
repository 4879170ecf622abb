/*
 * Builds a RoadsItinerariesEntity from a JSON object. The object holds two arrays, an empire-wide
 * income and a max-level flag. deserializeEntity gives parseArray a NodeParser callback per array,
 * which sends each "imperialRoadItemList" element to parseImperialRoadItemListItem and each
 * "itineraryItemList" element to parseItineraryItemListItem. Both array element types read the
 * same four keys but are built as separate nested types. All reads go through the inherited parse
 * helpers, and no state is kept between calls.
 */
package org.pelrirel.android.v6.gson.commerce;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.commerce.RoadsItinerariesEntity;

/**
 * Parser for entity class
 * {@link org.pelrirel.android.v6.mvc.entity.commerce.RoadsItinerariesEntity}
 */

public class RoadsItinerariesEntityParser extends AbstractEntityParser<RoadsItinerariesEntity> {
	/**
	 * Each constant holds a JSON key name. The two element groups use identical key text but have
	 * their own constants, so one group can change without affecting the other.
	 */
	private static final String ROADSITINERARIESENTITY_WHOLEEMPIREINCOME = "wholeEmpireIncome";
	private static final String ROADSITINERARIESENTITY_ISCURRENTITINERARTMAXLEVEL = "isCurrentItineraryMaxLevel";
	private static final String ROADSITINERARIESENTITY_ITINERARYITEMLIST = "itineraryItemList";
	private static final String ROADSITINERARIESENTITY_IMPERIALROADITEMLIST = "imperialRoadItemList";
	private static final String ITINERARYITEMLISTITEM_NAME = "name";
	private static final String ITINERARYITEMLISTITEM_POTENTIAL = "potential";
	private static final String ITINERARYITEMLISTITEM_LEVEL = "level";
	private static final String ITINERARYITEMLISTITEM_GOLD = "gold";
	private static final String IMPERIALROADITEMLISTITEM_NAME = "name";
	private static final String IMPERIALROADITEMLISTITEM_POTENTIAL = "potential";
	private static final String IMPERIALROADITEMLISTITEM_LEVEL = "level";
	private static final String IMPERIALROADITEMLISTITEM_GOLD = "gold";

	/**
	 * The arrays are read before the scalar fields, but no read depends on another, so changing
	 * the order has no effect on the result.
	 */
	protected RoadsItinerariesEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext context) {
		RoadsItinerariesEntity roadsItinerariesEntity = new RoadsItinerariesEntity();
		// Each element is converted with Gson's getAsJsonObject, which throws
		// IllegalStateException for a non-object element such as a number or JSON null.
		RoadsItinerariesEntity.ImperialRoadItemListItem[] imperialRoadItemList = parseArray(json,
				ROADSITINERARIESENTITY_IMPERIALROADITEMLIST,
				new BaseParser.NodeParser<RoadsItinerariesEntity.ImperialRoadItemListItem>() {
					public RoadsItinerariesEntity.ImperialRoadItemListItem parseNode(JsonElement json) {
						JsonObject jsonObject = json.getAsJsonObject();
						return parseImperialRoadItemListItem(jsonObject);
					}
				});
		roadsItinerariesEntity.setImperialRoadItemList(imperialRoadItemList);

		// This works the same way as the road list, but each element becomes an
		// ItineraryItemListItem through parseItineraryItemListItem.
		RoadsItinerariesEntity.ItineraryItemListItem[] itineraryItemList = parseArray(json,
				ROADSITINERARIESENTITY_ITINERARYITEMLIST,
				new BaseParser.NodeParser<RoadsItinerariesEntity.ItineraryItemListItem>() {
					public RoadsItinerariesEntity.ItineraryItemListItem parseNode(JsonElement json) {
						JsonObject jsonObject = json.getAsJsonObject();
						return parseItineraryItemListItem(jsonObject);
					}
				});
		roadsItinerariesEntity.setItineraryItemList(itineraryItemList);

		int wholeEmpireIncome = parseInt(json, ROADSITINERARIESENTITY_WHOLEEMPIREINCOME);
		roadsItinerariesEntity.setWholeEmpireIncome(wholeEmpireIncome);

		// The JSON key carries the "is" prefix, but the value is stored through
		// setCurrentItineraryMaxLevel.
		boolean isCurrentItineraryMaxLevel = parseBoolean(json, ROADSITINERARIESENTITY_ISCURRENTITINERARTMAXLEVEL);
		roadsItinerariesEntity.setCurrentItineraryMaxLevel(isCurrentItineraryMaxLevel);

		return roadsItinerariesEntity;
	}

	/**
	 * The method builds one road entry from an element that is already an object. The name is read
	 * as a String, and potential, level and gold are read as int.
	 */
	private RoadsItinerariesEntity.ImperialRoadItemListItem parseImperialRoadItemListItem(JsonObject json) {
		RoadsItinerariesEntity.ImperialRoadItemListItem imperialRoadItemListItem = new RoadsItinerariesEntity.ImperialRoadItemListItem();
		String name = parseString(json, IMPERIALROADITEMLISTITEM_NAME);
		imperialRoadItemListItem.setName(name);

		int potential = parseInt(json, IMPERIALROADITEMLISTITEM_POTENTIAL);
		imperialRoadItemListItem.setPotential(potential);

		int level = parseInt(json, IMPERIALROADITEMLISTITEM_LEVEL);
		imperialRoadItemListItem.setLevel(level);

		int gold = parseInt(json, IMPERIALROADITEMLISTITEM_GOLD);
		imperialRoadItemListItem.setGold(gold);

		return imperialRoadItemListItem;
	}

	/**
	 * This has the same four reads as parseImperialRoadItemListItem but fills the itinerary type.
	 * A key change here must be made to the ITINERARYITEMLISTITEM constants as well.
	 */
	private RoadsItinerariesEntity.ItineraryItemListItem parseItineraryItemListItem(JsonObject json) {
		RoadsItinerariesEntity.ItineraryItemListItem itineraryItemListItem = new RoadsItinerariesEntity.ItineraryItemListItem();
		String name = parseString(json, ITINERARYITEMLISTITEM_NAME);
		itineraryItemListItem.setName(name);

		int potential = parseInt(json, ITINERARYITEMLISTITEM_POTENTIAL);
		itineraryItemListItem.setPotential(potential);

		int level = parseInt(json, ITINERARYITEMLISTITEM_LEVEL);
		itineraryItemListItem.setLevel(level);

		int gold = parseInt(json, ITINERARYITEMLISTITEM_GOLD);
		itineraryItemListItem.setGold(gold);

		return itineraryItemListItem;
	}

}
