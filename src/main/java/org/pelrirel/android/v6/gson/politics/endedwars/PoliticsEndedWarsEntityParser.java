/*
 * Builds an ended-wars entity from a JSON object by reading its wars array and turning each
 * element into a war item. deserializeEntity hands each array element to an anonymous node parser.
 * That parser casts the element to an object and calls parseWarsItem. parseWarsItem reads two
 * nested side objects through parseWinner and parseLoser, then two string fields. The key
 * constants are shared by all these helpers, and the two side helpers read the same three keys
 * from whichever nested object they are given.
 */
package org.pelrirel.android.v6.gson.politics.endedwars;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsEndedWarsEntity;

public class PoliticsEndedWarsEntityParser extends
		AbstractEntityParser<PoliticsEndedWarsEntity> {

	private static final String POLITICSENDEDWARSENTITY_WARS = "wars";
	private static final String WARSITEM_END = "end";
	private static final String WARSITEM_LOOSER = "loser";
	private static final String WARSITEM_START = "star";
	private static final String WARSITEM_WINNER = "winner";
	private static final String WINNER_ALLIANCERELATIONID = "allianceRelationId";
	private static final String WINNER_NAME = "name";
	private static final String WINNER_WARPOINTS = "warPoints";
	private static final String LOSER_ALLIANCERELATIONID = "allianceRelationId";
	private static final String LOSER_NAME = "name";
	private static final String LOSER_WARPOINTS = "warPoints";

	@Override
	protected PoliticsEndedWarsEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext context) {
		PoliticsEndedWarsEntity politicsEndedWars = new PoliticsEndedWarsEntity();
		// The node parser calls getAsJsonObject on each element, so an array element that is not a
		// JSON object makes Gson throw IllegalStateException instead of being skipped.
		PoliticsEndedWarsEntity.WarsItem[] wars = parseArray(json,
				POLITICSENDEDWARSENTITY_WARS,
				new BaseParser.NodeParser<PoliticsEndedWarsEntity.WarsItem>() {

					@Override
					public org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsEndedWarsEntity.WarsItem parseNode(
							JsonElement node) {
						JsonObject json = node.getAsJsonObject();
						return parseWarsItem(json);
					}
				});
		politicsEndedWars.setWars(wars);
		return politicsEndedWars;
	}

	/**
	 * Fills one war item from one array element. The winner side is stored through setAggressor
	 * and the loser side through setDefender, and then the start and end strings are stored.
	 */
	private PoliticsEndedWarsEntity.WarsItem parseWarsItem(JsonObject json) {
		PoliticsEndedWarsEntity.WarsItem item = new PoliticsEndedWarsEntity.WarsItem();
		PoliticsEndedWarsEntity.Winner winner = parseWinner(json,
				WARSITEM_WINNER);
		item.setAggressor(winner);
		PoliticsEndedWarsEntity.Loser loser = parseLoser(json, WARSITEM_LOOSER);
		item.setDefender(loser);
		String start = parseString(json, WARSITEM_START);
		item.setStart(start);
		String end = parseString(json, WARSITEM_END);
		item.setEnd(end);
		return item;
	}

	/**
	 * Returns null when getJsonObject yields no object under propertyName, so a war item can hold
	 * a null side and readers of that side must check for it. Otherwise it reads name as a string
	 * and warPoints and allianceRelationId as ints.
	 */
	private PoliticsEndedWarsEntity.Winner parseWinner(JsonObject obj,
			String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			return null;
		}
		PoliticsEndedWarsEntity.Winner winner = new PoliticsEndedWarsEntity.Winner();
		String name = parseString(json, WINNER_NAME);
		winner.setName(name);
		int warPoints = parseInt(json, WINNER_WARPOINTS);
		winner.setPoints(warPoints);
		int allianceRelationId = parseInt(json, WINNER_ALLIANCERELATIONID);
		winner.setAllianceRelationId(allianceRelationId);
		return winner;
	}

	/**
	 * Reads the same three keys as parseWinner but builds a Loser, since the two sides are
	 * distinct entity types with their own setters.
	 */
	private PoliticsEndedWarsEntity.Loser parseLoser(JsonObject obj,
			String propertyName) {
		JsonObject json = getJsonObject(obj, propertyName);
		if (json == null) {
			return null;
		}
		PoliticsEndedWarsEntity.Loser loser = new PoliticsEndedWarsEntity.Loser();
		String name = parseString(json, LOSER_NAME);
		loser.setName(name);
		int warPoints = parseInt(json, LOSER_WARPOINTS);
		loser.setPoints(warPoints);
		int allianceRelationId = parseInt(json, LOSER_ALLIANCERELATIONID);
		loser.setAllianceRelationId(allianceRelationId);
		return loser;
	}
}
