/*
 * Builds a TechCalcEntity from up to six named single items and two arrays, buildings and
 * researches. Every item, whether a named field or an array element, is read by parseTechTreeItem
 * into a TechCalcItem with name, id, current and max level, and a purpose string. Each named key
 * is checked with has before reading, so an absent key leaves its setter uncalled, while the two
 * arrays are passed to parseArray without such a check. The blocks read separate keys and set
 * separate fields, so their order does not affect the result.
 */
package org.pelrirel.android.v6.gson.techTree;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcItem;

public class TechCalcEntityParser extends AbstractEntityParser<TechCalcEntity> {

    private static final String ARCHITECTURE = "architecture";
    private static final String MILITARY_ACADEMY = "militaryAcademy";
    private static final String MILITARY_UNIVERSITY = "militaryUniversity";
    /**
     * The constant is named GILD but holds the key guildOfBuilders, which is the key looked up and
     * fed to setGildOfBuilders.
     */
    private static final String GILD_OF_BUILDERS = "guildOfBuilders";
    private static final String SCIENCE_ACADEMY = "scienceAcademy";
    private static final String UNIVERSITY = "university";
    private static final String BUILDINGS = "buildings";
    private static final String RESEARCHES = "researches";
    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String CURRENT_LEVEL = "currentLevel";
    private static final String MAX_LEVEL = "maxLevel";
    private static final String PURPOSE_TYPE = "purposeType";

    @Override
    protected TechCalcEntity deserializeEntity(JsonObject json, Type type,
            JsonDeserializationContext ctx) {
        TechCalcEntity techCalcEntity = new TechCalcEntity();

        // Gson's has is true even for a key whose value is JSON null, so such a key still reaches
        // getJsonObject and parseTechTreeItem.
        if (json.has(ARCHITECTURE)) {
            JsonObject architectureJSON = getJsonObject(json, ARCHITECTURE);
            TechCalcItem architecture = parseTechTreeItem(architectureJSON);
            techCalcEntity.setArchitecture(architecture);
        }

        // Each of these blocks follows the same pattern: check the key, fetch the nested object,
        // parse it and pass it to its own setter.
        if (json.has(GILD_OF_BUILDERS)) {
            JsonObject gildOfBuildersJSON = getJsonObject(json, GILD_OF_BUILDERS);
            TechCalcItem gildOfBuilders = parseTechTreeItem(gildOfBuildersJSON);
            techCalcEntity.setGildOfBuilders(gildOfBuilders);
        }

        if (json.has(MILITARY_ACADEMY)) {
            JsonObject militaryAcademyJSON = getJsonObject(json,
                    MILITARY_ACADEMY);
            TechCalcItem militaryAcademy = parseTechTreeItem(militaryAcademyJSON);
            techCalcEntity.setMilitaryAcademy(militaryAcademy);
        }

        if (json.has(MILITARY_UNIVERSITY)) {
            JsonObject militaryUniversityJSON = getJsonObject(json,
                    MILITARY_UNIVERSITY);
            TechCalcItem militaryUniversity = parseTechTreeItem(militaryUniversityJSON);
            techCalcEntity.setMilitaryUniversity(militaryUniversity);
        }

        if (json.has(SCIENCE_ACADEMY)) {
            JsonObject scienceAcademyJSON = getJsonObject(json, SCIENCE_ACADEMY);
            TechCalcItem scienceAcademy = parseTechTreeItem(scienceAcademyJSON);
            techCalcEntity.setScienceAcademy(scienceAcademy);
        }

        if (json.has(UNIVERSITY)) {
            JsonObject universityJSON = getJsonObject(json, UNIVERSITY);
            TechCalcItem university = parseTechTreeItem(universityJSON);
            techCalcEntity.setUniversity(university);
        }

        // buildings and researches use identical anonymous NodeParsers; each element must be a
        // JSON object or getAsJsonObject throws IllegalStateException.
        TechCalcItem[] buildings = parseArray(json, BUILDINGS,
                new BaseParser.NodeParser<TechCalcItem>() {
                    @Override
                    public TechCalcItem parseNode(
                    		final JsonElement node) {
                        JsonObject json = node.getAsJsonObject();
                        return parseTechTreeItem(json);
                    }
                });
        techCalcEntity.setBuildings(buildings);

        // Researches are parsed exactly like buildings, so both arrays hold TechCalcItem values
        // with the same fields.
        TechCalcItem[] researches = parseArray(json, RESEARCHES,
                new BaseParser.NodeParser<TechCalcItem>() {

                    @Override
                    public TechCalcItem parseNode(
                    		final JsonElement node) {
                        JsonObject json = node.getAsJsonObject();
                        return parseTechTreeItem(json);
                    }
                });
        techCalcEntity.setResearches(researches);

        return techCalcEntity;
    }

    /**
     * Has no has checks, unlike the tech tree parser: every field is requested from the inherited
     * helpers whatever the element contains.
     */
    private TechCalcItem parseTechTreeItem(JsonObject json) {
        TechCalcItem item = new TechCalcItem();
        String name = parseString(json, NAME);
        item.setName(name);
        int id = parseInt(json, ID);
        item.setId(id);
        int currentLevel = parseInt(json, CURRENT_LEVEL);
        item.setCurrentLevel(currentLevel);
        int maxLevel = parseInt(json, MAX_LEVEL);
        item.setMaxLevel(maxLevel);
        // purposeType is kept as a raw string and stored through setPurpose; no mapping to a fixed
        // set of values happens here.
        String purposeType = parseString(json, PURPOSE_TYPE);
        item.setPurpose(purposeType);
        return item;
    }

}
