/*
 * Turns a wonder-ranking JSON object into a RankingWondersEntity. The wonder's name and bonus are
 * read as strings. Each element of the "playersRanking" array is then handed through an anonymous
 * node parser to parsePlayersRankingItem, which fills one PlayersRankingItem from that element's
 * fields. The parser keeps no state beyond its key constants, so each call builds a fresh entity.
 */
package org.pelrirel.android.v6.gson.ranking;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingWondersEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingWondersEntity.PlayersRankingItem;

public class RankingWondersEntityParser extends
		AbstractEntityParser<RankingWondersEntity> {
	private static final String RANKINGWONDERSENTITY_WONDERNAME = "wonderName";
	private static final String RANKINGWONDERSENTITY_WONDERBONUS = "wonderBonus";
	private static final String RANKINGWONDERSENTITY_PLAYERSRANKING = "playersRanking";
	private static final String PLAYERSRANKINGITEM_WONDERLEVEL = "wonderLevel";
	private static final String PLAYERSRANKINGITEM_PLAYERNAME = "playerName";
	/**
	 * The player id is read from the key "userId", and the next constant reads the player level
	 * from "ioLevel". A rename on the JSON side must be mirrored in these strings, not in the
	 * setter names.
	 */
	private static final String PLAYERSRANKINGITEM_PLAYERID = "userId";
	private static final String PLAYERSRANKINGITEM_PLAYERLEVEL = "ioLevel";
	private static final String PLAYERSRANKINGITEM_ALLIANCENAME = "allianceName";
	private static final String PLAYERSRANKINGITEM_PLAYERPOINTS = "playerPoints";
	private static final String PLAYERSRANKINGITEM_ALLIANCEID = "allianceId";

	@Override
	protected RankingWondersEntity deserializeEntity(JsonObject json,
			Type type, JsonDeserializationContext ctx) {
		RankingWondersEntity rankingWondersEntity = new RankingWondersEntity();
		String wonderName = parseString(json, RANKINGWONDERSENTITY_WONDERNAME);
		rankingWondersEntity.setWonderName(wonderName);
		String wonderBonus = parseString(json, RANKINGWONDERSENTITY_WONDERBONUS);
		rankingWondersEntity.setWonderBonus(wonderBonus);
		// The callback below is how each array node becomes a PlayersRankingItem. How an absent or
		// empty "playersRanking" is handled rests with parseArray, and its result is stored on the
		// entity unchanged.
		PlayersRankingItem[] playersRanking = parseArray(json,
				RANKINGWONDERSENTITY_PLAYERSRANKING,
				new BaseParser.NodeParser<PlayersRankingItem>() {
					@Override
					public PlayersRankingItem parseNode(JsonElement node) {
						// Gson's getAsJsonObject throws IllegalStateException when a node is not a
						// JSON object, such as a number or a JSON null inside the array. This
						// local also shadows the enclosing method's json parameter.
						JsonObject json = node.getAsJsonObject();
						return parsePlayersRankingItem(json);
					}
				});
		rankingWondersEntity.setPlayersRanking(playersRanking);

		return rankingWondersEntity;
	}

	/**
	 * Reads five int fields (wonder level, player id, player level, points, alliance id) and two
	 * strings (player name, alliance name) into a new item. Each read uses its own key and setter,
	 * so the order of the steps has no effect.
	 */
	private PlayersRankingItem parsePlayersRankingItem(JsonObject json) {
		PlayersRankingItem playersRankingItem = new PlayersRankingItem();
		int wonderLevel = parseInt(json, PLAYERSRANKINGITEM_WONDERLEVEL);
		playersRankingItem.setWonderLevel(wonderLevel);
		String playerName = parseString(json, PLAYERSRANKINGITEM_PLAYERNAME);
		playersRankingItem.setPlayerName(playerName);
		int playerId = parseInt(json, PLAYERSRANKINGITEM_PLAYERID);
		playersRankingItem.setPlayerId(playerId);
		int playerLevel = parseInt(json, PLAYERSRANKINGITEM_PLAYERLEVEL);
		playersRankingItem.setPlayerLevel(playerLevel);
		String allianceName = parseString(json,
				PLAYERSRANKINGITEM_ALLIANCENAME);
		playersRankingItem.setAllianceName(allianceName);
		int playerPoints = parseInt(json, PLAYERSRANKINGITEM_PLAYERPOINTS);
		playersRankingItem.setPlayerPoints(playerPoints);
		// Alliance id and alliance name are read independently, and nothing here checks that they
		// belong together.
		int allianceId = parseInt(json, PLAYERSRANKINGITEM_ALLIANCEID);
		playersRankingItem.setAllianceId(allianceId);
		return playersRankingItem;
	}

}
