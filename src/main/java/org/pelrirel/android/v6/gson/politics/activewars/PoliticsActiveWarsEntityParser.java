/*
 * Parses the "wars" array into a PoliticsActiveWarsEntity, with each element becoming a WarsItem
 * through parseWarsItem. That method reads the nested "aggressor" and "defender" objects through
 * parseAggressor and parseDefender, then the "start" and "end" strings. Both side parsers fetch
 * their nested object with getJsonObject and set that side to null when it returns null, so code
 * using a WarsItem must allow for a missing aggressor or defender.
 */
package org.pelrirel.android.v6.gson.politics.activewars;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsActiveWarsEntity;
import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsActiveWarsEntity.WarsItem;

public class PoliticsActiveWarsEntityParser extends AbstractEntityParser<PoliticsActiveWarsEntity>{

	@Override
	protected PoliticsActiveWarsEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext context) {
		PoliticsActiveWarsEntity politicsActiveWarsEnity = new PoliticsActiveWarsEntity();
		WarsItem[] wars = parseArray(json, POLITICSACTIVEWARSENITY_WARS, new BaseParser.NodeParser<WarsItem>() {
			@Override
			public WarsItem parseNode(JsonElement rootElement) {
				// Each array entry must be a JSON object, because getAsJsonObject throws
				// IllegalStateException otherwise.
				JsonObject json = rootElement.getAsJsonObject();
				return parseWarsItem(json);
			}
		} );
		politicsActiveWarsEnity.setWars(wars);
		return politicsActiveWarsEnity;
	}

	private final static String POLITICSACTIVEWARSENITY_WARS = "wars";
	private final static String WARSITEM_AGGRESSOR = "aggressor";
	private final static String WARSITEM_DEFENDER = "defender";
	private final static String WARSITEM_START = "start";
	private final static String WARSITEM_END = "end";
	/**
	 * The aggressor and defender keys share the same names because each is looked up inside its
	 * own side's nested object, not in the war item.
	 */
	private final static String AGGRESSOR_NAME = "name";
	private final static String AGGRESSOR_MILITARYPOINTS = "militaryPoints";
	private final static String AGGRESSOR_ALLIANCERELATIONID = "allianceRelationId";
	private final static String DEFENDER_NAME = "name";
	private final static String DEFENDER_MILITARYPOINTS = "militaryPoints";
	private final static String DEFENDER_ALLIANCERELATIONID = "allianceRelationId";
	
	
	private WarsItem parseWarsItem(JsonObject json) {
		WarsItem warsItem = new WarsItem();
		WarsItem.Aggressor aggressor = parseAggressor(json, WARSITEM_AGGRESSOR);
		warsItem.setAggressor(aggressor);
		WarsItem.Defender defender = parseDefender(json, WARSITEM_DEFENDER);
		warsItem.setDefender(defender);
		String start = parseString(json, WARSITEM_START);
		warsItem.setStart(start);
		String end = parseString(json, WARSITEM_END);
		warsItem.setEnd(end);
		return warsItem;
	}

	/**
	 * Looks up propertyName on obj to get the side's nested object, then reads name,
	 * militaryPoints and allianceRelationId from it, storing militaryPoints through setPoints. For
	 * example, {"aggressor":{"name":"A","militaryPoints":5,"allianceRelationId":2}} yields an
	 * Aggressor with name A, points 5 and relation id 2.
	 */
	private WarsItem.Aggressor parseAggressor(JsonObject obj, String propertyName) {
		WarsItem.Aggressor aggressor;
		final JsonObject json = getJsonObject(obj, propertyName);

	    if (json == null) {
	        aggressor = null;
	    } else {
	    	aggressor = new WarsItem.Aggressor();
			String name = parseString(json, AGGRESSOR_NAME);
			aggressor.setName(name);
			int militaryPoints = parseInt(json, AGGRESSOR_MILITARYPOINTS);
			aggressor.setPoints(militaryPoints);
			int allianceRelationId = parseInt(json, AGGRESSOR_ALLIANCERELATIONID);
			aggressor.setAllianceRelationId(allianceRelationId);
	    }

	    return aggressor;
	}
	
	/**
	 * Mirrors parseAggressor field for field but builds a WarsItem.Defender, so a change to one
	 * side's keys or fields needs the same change here.
	 */
	private WarsItem.Defender parseDefender(JsonObject obj, String propertyName) {
		WarsItem.Defender defender;
		final JsonObject json = getJsonObject(obj, propertyName);

	    if (json == null) {
	        defender = null;
	    } else {
	    	defender = new WarsItem.Defender();
			String name = parseString(json, DEFENDER_NAME);
			defender.setName(name);
			int militaryPoints = parseInt(json, DEFENDER_MILITARYPOINTS);
			defender.setPoints(militaryPoints);
			int allianceRelationId = parseInt(json, DEFENDER_ALLIANCERELATIONID);
			defender.setAllianceRelationId(allianceRelationId);
	    }

	    return defender;
	}
	
	
	
}
