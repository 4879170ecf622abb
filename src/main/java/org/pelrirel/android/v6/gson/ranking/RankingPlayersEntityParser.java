/*
 * Maps one page of the player ranking into a RankingPlayersEntity, with two levels of nesting.
 * deserializeEntity reads the page-level flags and numbers. It then passes the players array to
 * parseArray with a NodeParser that turns each element into an object for parsePlayersItem.
 * parsePlayersItem fills one row and calls parseArray twice more on that row: once for its medals
 * through parseMedalsItem and once for its battles of the day through parseBattlesOfTheDayItem.
 * Each helper reads only the object it is given, so nothing is shared between rows.
 */
package org.pelrirel.android.v6.gson.ranking;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersEntity;

public class RankingPlayersEntityParser extends
        AbstractEntityParser<RankingPlayersEntity> {
    /**
     * These are top-level page keys; the PLAYERSITEM keys are read inside each row, and the
     * MEDALSITEM and BATTLESOFTHEDAYITEM keys inside the arrays nested in a row.
     */
    private static final String RANKINGPLAYERSENTITY_ISMYRANKAVAILABLE = "isMyRankAvailable";
    private static final String RANKINGPLAYERSENTITY_USERRANK = "userRank";
    private static final String RANKINGPLAYERSENTITY_CURRENTPAGE = "currentPage";
    private static final String RANKINGPLAYERSENTITY_ISLASTPAGE = "isLastPage";
    private static final String RANKINGPLAYERSENTITY_PLAYERS = "players";
    private static final String PLAYERSITEM_ID = "id";
    private static final String PLAYERSITEM_RANK = "rank";
    private static final String PLAYERSITEM_NAME = "name";
    /**
     * The level constant maps to the member ioLevel, a flat integer in each row, whereas the
     * dialog parser reads a nested ioLevelInfo object.
     */
    private static final String PLAYERSITEM_LEVEL = "ioLevel";
    private static final String PLAYERSITEM_ALLIANCEID = "allianceId";
    private static final String PLAYERSITEM_ALLIANCENAME = "allianceName";
    private static final String PLAYERSITEM_POINTS = "points";
    private static final String PLAYERSITEM_MILITARYPOINTS = "militaryPoints";
    private static final String PLAYERSITEM_HONOR = "honor";
    private static final String PLAYERSITEM_STATUS = "status";
    private static final String PLAYERSITEM_PLAYERDESCRIPTION = "playerDescription";
    private static final String PLAYERSITEM_SHOWMEDALTYPE = "showMedalType";
    private static final String PLAYERSITEM_MEDALS = "medals";
    private static final String MEDALSITEM_MEDALTYPE = "medalType";
    private static final String MEDALSITEM_DESCRIPTION = "description";
    private static final String PLAYERSITEM_BATTLESOFTHEDAYCOUNT = "battlesOfTheDayCount";
    private static final String PLAYERSITEM_BATTLESOFTHEDAY = "battlesOfTheDay";
    private static final String BATTLESOFTHEDAYITEM_ENEMY = "enemy";
    private static final String BATTLESOFTHEDAYITEM_DATE = "date";
    private static final String BATTLESOFTHEDAYITEM_POINTS = "points";

    @Override
    protected RankingPlayersEntity deserializeEntity(JsonObject jsonObject, Type type,
            JsonDeserializationContext context) {
        RankingPlayersEntity rankingPlayersEntity = new RankingPlayersEntity();
        boolean isMyRankAvailable = parseBoolean(jsonObject,
                RANKINGPLAYERSENTITY_ISMYRANKAVAILABLE);
        rankingPlayersEntity.setIsMyRankAvailable(isMyRankAvailable);
        // userRank is stored even when isMyRankAvailable is false, because the two values are read
        // independently.
        int userRank = parseInt(jsonObject, RANKINGPLAYERSENTITY_USERRANK);
        rankingPlayersEntity.setUserRank(userRank);
        int currentPage = parseInt(jsonObject, RANKINGPLAYERSENTITY_CURRENTPAGE);
        rankingPlayersEntity.setCurrentPage(currentPage);
        boolean isLastPage = parseBoolean(jsonObject,
                RANKINGPLAYERSENTITY_ISLASTPAGE);
        rankingPlayersEntity.setIsLastPage(isLastPage);
        RankingPlayersEntity.PlayersItem[] players = parseArray(jsonObject,
                RANKINGPLAYERSENTITY_PLAYERS,
                new BaseParser.NodeParser<RankingPlayersEntity.PlayersItem>() {
                    @Override
                    public RankingPlayersEntity.PlayersItem parseNode(JsonElement jsonElement) {
                        // Each players element must be an object; otherwise getAsJsonObject throws
                        // IllegalStateException, and that exception leaves this callback.
                        JsonObject json = jsonElement.getAsJsonObject();
                        return parsePlayersItem(json);
                    }
                });
        rankingPlayersEntity.setPlayers(players);
        return rankingPlayersEntity;
    }

    /**
     * Reads the plain fields first, then the two nested arrays. Points is the only field read as a
     * long; the other numeric fields use the int helper and so are limited to int range.
     */
    private RankingPlayersEntity.PlayersItem parsePlayersItem(JsonObject json) {
        RankingPlayersEntity.PlayersItem playersItem = new RankingPlayersEntity.PlayersItem();
        int id = parseInt(json, PLAYERSITEM_ID);
        playersItem.setId(id);
        int rank = parseInt(json, PLAYERSITEM_RANK);
        playersItem.setRank(rank);
        String name = parseString(json, PLAYERSITEM_NAME);
        playersItem.setName(name);
        int level = parseInt(json, PLAYERSITEM_LEVEL);
        playersItem.setLevel(level);
        int allianceId = parseInt(json, PLAYERSITEM_ALLIANCEID);
        playersItem.setAllianceId(allianceId);
        String allianceName = parseString(json, PLAYERSITEM_ALLIANCENAME);
        playersItem.setAllianceName(allianceName);
        long points = parseLong(json, PLAYERSITEM_POINTS);
        playersItem.setPoints(points);
        int militaryPoints = parseInt(json, PLAYERSITEM_MILITARYPOINTS);
        playersItem.setMilitaryPoints(militaryPoints);
        int honor = parseInt(json, PLAYERSITEM_HONOR);
        playersItem.setHonor(honor);
        int status = parseInt(json, PLAYERSITEM_STATUS);
        playersItem.setStatus(status);
        String playerDescription = parseString(json, PLAYERSITEM_PLAYERDESCRIPTION);
        playersItem.setPlayerDescription(playerDescription);

        // showMedalType and the medals array are stored separately, and nothing here checks that
        // the shown type appears among the medals.
        int showMedalType = parseInt(json, PLAYERSITEM_SHOWMEDALTYPE);
        playersItem.setShowMedalType(showMedalType);

        // The inner variable named json shadows the outer row object. It refers only to the
        // current medal element.
        RankingPlayersEntity.PlayersItem.MedalsItem[] medals = parseArray(
                json, PLAYERSITEM_MEDALS,
                new BaseParser.NodeParser<RankingPlayersEntity.PlayersItem.MedalsItem>() {
                    @Override
                    public RankingPlayersEntity.PlayersItem.MedalsItem parseNode(
                            JsonElement jsonElement) {
                        // Medal elements go through the same object conversion as rows, so a
                        // non-object medal throws IllegalStateException while its row is being
                        // parsed.
                        JsonObject json = jsonElement.getAsJsonObject();
                        return parseMedalsItem(json);
                    }
                });
        playersItem.setMedals(medals);

        // The count is read from its own member rather than counted from the array below. With a
        // count of 5 and three listed battles, the stored count stays 5.
        int battlesOfTheDayCount = parseInt(json, PLAYERSITEM_BATTLESOFTHEDAYCOUNT);
        playersItem.setBattlesOfTheDayCount(battlesOfTheDayCount);

        // The medals pattern repeats here: inside the callback, json names the battle element,
        // while the json passed as the first argument is still the row.
        RankingPlayersEntity.PlayersItem.BattlesOfTheDayItem[] battlesOfTheDay = parseArray(
                json, PLAYERSITEM_BATTLESOFTHEDAY,
                new BaseParser.NodeParser<RankingPlayersEntity.PlayersItem.BattlesOfTheDayItem>() {

                    @Override
                    public RankingPlayersEntity.PlayersItem.BattlesOfTheDayItem parseNode(
                            JsonElement jsonElement) {
                        JsonObject json = jsonElement.getAsJsonObject();
                        return parseBattlesOfTheDayItem(json);
                    }
                });
        playersItem.setBattlesOfTheDay(battlesOfTheDay);

        return playersItem;
    }

    /**
     * Builds one medal from a single medal object, holding its numeric type and its description
     * text.
     */
    private RankingPlayersEntity.PlayersItem.MedalsItem parseMedalsItem(
            JsonObject json) {
        RankingPlayersEntity.PlayersItem.MedalsItem medalsItem = new RankingPlayersEntity.PlayersItem.MedalsItem();
        int medalType = parseInt(json, MEDALSITEM_MEDALTYPE);
        medalsItem.setMedalType(medalType);
        String description = parseString(json, MEDALSITEM_DESCRIPTION);
        medalsItem.setDescription(description);
        return medalsItem;
    }

    /**
     * Builds one battle entry. The date stays the raw string from the JSON and is not parsed into
     * a date type, and points here uses the int helper, unlike the long points of the row.
     */
    private RankingPlayersEntity.PlayersItem.BattlesOfTheDayItem parseBattlesOfTheDayItem(
            JsonObject json) {
        RankingPlayersEntity.PlayersItem.BattlesOfTheDayItem battlesOfTheDayItem = new RankingPlayersEntity.PlayersItem.BattlesOfTheDayItem();
        String enemy = parseString(json, BATTLESOFTHEDAYITEM_ENEMY);
        battlesOfTheDayItem.setEnemy(enemy);
        String date = parseString(json, BATTLESOFTHEDAYITEM_DATE);
        battlesOfTheDayItem.setDate(date);
        int points = parseInt(json, BATTLESOFTHEDAYITEM_POINTS);
        battlesOfTheDayItem.setPoints(points);
        return battlesOfTheDayItem;
    }
}
