/*
 * Converts one JSON object into an EmperorArchiveEntity page. The isLastPage flag is copied onto
 * the entity, and each element of the emperors array goes through an anonymous NodeParser to
 * parseEmperorsItem, which builds one EmperorsItem from five members. The inherited parseBoolean,
 * parseArray, parseInt and parseString helpers read the single values and arrays, so this class
 * only decides which key feeds which setter. No state is kept between calls, and each call builds
 * a new entity.
 */
package org.pelrirel.android.v6.gson.greatpeople.emperorarchive;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.greatpeople.emperorarchive.EmperorArchiveEntity;

public class EmperorArchiveEntityParser extends
        AbstractEntityParser<EmperorArchiveEntity> {
    /* Result keys */

    private static final String EMPERORSITEM_IMG = "img";
    /**
     * These are the JSON member names read from each emperor object. Editing a value changes which
     * key is looked up, not which setter it feeds.
     */
    private static final String EMPERORSITEM_DATEOFDEATH = "dateOfDeath";
    private static final String EMPERORSITEM_BIRTHDATE = "birthDate";
    private static final String EMPERORSITEM_NAME = "name";
    private static final String EMPERORSITEM_ID = "id";
    private static final String EMPERORARCHIVEENTITY_EMPERORS = "emperors";
    private static final String EMPERORARCHIVEENTITY_ISLASTPAGE = "isLastPage";

    /* Entity */

    @Override
    protected EmperorArchiveEntity deserializeEntity(JsonObject json,
            Type type, JsonDeserializationContext ctx) {
        EmperorArchiveEntity emperorarchiveentity = new EmperorArchiveEntity();
        boolean isLastPage = parseBoolean(json, EMPERORARCHIVEENTITY_ISLASTPAGE);
        emperorarchiveentity.setIsLastPage(isLastPage);
        // Every element of emperors must be a JSON object, because getAsJsonObject throws
        // IllegalStateException for arrays, primitives or JsonNull.
        EmperorArchiveEntity.EmperorsItem[] emperors = parseArray(json, EMPERORARCHIVEENTITY_EMPERORS, new BaseParser.NodeParser<EmperorArchiveEntity.EmperorsItem>() {
            @Override
            public EmperorArchiveEntity.EmperorsItem parseNode(JsonElement node) {
                // This local json shadows the outer parameter and refers only to the current array
                // element.
                JsonObject json = node.getAsJsonObject();
                return parseEmperorsItem(json);
            }
        });
        emperorarchiveentity.setEmperors(emperors);
        return emperorarchiveentity;
    }

    /* EmperorsItem */

    private EmperorArchiveEntity.EmperorsItem parseEmperorsItem(JsonObject json) {
        EmperorArchiveEntity.EmperorsItem emperorsItem = new EmperorArchiveEntity.EmperorsItem();
        int id = parseInt(json, EMPERORSITEM_ID);
        emperorsItem.setId(id);
        String name = parseString(json, EMPERORSITEM_NAME);
        emperorsItem.setName(name);
        String birthDate = parseString(json, EMPERORSITEM_BIRTHDATE);
        emperorsItem.setBirthDate(birthDate);
        String dateOfDeath = parseString(json, EMPERORSITEM_DATEOFDEATH);
        emperorsItem.setDateOfDeath(dateOfDeath);
        String img = parseString(json, EMPERORSITEM_IMG);
        emperorsItem.setImg(img);
        return emperorsItem;
    }
}
