/*
 * Turns a capitulation JSON object into a CapitulationEntity. Three integer counters are read from
 * the top level. Each element of the "players" array is then handed through an anonymous
 * NodeParser to parsePlayersItem, which fills one PlayersItem. The two methods share only the
 * static key constants and keep no other state, so one instance can deserialize many responses.
 * The base class supplies parseInt, parseString and parseArray.
 */
package org.pelrirel.android.v6.gson.commandcenter.capitulation;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.capitulation.CapitulationEntity;

public class CapitulationEntityParser extends AbstractEntityParser<CapitulationEntity> {

	/**
	 * Keys of the top-level object; the PLAYERSITEM_ keys below are looked up inside each element
	 * of the players array instead.
	 */
	private static final String CAPITULATIONENTITY_HOURSCAPITULATIONLASTS = "hoursCapitulationLasts";
	private static final String CAPITULATIONENTITY_HOURSCANTCAPITULATE = "hoursCantCapitulate";
	private static final String CAPITULATIONENTITY_AVAILABLEDIAMONDS = "availableDiamonds";
	private static final String CAPITULATIONENTITY_PLAYERS = "players";
	private static final String PLAYERSITEM_ID = "id";
	private static final String PLAYERSITEM_NAME = "name";
	private static final String PLAYERSITEM_ALLIANCE = "alliance";
	private static final String PLAYERSITEM_POINTS = "points";
	private static final String PLAYERSITEM_MILITARYPOINTS = "militaryPoints";
	private static final String PLAYERSITEM_CAPITULATIONPRICE = "capitulationPrice";

	@Override
	protected CapitulationEntity deserializeEntity(JsonObject json,
			Type typeOfT, JsonDeserializationContext ctx) {
		CapitulationEntity capitulationEntity = new CapitulationEntity();

		int hoursCapitulationLasts;
		hoursCapitulationLasts = parseInt(json,
				CAPITULATIONENTITY_HOURSCAPITULATIONLASTS);
		capitulationEntity.setHoursCapitulationLasts(hoursCapitulationLasts);

		int hoursCantCapitulate;
		hoursCantCapitulate = parseInt(json,
				CAPITULATIONENTITY_HOURSCANTCAPITULATE);
		capitulationEntity.setHoursCantCapitulate(hoursCantCapitulate);

		int availableDiamonds;
		availableDiamonds = parseInt(json, CAPITULATIONENTITY_AVAILABLEDIAMONDS);
		capitulationEntity.setAvailableDiamonds(availableDiamonds);

		CapitulationEntity.PlayersItem[] players;
		// parseArray calls parseNode once per array element; getAsJsonObject throws
		// IllegalStateException if an element is not a JSON object, so the array must hold objects
		// only.
		players = parseArray(json, CAPITULATIONENTITY_PLAYERS, new BaseParser.NodeParser<CapitulationEntity.PlayersItem>() {
			@Override
			public CapitulationEntity.PlayersItem parseNode(JsonElement json) {
				return parsePlayersItem(json.getAsJsonObject());
			}
		});
		capitulationEntity.setPlayers(players);

		return capitulationEntity;
	}

	/**
	 * Reads the six members of one player object, in a fixed order, into a new PlayersItem; the
	 * item does not see the outer counters.
	 */
	private CapitulationEntity.PlayersItem parsePlayersItem(JsonObject json) {
		CapitulationEntity.PlayersItem playersItem = new CapitulationEntity.PlayersItem();

		int id;
		id = parseInt(json, PLAYERSITEM_ID);
		playersItem.setId(id);

		String name;
		name = parseString(json, PLAYERSITEM_NAME);
		playersItem.setName(name);

		String alliance;
		alliance = parseString(json, PLAYERSITEM_ALLIANCE);
		playersItem.setAlliance(alliance);

		int points;
		points = parseInt(json, PLAYERSITEM_POINTS);
		playersItem.setPoints(points);

		int militaryPoints;
		militaryPoints = parseInt(json, PLAYERSITEM_MILITARYPOINTS);
		playersItem.setMilitaryPoints(militaryPoints);

		int capitulationPrice;
		capitulationPrice = parseInt(json, PLAYERSITEM_CAPITULATIONPRICE);
		playersItem.setCapitulationPrice(capitulationPrice);

		return playersItem;
	}

}
