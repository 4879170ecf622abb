/*
 * Builds a ProfileTabEntity from one JSON object describing a person's profile tab, copying each
 * named key into its setter through the parseString, parseInt, parseBoolean and parseArray helpers
 * inherited from AbstractEntityParser. deserializeEntity reads the top-level keys in a fixed
 * sequence. For the "talents" array it hands each element to parseTalentsItem through an anonymous
 * NodeParser. Two flags, isAlive and isOwn, default to true when their key is absent, while the
 * other flags are taken directly from parseBoolean. The parser keeps no state between calls beyond
 * its constant key names.
 */
package org.pelrirel.android.v6.gson.greatpeople.profile;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.ProfileTabEntity;

public class ProfileTabEntityParser extends AbstractEntityParser<ProfileTabEntity> {
    /**
     * Key names for the top-level profile object; each value must match the JSON key exactly,
     * since it is the only link between a JSON field and its setter.
     */
    private static final String PROFILELOADENTITY_NAME = "name";

    private static final String PROFILELOADENTITY_IMG = "img";

    private static final String PROFILELOADENTITY_AGE = "age";

    private static final String PROFILELOADENTITY_AGESTRING = "ageString";

    private static final String PROFILELOADENTITY_ASSIGNMENT = "assignment";

    /**
     * The key is looked up literally as written here, so changing its spelling changes which JSON
     * field feeds setMaritialStatus.
     */
    private static final String PROFILELOADENTITY_MARITIALSTATUS = "maritialStatus";

    private static final String PROFILELOADENTITY_ISMARRIED = "isMarried";

    private static final String PROFILELOADENTITY_ISALIVE = "isAlive";

    private static final String PROFILELOADENTITY_ISEMPEROR = "isEmperor";

    private static final String PROFILELOADENTITY_ISHEIR = "isHeir";

    private static final String PROFILELOADENTITY_MARITALPEACEBROKENCOUNT = "maritalPeaceBrokenCount";

    private static final String PROFILELOADENTITY_HASGRANDCHILDREN = "hasGrandchildren";

    private static final String PROFILELOADENTITY_ISFAMILYMEMBER = "isFamilyMember";

    private static final String PROFILELOADENTITY_ISINCOURT = "isInCourt";

    private static final String PROFILELOADENTITY_ISCOURTFULL = "isCourtFull";

    private static final String PROFILELOADENTITY_ISOWNPERSON = "isOwnPerson";

    /**
     * isOwn is a separate key from isOwnPerson above; the two are read and stored independently of
     * each other.
     */
    private static final String PROFILELOADENTITY_ISOWN = "isOwn";

    private static final String PROFILELOADENTITY_HASPENDINGGOVERNORTRAINING = "hasPendingGovernorTraining";

    private static final String PROFILELOADENTITY_HASPENDINGGENERALTRAINING = "hasPendingGeneralTraining";

    private static final String PROFILELOADENTITY_LEVELUPGOVERNOR = "levelUpGovernor";

    private static final String PROFILELOADENTITY_LEVELUPGENERAL = "levelUpGeneral";

    private static final String PROFILELOADENTITY_HASPENDINGMARRIAGE = "hasPendingMarriage";

    private static final String PROFILELOADENTITY_TALENTS = "talents";

    private static final String PROFILELOADENTITY_ISONMISSION = "isOnMission";

    private static final String PROFILELOADENTITY_PERSONTYPE = "personType";

    private static final String PROFILELOADENTITY_MISSION_DIRECTION = "missionDirection";

    /**
     * Key names inside each element of the talents array; "name" repeats the top-level key but is
     * only looked up on the nested talent object.
     */
    private static final String TALENTSITEM_ID = "id";

    private static final String TALENTSITEM_NAME = "name";

    private static final String TALENTSITEM_DESCRIPTION = "description";

