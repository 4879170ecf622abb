/*
 * Maps a palace home JSON object onto a PalaceHomeEntity by reading two boolean flags, inTutorial
 * and isArchiveAvailable, through the inherited parseBoolean. The type and context arguments are
 * not used, and each call builds a fresh entity.
 */
package org.pelrirel.android.v6.gson.greatpeople;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.greatpeople.PalaceHomeEntity;

public class PalaceHomeEntityParser extends AbstractEntityParser<PalaceHomeEntity> {

    private static final String PALACEHOMEENTITY_ISARCHIVEAVAILABLE = "isArchiveAvailable";
    private static final String PALACEHOMEENTITY_INTUTORIAL = "inTutorial";

    @Override
    protected PalaceHomeEntity deserializeEntity(JsonObject json, Type type, final JsonDeserializationContext ctx) {
        final PalaceHomeEntity palaceHomeEntity = new PalaceHomeEntity();

        boolean inTutorial = parseBoolean(json, PALACEHOMEENTITY_INTUTORIAL);
        palaceHomeEntity.setInTutorial(inTutorial);

        boolean isArchiveAvailable = parseBoolean(json, PALACEHOMEENTITY_ISARCHIVEAVAILABLE);
        palaceHomeEntity.setIsArchiveAvailable(isArchiveAvailable);

        return palaceHomeEntity;
    }
}
