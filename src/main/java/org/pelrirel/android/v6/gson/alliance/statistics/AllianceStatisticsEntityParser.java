/*
 * Turns one JSON object of alliance statistics into a new AllianceStatisticsEntity by reading
 * fourteen named keys and passing each value to its matching setter. The work is all in
 * deserializeEntity, which uses the value helpers it inherits from AbstractEntityParser and keeps
 * no state between calls. The resource totals (wood, iron, stone, gold) are read as long, and the
 * point and count values are read as int.
 */
package org.pelrirel.android.v6.gson.alliance.statistics;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.alliance.statistics.AllianceStatisticsEntity;

public class AllianceStatisticsEntityParser extends AbstractEntityParser<AllianceStatisticsEntity> {
    /**
     * Each key string is matched exactly against the JSON. Changing a string changes which value
     * is read, while renaming the constant has no such effect.
     */
    private static final String ALLIANCESTATISTICSENTITY_WOOD = "wood";
    private static final String ALLIANCESTATISTICSENTITY_IRON = "iron";
    private static final String ALLIANCESTATISTICSENTITY_STONE = "stone";
    private static final String ALLIANCESTATISTICSENTITY_GOLD = "gold";
    private static final String ALLIANCESTATISTICSENTITY_NETWORTHPOINTS = "netWorthPoints";
    private static final String ALLIANCESTATISTICSENTITY_POINTS = "points";
    /**
     * The double l is part of the key and must stay identical to the key the JSON carries, so
     * correct it only together with the source of that JSON.
     */
    private static final String ALLIANCESTATISTICSENTITY_MILLITARYPOINTS = "millitaryPoints";
    private static final String ALLIANCESTATISTICSENTITY_OFFENSIVEVICTORYCOUNT = "offensiveVictoryCount";
    private static final String ALLIANCESTATISTICSENTITY_OFFENSIVEDEFEATCOUNT = "offensiveDefeatCount";
    private static final String ALLIANCESTATISTICSENTITY_DEFENSIVEVICTORYCOUNT = "defensiveVictoryCount";
    private static final String ALLIANCESTATISTICSENTITY_DEFENSIVEDEFEATCOUNT = "defensiveDefeatCount";
    private static final String ALLIANCESTATISTICSENTITY_CASTLECOUNT = "castleCount";
    private static final String ALLIANCESTATISTICSENTITY_RALLYPOINTCOUNT = "rallyPointCount";
    private static final String ALLIANCESTATISTICSENTITY_ARMYUPKEEP = "armyUpkeep";

    @Override
    protected AllianceStatisticsEntity deserializeEntity(JsonObject object, Type type, JsonDeserializationContext context) {
        AllianceStatisticsEntity entity = new AllianceStatisticsEntity();
        
        // The four resource totals go through parseLong, so values above the int range are kept in
        // full.
        long wood = parseLong(object, ALLIANCESTATISTICSENTITY_WOOD);
        entity.setWood(wood);
        long iron = parseLong(object, ALLIANCESTATISTICSENTITY_IRON);
        entity.setIron(iron);
        long stone = parseLong(object, ALLIANCESTATISTICSENTITY_STONE);
        entity.setStone(stone);
        long gold = parseLong(object, ALLIANCESTATISTICSENTITY_GOLD);
        entity.setGold(gold);
        
        // Points and the battle, castle and rally point counts go through parseInt, so they are
        // held as int.
        int netWorthPoints = parseInt(object, ALLIANCESTATISTICSENTITY_NETWORTHPOINTS);
        entity.setNetWorthPoints(netWorthPoints);
        int points = parseInt(object, ALLIANCESTATISTICSENTITY_POINTS);
        entity.setPoints(points);
        int millitaryPoints = parseInt(object, ALLIANCESTATISTICSENTITY_MILLITARYPOINTS);
        entity.setMillitaryPoints(millitaryPoints);
        
        int offensiveVictoryCount = parseInt(object, ALLIANCESTATISTICSENTITY_OFFENSIVEVICTORYCOUNT);
        entity.setOffensiveVictoryCount(offensiveVictoryCount);
        int offensiveDefeatCount = parseInt(object, ALLIANCESTATISTICSENTITY_OFFENSIVEDEFEATCOUNT);
        entity.setOffensiveDefeatCount(offensiveDefeatCount);
        int defensiveVictoryCount = parseInt(object, ALLIANCESTATISTICSENTITY_DEFENSIVEVICTORYCOUNT);
        entity.setDefensiveVictoryCount(defensiveVictoryCount);
        int defensiveDefeatCount = parseInt(object, ALLIANCESTATISTICSENTITY_DEFENSIVEDEFEATCOUNT);
        entity.setDefensiveDefeatCount(defensiveDefeatCount);
        
        int castleCount = parseInt(object, ALLIANCESTATISTICSENTITY_CASTLECOUNT);
        entity.setCastleCount(castleCount);
        int rallyPointCount = parseInt(object, ALLIANCESTATISTICSENTITY_RALLYPOINTCOUNT);
        entity.setRallyPointCount(rallyPointCount);
        long armyUpkeep = parseInt(object, ALLIANCESTATISTICSENTITY_ARMYUPKEEP);
        entity.setArmyUpkeep(armyUpkeep);
        
        // Every call builds and returns its own entity, so results from separate calls share
        // nothing.
        return entity;
    }
}
