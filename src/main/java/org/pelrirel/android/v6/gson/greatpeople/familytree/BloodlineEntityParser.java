/*
 * Builds a BloodlineEntity from a JSON object. The userName, generation and hasNextGeneration
 * members are copied straight across. The couples member is read as an array whose elements are
 * themselves JSON arrays of person objects. deserializeEntity passes each inner array to
 * parseCouplesItem, which sizes a PersonsItem array to match and fills it slot by slot through
 * parsePersonItem. Person fields use the COUPLESITEM_ keys plus the img and isBaby keys. Only
 * isAlive gets a default when missing; every other value is left to the inherited parse helpers.
 */
package org.pelrirel.android.v6.gson.greatpeople.familytree;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.BloodlineEntity;

public class BloodlineEntityParser extends AbstractEntityParser<BloodlineEntity> {
    /**
     * These key strings match the ones in the court and emperor parsers. The img value feeds
     * setImgPath, not a field called img.
     */
    private static final String GENERAL_LEVEL_IS_BABY = "isBaby";
    private static final String GENERAL_LEVEL_IMG = "img";
    /* Result keys */
    private static final String COUPLESITEM_HASPENDINGGENERALTRAINING = "hasPendingGeneralTraining";
    private static final String COUPLESITEM_HASPENDINGGOVERNORTRAINING = "hasPendingGovernorTraining";
    private static final String COUPLESITEM_HAVECHILDREN = "haveChildren";
    private static final String COUPLESITEM_ISONMISSION = "isOnMission";
    private static final String COUPLESITEM_HASPENDINGGENERALSKILLS = "hasPendingGeneralSkills";
    private static final String COUPLESITEM_HASPENDINGGOVERNORSKILLS = "hasPendingGovernorSkills";
    private static final String COUPLESITEM_ISALIVE = "isAlive";
    private static final String COUPLESITEM_ISHEIR = "isHeir";
    private static final String COUPLESITEM_NAME = "name";
    private static final String COUPLESITEM_ID = "id";
    private static final String BLOODLINE_COUPLES = "couples";
    private static final String BLOODLINE_HASNEXTGENERATION = "hasNextGeneration";
    private static final String BLOODLINE_GENERATION = "generation";
    private static final String BLOODLINE_USERNAME = "userName";

    /* Entity */

    @SuppressWarnings("unused")
	@Override
    protected BloodlineEntity deserializeEntity(JsonObject json, Type type,
            JsonDeserializationContext ctx) {
        BloodlineEntity entity = new BloodlineEntity();

        String userName = parseString(json, BLOODLINE_USERNAME);
        entity.setUserName(userName);

        int generation = parseInt(json, BLOODLINE_GENERATION);
        entity.setGeneration(generation);

        boolean hasNextGeneration = parseBoolean(json,
                BLOODLINE_HASNEXTGENERATION);
        entity.setHasNextGeneration(hasNextGeneration);

        BloodlineEntity.CouplesItem[] couples = parseArray(json, BLOODLINE_COUPLES,
                new BaseParser.NodeParser<BloodlineEntity.CouplesItem>() {
                    @Override
                    public BloodlineEntity.CouplesItem parseNode(JsonElement node) {
                        // Unlike the other list parsers, each couples node is an array, not an
                        // object; an object node here makes getAsJsonArray throw
                        // IllegalStateException. For example, [[{a},{b}],[{c}]] yields two
                        // CouplesItem, one with two persons and one with one.
                        JsonArray json = node.getAsJsonArray();
                        return parseCouplesItem(json);
                    }
                });
        entity.setCouples(couples);
        return entity;
    }
    
    /* CouplesItem */
    private BloodlineEntity.CouplesItem parseCouplesItem(JsonArray json) {
        BloodlineEntity.CouplesItem couples = new BloodlineEntity.CouplesItem();
        BloodlineEntity.PersonsItem[] personItem = null;
        // json is already a JsonArray, so getAsJsonArray returns the same array. An empty inner
        // array gives a zero-length persons array rather than null.
        int personsSize = json.getAsJsonArray().size();
        personItem = new BloodlineEntity.PersonsItem[personsSize];
        for (int i = 0; i < personsSize; i++) {
            // Order is kept, so persons[i] comes from element i. Every element must be a JSON
            // object or getAsJsonObject throws IllegalStateException.
            personItem[i] = parsePersonItem(json.get(i).getAsJsonObject());
        }
        couples.setPersons(personItem);
        return couples;    	
    }
    
    /* PersonsItem */

    private BloodlineEntity.PersonsItem parsePersonItem(JsonObject json) {
        BloodlineEntity.PersonsItem item = new BloodlineEntity.PersonsItem();
        int id = parseInt(json, COUPLESITEM_ID);
        item.setId(id);
        String name = parseString(json, COUPLESITEM_NAME);
        item.setName(name);
        final String img = parseString(json, GENERAL_LEVEL_IMG);
        item.setImgPath(img);
        boolean isBaby = parseBoolean(json, GENERAL_LEVEL_IS_BABY);
        item.setIsBaby(isBaby);
        boolean isHeir = parseBoolean(json, COUPLESITEM_ISHEIR);
        item.setIsHeir(isHeir);
        // isAlive defaults to true when the key is absent, so a person sent without it counts as
        // living. has only checks that the key is present, so a key holding JSON null still goes
        // to parseBoolean.
        if (json.has(COUPLESITEM_ISALIVE)) {
            boolean isAlive = parseBoolean(json, COUPLESITEM_ISALIVE);
            item.setIsAlive(isAlive);
        } else {
            item.setIsAlive(true);
        }
        // The remaining flags have no fallback here; what a missing key yields is decided by the
        // inherited parseBoolean.
        boolean isOnMission = parseBoolean(json, COUPLESITEM_ISONMISSION);
        item.setIsOnMission(isOnMission);
        boolean haveChildren = parseBoolean(json, COUPLESITEM_HAVECHILDREN);
        item.setHaveChildren(haveChildren);
        boolean hasPendingGovernorSkills = parseBoolean(json,
                COUPLESITEM_HASPENDINGGOVERNORSKILLS);
        item.setHasPendingGovernorSkills(hasPendingGovernorSkills);
        boolean hasPendingGeneralSkills = parseBoolean(json,
                COUPLESITEM_HASPENDINGGENERALSKILLS);
        item.setHasPendingGeneralSkills(hasPendingGeneralSkills);
        boolean hasPendingGovernorTraining = parseBoolean(json,
                COUPLESITEM_HASPENDINGGOVERNORTRAINING);
        item.setHasPendingGovernorTraining(hasPendingGovernorTraining);
        boolean hasPendingGeneralTraining = parseBoolean(json,
                COUPLESITEM_HASPENDINGGENERALTRAINING);
        item.setHasPendingGeneralTraining(hasPendingGeneralTraining);

        return item;
    }

}
