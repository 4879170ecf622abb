/*
 * Turns a JSON object describing a non-player spy target into a SendSpiesNPCEntity.
 * deserializeEntity creates a fresh entity and fills eleven fields, one per key constant, using
 * the inherited helpers parseInt and parseString. Every field is read as an int except the camp
 * identifier, which stays a string. No state is kept between calls, so one parser instance can
 * serve any number of objects.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesNPCEntity;

public class SendSpiesNPCEntityParser extends AbstractEntityParser<SendSpiesNPCEntity> {

    /**
     * The constant and the entity setter speak of a barbarian camp, but the wire key is
     * nomadCampId. Only the string value has to match the incoming JSON.
     */
    private static final String SENDSPIESNPCENTITY_BARBARIANCAMPID = "nomadCampId";
    private static final String SENDSPIESNPCENTITY_DISTANCE = "distance";
    private static final String SENDSPIESNPCENTITY_ESPIONAGELEVEL = "espionageLevel";
    private static final String SENDSPIESNPCENTITY_HOLDINGTYPE = "holdingType";
    private static final String SENDSPIESNPCENTITY_ID = "id";
    private static final String SENDSPIESNPCENTITY_LASTREPORTID = "lastReportId";
    private static final String SENDSPIESNPCENTITY_LEVEL = "level";
    private static final String SENDSPIESNPCENTITY_POPULATION = "population";
    private static final String SENDSPIESNPCENTITY_SPYCOUNT = "spyCount";
    private static final String SENDSPIESNPCENTITY_SPYMISSIONID = "spyMissionId";
    private static final String SENDSPIESNPCENTITY_TERRAINTYPE = "terrainType";

    @Override
    protected SendSpiesNPCEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext ctx) {
        SendSpiesNPCEntity sendSpiesNPCEntity = new SendSpiesNPCEntity();

        int id = parseInt(json, SENDSPIESNPCENTITY_ID);
        sendSpiesNPCEntity.setId(id);
        // This is the only field in this parser read as a string rather than an int, so the camp
        // id is kept exactly as the JSON supplies it.
        String nomadCampId = parseString(json, SENDSPIESNPCENTITY_BARBARIANCAMPID);
        sendSpiesNPCEntity.setBarbarianCampId(nomadCampId);
        int holdingType = parseInt(json, SENDSPIESNPCENTITY_HOLDINGTYPE);
        sendSpiesNPCEntity.setHoldingType(holdingType);
        int espionageLevel = parseInt(json, SENDSPIESNPCENTITY_ESPIONAGELEVEL);
        sendSpiesNPCEntity.setEspionageLevel(espionageLevel);
        int spyCount = parseInt(json, SENDSPIESNPCENTITY_SPYCOUNT);
        sendSpiesNPCEntity.setSpyCount(spyCount);
        int distance = parseInt(json, SENDSPIESNPCENTITY_DISTANCE);
        sendSpiesNPCEntity.setDistance(distance);
        int population = parseInt(json, SENDSPIESNPCENTITY_POPULATION);
        sendSpiesNPCEntity.setPopulation(population);
        int terrainType = parseInt(json, SENDSPIESNPCENTITY_TERRAINTYPE);
        sendSpiesNPCEntity.setTerrainType(terrainType);
        int level = parseInt(json, SENDSPIESNPCENTITY_LEVEL);
        sendSpiesNPCEntity.setLevel(level);
        int spyMissionId = parseInt(json, SENDSPIESNPCENTITY_SPYMISSIONID);
        sendSpiesNPCEntity.setSpyMissionId(spyMissionId);
        int lastReportId = parseInt(json, SENDSPIESNPCENTITY_LASTREPORTID);
        sendSpiesNPCEntity.setLastReportId(lastReportId);
        return sendSpiesNPCEntity;
    }
}
