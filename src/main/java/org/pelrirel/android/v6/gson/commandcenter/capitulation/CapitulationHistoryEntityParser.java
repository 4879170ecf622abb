/*
 * Converts capitulation history JSON into a CapitulationHistoryEntity holding two arrays,
 * "myCapitulations" and "capitulatedToMe". Each is read with parseArray from the base class, whose
 * anonymous NodeParser hands every element to a dedicated item method. Both item methods read the
 * same three members, player, end and userId, but fill different nested types, so each list keeps
 * its own class. The parser holds no state beyond its key constants.
 */
package org.pelrirel.android.v6.gson.commandcenter.capitulation;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.capitulation.CapitulationHistoryEntity;

public class CapitulationHistoryEntityParser extends
		AbstractEntityParser<CapitulationHistoryEntity> {

	/**
	 * Top-level array keys; the item keys below repeat the same strings per list, so changing one
	 * list's key does not affect the other.
	 */
	private static final String CAPITULATIONHISTORYENTITY_MYCAPITULATIONS = "myCapitulations";
	private static final String CAPITULATIONHISTORYENTITY_CAPITULATEDTOME = "capitulatedToMe";
	private static final String MYCAPITULATIONSITEM_PLAYER = "player";
	private static final String MYCAPITULATIONSITEM_END = "end";
	private static final String MYCAPITULATIONSITEM_USERID = "userId";
	private static final String CAPITULATEDTOMEITEM_PLAYER = "player";
	private static final String CAPITULATEDTOMEITEM_END = "end";
	private static final String CAPITULATEDTOMEITEM_USERID = "userId";


	@Override
	protected CapitulationHistoryEntity deserializeEntity(JsonObject json,
			Type typeOfT, JsonDeserializationContext ctx) {
		CapitulationHistoryEntity capitulationHistoryEntity = new CapitulationHistoryEntity();

		CapitulationHistoryEntity.MyCapitulationsItem[] myCapitulations;
		// An element that is not a JSON object makes getAsJsonObject throw IllegalStateException,
		// which propagates out of the whole deserialization.
		myCapitulations = parseArray(json, CAPITULATIONHISTORYENTITY_MYCAPITULATIONS, new BaseParser.NodeParser<CapitulationHistoryEntity.MyCapitulationsItem>() {
			@Override
			public CapitulationHistoryEntity.MyCapitulationsItem parseNode(JsonElement json) {
				return parseMyCapitulationsItem(json.getAsJsonObject());
			}
		});
		capitulationHistoryEntity.setMyCapitulations(myCapitulations);

		CapitulationHistoryEntity.CapitulatedToMeItem[] capitulatedToMe;
		capitulatedToMe = parseArray(json, CAPITULATIONHISTORYENTITY_CAPITULATEDTOME, new BaseParser.NodeParser<CapitulationHistoryEntity.CapitulatedToMeItem>() {
			@Override
			public CapitulationHistoryEntity.CapitulatedToMeItem parseNode(JsonElement json) {
				return parseCapitulatedToMeItem(json.getAsJsonObject());
			}
		});
		capitulationHistoryEntity.setCapitulatedToMe(capitulatedToMe);

		return capitulationHistoryEntity;
	}

	/**
	 * Copies player and end as strings, so any date or time format of end is left as sent, and
	 * userId as an int.
	 */
	private CapitulationHistoryEntity.MyCapitulationsItem parseMyCapitulationsItem(
			JsonObject json) {
		CapitulationHistoryEntity.MyCapitulationsItem myCapitulationsItem = new CapitulationHistoryEntity.MyCapitulationsItem();

		String player;
		player = parseString(json, MYCAPITULATIONSITEM_PLAYER);
		myCapitulationsItem.setPlayer(player);
		
		String end;
		end = parseString(json, MYCAPITULATIONSITEM_END);
		myCapitulationsItem.setEnd(end);
		
		int userId;
		userId = parseInt(json, MYCAPITULATIONSITEM_USERID);
		myCapitulationsItem.setUserId(userId);
		
		return myCapitulationsItem;
	}

	/**
	 * Same members as parseMyCapitulationsItem, but written into a CapitulatedToMeItem, the type
	 * stored by setCapitulatedToMe.
	 */
	private CapitulationHistoryEntity.CapitulatedToMeItem parseCapitulatedToMeItem(
			JsonObject json) {
		CapitulationHistoryEntity.CapitulatedToMeItem capitulatedToMeItem = new CapitulationHistoryEntity.CapitulatedToMeItem();

		String player;
		player = parseString(json, CAPITULATEDTOMEITEM_PLAYER);
		capitulatedToMeItem.setPlayer(player);
		
		String end;
		end = parseString(json, CAPITULATEDTOMEITEM_END);
		capitulatedToMeItem.setEnd(end);
		
		int userId;
		userId = parseInt(json, CAPITULATEDTOMEITEM_USERID);
		capitulatedToMeItem.setUserId(userId);
		
		return capitulatedToMeItem;
	}

}
