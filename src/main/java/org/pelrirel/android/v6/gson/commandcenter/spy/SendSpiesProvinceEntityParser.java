/*
 * Turns the JSON for a player province targeted by spies into a SendSpiesProvinceEntity, including
 * its owning user and the holdings in it. deserializeEntity reads the top-level ints itself and
 * hands the nested parts to two private helpers. parseUser handles the user object.
 * parseHoldingsItem handles each element of the holdings array, reached through an anonymous
 * NodeParser given to the inherited parseArray. No state is held between calls.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesProvinceEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesProvinceEntity.HoldingsItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesProvinceEntity.User;

public class SendSpiesProvinceEntityParser extends AbstractEntityParser<SendSpiesProvinceEntity> {

    /**
     * The prefixes mark where each key is looked up. USER_ keys are read inside the nested user
     * object, HOLDINGSITEM_ keys inside each holdings element, and SPYPLAYERENTITY_ keys at the
     * top level. That is why id and distance appear more than once with the same string.
     */
    private static final String USER_DISTANCE = "distance";
    private static final String USER_ID = "id";
    private static final String USER_NAME = "name";
    private static final String USER_POINTS = "points";
    private static final String HOLDINGSITEM_BARBARIANCAMPID = "nomadCampId";
    private static final String HOLDINGSITEM_HOLDINGTYPE = "holdingType";
    private static final String HOLDINGSITEM_ID = "id";
    private static final String HOLDINGSITEM_ISBOXED = "isBoxed";
    private static final String HOLDINGSITEM_ISFORTRESSBROKEN = "isFortressBroken";
    private static final String HOLDINGSITEM_ISPILLAGED = "isPillaged";
    private static final String HOLDINGSITEM_LASTREPORTID = "lastReportId";
    private static final String HOLDINGSITEM_NUMBER = "number";
    private static final String HOLDINGSITEM_POPULATION = "population";
    private static final String HOLDINGSITEM_SPYMISSIONID = "spyMissionId";
    private static final String HOLDINGSITEM_TERRAINTYPE = "terrainType";
    private static final String SPYPLAYERENTITY_DISTANCE = "distance";
    private static final String SPYPLAYERENTITY_ESPIONAGELEVEL = "espionageLevel";
    private static final String SPYPLAYERENTITY_HOLDINGS = "holdings";
    private static final String SPYPLAYERENTITY_ID = "id";
    private static final String SPYPLAYERENTITY_LEVEL = "level";
    private static final String SPYPLAYERENTITY_SPYCOUNT = "spyCount";
    private static final String SPYPLAYERENTITY_USER = "user";

    @Override
    protected SendSpiesProvinceEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext ctx) {
        SendSpiesProvinceEntity spyPlayerEntity = new SendSpiesProvinceEntity();

        // When getJsonObject yields null for the user key, setUser receives null rather than an
        // empty User. Code reading the entity must therefore allow a province with no user.
        User user = parseUser(json, SPYPLAYERENTITY_USER);
        spyPlayerEntity.setUser(user);
        int espionageLevel = parseInt(json, SPYPLAYERENTITY_ESPIONAGELEVEL);
        spyPlayerEntity.setEspionageLevel(espionageLevel);
        int spyCount = parseInt(json, SPYPLAYERENTITY_SPYCOUNT);
        spyPlayerEntity.setSpyCount(spyCount);
        // Each element of the holdings array passes through this anonymous NodeParser.
        // getAsJsonObject throws Gson's IllegalStateException for an element that is not a JSON
        // object, so the array is expected to hold only objects.
        HoldingsItem[] holdings = parseArray(json, SPYPLAYERENTITY_HOLDINGS, new BaseParser.NodeParser<HoldingsItem>() {
            @Override
            public HoldingsItem parseNode(JsonElement node) {
                // This local json shadows the method parameter of the same name. Inside parseNode
                // it is the array element, not the province object.
                JsonObject json = node.getAsJsonObject();
                return parseHoldingsItem(json);
            }
        });
        spyPlayerEntity.setHoldings(holdings);
        int level = parseInt(json, SPYPLAYERENTITY_LEVEL);
        spyPlayerEntity.setLevel(level);
        int distance = parseInt(json, SPYPLAYERENTITY_DISTANCE);
        spyPlayerEntity.setDistance(distance);
        int id = parseInt(json, SPYPLAYERENTITY_ID);
        spyPlayerEntity.setId(id);
        return spyPlayerEntity;
    }

    /**
     * Looks up the nested object under propertyName and copies id, name, points and distance into
     * a new User. If no object comes back, it returns null instead, so callers never get a User
     * whose fields were not read.
     */
    private User parseUser(JsonObject obj, String propertyName) {
        JsonObject json = getJsonObject(obj, propertyName);
        User user = json == null ? null : new User();
        if (user != null) {
            int id = parseInt(json, USER_ID);
            user.setId(id);
            String name = parseString(json, USER_NAME);
            user.setName(name);
            int points = parseInt(json, USER_POINTS);
            user.setPoints(points);
            int distance = parseInt(json, USER_DISTANCE);
            user.setDistance(distance);
        }
        return user;
    }

    /**
     * Takes the element object directly, not a parent and key, because parseArray has already
     * selected it. Ids, counts and types are read as ints, the camp id as a string, and the three
     * is-flags as booleans.
     */
    private HoldingsItem parseHoldingsItem(JsonObject json) {
        HoldingsItem holdingsItem = new HoldingsItem();

        int id = parseInt(json, HOLDINGSITEM_ID);
        holdingsItem.setId(id);
        String nomadCampId = parseString(json, HOLDINGSITEM_BARBARIANCAMPID);
        holdingsItem.setBarbarianCampId(nomadCampId);
        int holdingType = parseInt(json, HOLDINGSITEM_HOLDINGTYPE);
        holdingsItem.setHoldingType(holdingType);
        int terrainType = parseInt(json, HOLDINGSITEM_TERRAINTYPE);
        holdingsItem.setTerrainType(terrainType);
        int population = parseInt(json, HOLDINGSITEM_POPULATION);
        holdingsItem.setPopulation(population);
        // The pillaged, fortress-broken and boxed flags go through parseBoolean. These are the
        // only boolean fields among the two entity types built here.
        boolean isPillaged = parseBoolean(json, HOLDINGSITEM_ISPILLAGED);
        holdingsItem.setIsPillaged(isPillaged);
        boolean isFortressBroken = parseBoolean(json, HOLDINGSITEM_ISFORTRESSBROKEN);
        holdingsItem.setIsFortressBroken(isFortressBroken);
        boolean isBoxed = parseBoolean(json, HOLDINGSITEM_ISBOXED);
        holdingsItem.setIsBoxed(isBoxed);
        // number is read per holding only. The top-level entity has no such field, so it exists
        // only on HoldingsItem.
        int number = parseInt(json, HOLDINGSITEM_NUMBER);
        holdingsItem.setNumber(number);
        int spyMissionId = parseInt(json, HOLDINGSITEM_SPYMISSIONID);
        holdingsItem.setSpyMissionId(spyMissionId);
        int lastReportId = parseInt(json, HOLDINGSITEM_LASTREPORTID);
        holdingsItem.setLastReportId(lastReportId);
        return holdingsItem;
    }
}
