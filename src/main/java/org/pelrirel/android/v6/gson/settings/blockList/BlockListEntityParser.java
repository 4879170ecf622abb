/*
 * Converts a JSON object with a "players" array into a BlockListEntity whose PlayersItem entries
 * each carry a numeric player id and a player name. The inherited parseArray walks the array and
 * calls the anonymous node parser for each element. That parser casts the element to a JSON object
 * and delegates to parsePlayersItem.
 */
package org.pelrirel.android.v6.gson.settings.blockList;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.settings.blocklist.BlockListEntity;

public class BlockListEntityParser extends AbstractEntityParser<BlockListEntity> {
    private static final String PLAYERSITEM_PLAYERID = "playerId";
    private static final String PLAYERSITEM_PLAYERNAME = "playerName";
    private static final String BLOCKLISTENTITY_PLAYERS = "players";

    @Override
    protected BlockListEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext ctx) {
        BlockListEntity blockListEntity = new BlockListEntity();
        BlockListEntity.PlayersItem[] players = parseArray(json, BLOCKLISTENTITY_PLAYERS, new BaseParser.NodeParser<BlockListEntity.PlayersItem>() {
            @Override
            public BlockListEntity.PlayersItem parseNode(JsonElement node) {
                // Elements must be JSON objects, since a primitive or nested array makes
                // getAsJsonObject throw IllegalStateException.
                JsonObject json = node.getAsJsonObject();
                return parsePlayersItem(json);
            }
        });
        blockListEntity.setPlayers(players);
        return blockListEntity;
    }

    /**
     * Builds one entry from the playerId and playerName keys only; other keys on the element are
     * ignored.
     */
    private BlockListEntity.PlayersItem parsePlayersItem(JsonObject json) {
        BlockListEntity.PlayersItem playersItem = new BlockListEntity.PlayersItem();
        int playerId = parseInt(json, PLAYERSITEM_PLAYERID);
        playersItem.setPlayerId(playerId);
        String playerName = parseString(json, PLAYERSITEM_PLAYERNAME);
        playersItem.setPlayerName(playerName);
        return playersItem;
    }
}
