/*
 * Converts a Gson JsonObject of alliance influence data into an InfluenceCastlesEntity. It reads
 * two top-level values about the Lords of the Realm state and an array under "castles". Each array
 * element goes through an anonymous NodeParser into parseCastlesItem, which fills one CastlesItem
 * with coordinates, alliance name, color, id and two influence values. The item array is then set
 * on the entity in one call.
 */
package org.pelrirel.android.v6.gson.map.alliance.possessions;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser.NodeParser;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.InfluenceCastlesEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.InfluenceCastlesEntity.CastlesItem;

public class InfluenceCastlesEntityParser extends
		AbstractEntityParser<InfluenceCastlesEntity> {

	/**
	 * The CASTLESITEM keys are read per element of the castles array. influence and
	 * totalAllianceInfluence are parsed as doubles, unlike the int coordinates.
	 */
	private static final String CASTLESITEM_ALLIANCENAME = "allianceName";

	private static final String CASTLESITEM_COLOR = "color";

	private static final String CASTLESITEM_ID = "id";

	private static final String CASTLESITEM_INFLUENCE = "influence";

	private static final String CASTLESITEM_TOTALALLIANCEINFLUENCE = "totalAllianceInfluence";

	private static final String CASTLESITEM_X = "x";

	private static final String CASTLESITEM_Y = "y";

	private static final String INFLUENCECASTLESENTITY_CASTLES = "castles";

	/**
	 * These three keys are read on the top-level object passed to deserializeEntity.
	 */
	private static final String INFLUENCECASTLESENTITY_ISLORDSOFTHEREALMACTIVATED = "isLordsOfTheRealmActivated";

	private static final String INFLUENCECASTLESENTITY_LORDOFTHEREALMTIMELEFT = "lordOfTheRealmTimeLeft";

	@Override
	protected InfluenceCastlesEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		InfluenceCastlesEntity influenceCastlesEntity = new InfluenceCastlesEntity();
		boolean isLordsOfTheRealmActivated = parseBoolean(json,
				INFLUENCECASTLESENTITY_ISLORDSOFTHEREALMACTIVATED);
		influenceCastlesEntity
				.setIsLordsOfTheRealmActivated(isLordsOfTheRealmActivated);
		// The remaining time is stored as the raw int from JSON, with no conversion here.
		int lordOfTheRealmTimeLeft = parseInt(json,
				INFLUENCECASTLESENTITY_LORDOFTHEREALMTIMELEFT);
		influenceCastlesEntity.setLordOfTheRealmTimeLeft(lordOfTheRealmTimeLeft);
		// Every castles element must be a JSON object, because Gson's getAsJsonObject throws
		// IllegalStateException on any other kind and so aborts the parse.
		CastlesItem[] castles = parseArray(json,
				INFLUENCECASTLESENTITY_CASTLES, new NodeParser<CastlesItem>() {

					@Override
					public CastlesItem parseNode(JsonElement node) {
						// This local json shadows the outer parameter, so parseCastlesItem sees
						// one castle element and not the whole influence object.
						JsonObject json = node.getAsJsonObject();
						return parseCastlesItem(json);
					}
				});
		influenceCastlesEntity.setCastles(castles);
		return influenceCastlesEntity;
	}

	private CastlesItem parseCastlesItem(JsonObject json) {
		CastlesItem castlesItem = new CastlesItem();
		double influence = parseDouble(json, CASTLESITEM_INFLUENCE);
		castlesItem.setInfluence(influence);
		String color = parseString(json, CASTLESITEM_COLOR);
		castlesItem.setColor(color);
		double totalAllianceInfluence = parseDouble(json,
				CASTLESITEM_TOTALALLIANCEINFLUENCE);
		castlesItem.setTotalAllianceInfluence(totalAllianceInfluence);
		int y = parseInt(json, CASTLESITEM_Y);
		castlesItem.setY(y);
		String allianceName = parseString(json, CASTLESITEM_ALLIANCENAME);
		castlesItem.setAllianceName(allianceName);
		// The castle id is read as a String, while x and y are ints.
		String id = parseString(json, CASTLESITEM_ID);
		castlesItem.setId(id);
		int x = parseInt(json, CASTLESITEM_X);
		castlesItem.setX(x);
		return castlesItem;
	}

}