    /**
     * Called with the top-level JSON object; a fresh entity is created on every call and filled
     * field by field, so no instance is shared between calls.
     */
    @Override
    protected ProfileTabEntity deserializeEntity(JsonObject json, Type type,
                                                 JsonDeserializationContext context) {
        ProfileTabEntity entity = new ProfileTabEntity();
        String name = parseString(json, PROFILELOADENTITY_NAME);
        entity.setName(name);
        String img = parseString(json, PROFILELOADENTITY_IMG);
        entity.setImg(img);
        int age = parseInt(json, PROFILELOADENTITY_AGE);
        entity.setAge(age);
        String ageString = parseString(json, PROFILELOADENTITY_AGESTRING);
        entity.setAgeString(ageString);
        String assignment = parseString(json, PROFILELOADENTITY_ASSIGNMENT);
        entity.setAssignment(assignment);
        String martialStatus = parseString(json, PROFILELOADENTITY_MARITIALSTATUS);
        entity.setMaritialStatus(martialStatus);
        boolean isMarried = parseBoolean(json, PROFILELOADENTITY_ISMARRIED);
        entity.setIsMarried(isMarried);
        // A missing flag means the person is alive
        if (json.has(PROFILELOADENTITY_ISALIVE)) {
            boolean isAlive = parseBoolean(json, PROFILELOADENTITY_ISALIVE);
            entity.setIsAlive(isAlive);
        } else {
            entity.setIsAlive(true);
        }
        boolean isEmperor = parseBoolean(json, PROFILELOADENTITY_ISEMPEROR);
        entity.setIsEmperor(isEmperor);
        boolean isHeir = parseBoolean(json, PROFILELOADENTITY_ISHEIR);
        entity.setIsHeir(isHeir);
        int maritalPeaceBrokenCount =
                parseInt(json, PROFILELOADENTITY_MARITALPEACEBROKENCOUNT);
        entity.setMaritalPeaceBrokenCount(maritalPeaceBrokenCount);
        boolean hasGrandchildren =
                parseBoolean(json, PROFILELOADENTITY_HASGRANDCHILDREN);
        entity.setHasGrandchildren(hasGrandchildren);
        boolean isFamilyMember = parseBoolean(json, PROFILELOADENTITY_ISFAMILYMEMBER);
        entity.setIsFamilyMember(isFamilyMember);
        boolean isInCourt = parseBoolean(json, PROFILELOADENTITY_ISINCOURT);
        entity.setIsInCourt(isInCourt);
        boolean isCourtFull = parseBoolean(json, PROFILELOADENTITY_ISCOURTFULL);
        entity.setIsCourtFull(isCourtFull);
        boolean isOwnPerson = parseBoolean(json, PROFILELOADENTITY_ISOWNPERSON);
        entity.setIsOwnPerson(isOwnPerson);
        // A missing flag means the person is the player's own
        if (json.has(PROFILELOADENTITY_ISOWN)) {
            boolean isOwn = parseBoolean(json, PROFILELOADENTITY_ISOWN);
            entity.setIsOwn(isOwn);
        } else {
            entity.setIsOwn(true);
        }
        boolean hasPendingGovernorTraining =
                parseBoolean(json, PROFILELOADENTITY_HASPENDINGGOVERNORTRAINING);
        entity.setHasPendingGovernorTraining(hasPendingGovernorTraining);
        boolean hasPendingGeneralTraining =
                parseBoolean(json, PROFILELOADENTITY_HASPENDINGGENERALTRAINING);
        entity.setHasPendingGeneralTraining(hasPendingGeneralTraining);
        boolean levelUpGovernor = parseBoolean(json, PROFILELOADENTITY_LEVELUPGOVERNOR);
        entity.setLevelUpGovernor(levelUpGovernor);
        boolean levelUpGeneral = parseBoolean(json, PROFILELOADENTITY_LEVELUPGENERAL);
        entity.setLevelUpGeneral(levelUpGeneral);
        boolean hasPendingMarriage =
                parseBoolean(json, PROFILELOADENTITY_HASPENDINGMARRIAGE);
        entity.setHasPendingMarriage(hasPendingMarriage);

        // Each array element passes through the anonymous NodeParser, which converts it to a
        // JsonObject and delegates to parseTalentsItem; the resulting array goes to setTalents as
        // returned.
        ProfileTabEntity.TalentsItem[] talents = parseArray(json, PROFILELOADENTITY_TALENTS,
                new BaseParser.NodeParser<ProfileTabEntity.TalentsItem>() {
                    @Override
                    public ProfileTabEntity.TalentsItem parseNode(JsonElement jsonElement) {
                        // getAsJsonObject throws IllegalStateException when the element is not a
                        // JSON object, so a talents array holding primitives or nested arrays
                        // fails the whole parse.
                        JsonObject jsonDeserializable = jsonElement.getAsJsonObject();
                        return parseTalentsItem(jsonDeserializable);
                    }
                });

        entity.setTalents(talents);

        boolean isOnMission = parseBoolean(json, PROFILELOADENTITY_ISONMISSION);
        entity.setOnMission(isOnMission);

        // personType and missionDirection are kept as raw ints; no mapping to named values happens
        // in this parser.
        int personType = parseInt(json, PROFILELOADENTITY_PERSONTYPE);
        entity.setPersonType(personType);

        int direction = parseInt(json, PROFILELOADENTITY_MISSION_DIRECTION);
        entity.setMissionDirection(direction);

        return entity;
    }

    /**
     * Fills one TalentsItem from a single talent object: an int id plus name and description
     * strings, each read with the same inherited helpers as the top-level fields.
     */
    private ProfileTabEntity.TalentsItem parseTalentsItem(JsonObject element) {

        ProfileTabEntity.TalentsItem talentsItem = new ProfileTabEntity.TalentsItem();

        int id = parseInt(element, TALENTSITEM_ID);
        talentsItem.setId(id);

        String name = parseString(element, TALENTSITEM_NAME);
        talentsItem.setName(name);

        String description = parseString(element, TALENTSITEM_DESCRIPTION);
        talentsItem.setDescription(description);

        return talentsItem;
    }
}
