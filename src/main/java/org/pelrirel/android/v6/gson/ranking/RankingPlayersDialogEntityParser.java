/*
 * Converts the response for a player detail dialog into a RankingPlayersDialogEntity.
 * deserializeEntity reads two top-level flags, then parsePlayer reads the nested player object
 * with its plain fields and its x and y coordinates. parsePlayer does not read the nested level
 * info itself. It hands that element to parseLevelInfo, which delegates to the Gson context so
 * that whatever adapter Gson holds for LevelInfo does the work. The context is passed from
 * deserializeEntity through parsePlayer only for that one call.
 */
package org.pelrirel.android.v6.gson.ranking;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.ranking.LevelInfo;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;

public class RankingPlayersDialogEntityParser extends
        AbstractEntityParser<RankingPlayersDialogEntity> {
    private static final String RANKINGPLAYERSDIALOGENTITY_CANINVITE = "canInvite";
    private static final String RANKINGPLAYERSDIALOGENTITY_HASPALACE = "hasPalace";
    private static final String RANKINGPLAYERSDIALOGENTITY_PLAYER = "player";

    private static final String PLAYER_NAME = "name";
    private static final String PLAYER_ALLIANCENAME = "allianceName";
    private static final String PLAYER_ALLIANCEID = "allianceId";
    private static final String PLAYER_POINTS = "points";
    private static final String PLAYER_MILITARYPOINTS = "militaryPoints";
    private static final String PLAYER_HONOR = "honor";
    /**
     * Unlike the other keys, this one is public, so code outside this class can refer to the same
     * member name.
     */
    public static final String PLAYER_IO_LEVEL_INFO = "ioLevelInfo";
    private static final String PLAYER_AVATARURL = "avatarUrl";
    private static final String PLAYER_X = "x";
    private static final String PLAYER_Y = "y";

    @Override
    protected RankingPlayersDialogEntity deserializeEntity(JsonObject jsonObject,
            Type type, JsonDeserializationContext context) {
        RankingPlayersDialogEntity rankingPlayersDialogEntity = new RankingPlayersDialogEntity();
        boolean canInvite = parseBoolean(jsonObject,
                RANKINGPLAYERSDIALOGENTITY_CANINVITE);
        rankingPlayersDialogEntity.setCanInvite(canInvite);
        boolean hasPalace = parseBoolean(jsonObject,
                RANKINGPLAYERSDIALOGENTITY_HASPALACE);
        rankingPlayersDialogEntity.setHasPalace(hasPalace);
        // The context is passed along only so that parseLevelInfo can hand the nested level info
        // to Gson.
        RankingPlayersDialogEntity.Player player = parsePlayer(jsonObject,
                RANKINGPLAYERSDIALOGENTITY_PLAYER, context);
        rankingPlayersDialogEntity.setPlayer(player);
        return rankingPlayersDialogEntity;
    }

    /**
     * The propertyName parameter is the key of the nested player object. The result is null when that
     * object is absent.
     */
    private RankingPlayersDialogEntity.Player parsePlayer(JsonObject jsonObject,
            String propertyName, JsonDeserializationContext context) {
        JsonObject json = getJsonObject(jsonObject, propertyName);
        RankingPlayersDialogEntity.Player player = null;
        if (json != null) {
            player = new RankingPlayersDialogEntity.Player();
            String name = parseString(json, PLAYER_NAME);
            player.setName(name);
            String allianceName = parseString(json, PLAYER_ALLIANCENAME);
            player.setAllianceName(allianceName);
            int allianceId = parseInt(json, PLAYER_ALLIANCEID);
            player.setAllianceId(allianceId);
            long points = parseLong(json, PLAYER_POINTS);
            player.setPoints(points);
            int militaryPoints = parseInt(json, PLAYER_MILITARYPOINTS);
            player.setMilitaryPoints(militaryPoints);
            int honor = parseInt(json, PLAYER_HONOR);
            player.setHonor(honor);

            // json.get returns null for a missing key, and parseLevelInfo handles that case.
            // The level info then stays null and the rest of the player is still read.
            LevelInfo levelInfo = parseLevelInfo(json.get(PLAYER_IO_LEVEL_INFO), context);
            player.setLevelInfo(levelInfo);

            String avatarUrl = parseString(json, PLAYER_AVATARURL);
            player.setAvatarUrl(avatarUrl);
            int x = parseInt(json, PLAYER_X);
            player.setX(x);
            int y = parseInt(json, PLAYER_Y);
            player.setY(y);
        }
        return player;
    }

    /**
     * Returns null in three cases: the element is missing, the context is null, or the element is
     * not an object (for example JSON null or a number given for ioLevelInfo). Only an object is
     * deserialized, so a level info of the wrong shape leaves the field empty instead of throwing.
     */
    private LevelInfo parseLevelInfo(final JsonElement jsonElement, JsonDeserializationContext context) {
        LevelInfo levelInfo = null;

        if (jsonElement != null && context != null) {
            if (jsonElement.isJsonObject()) {
                // context.deserialize looks up the type adapter that Gson holds for LevelInfo; if
                // LevelInfoParser is registered for that type, it runs here.
                levelInfo = context.deserialize(jsonElement.getAsJsonObject(),
                        LevelInfo.class);
            }
        }

        return levelInfo;
    }

}
