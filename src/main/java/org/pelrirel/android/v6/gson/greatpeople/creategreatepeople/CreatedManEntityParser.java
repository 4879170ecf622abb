/*
 * Builds a CreatedManEntity from a JSON response by copying the integer personId and the boolean
 * success flag. The keys are written inline rather than kept as constants, and neither the type
 * nor the context argument is used.
 */
package org.pelrirel.android.v6.gson.greatpeople.creategreatepeople;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.greatpeople.creategreatepeople.CreatedManEntity;

public class CreatedManEntityParser extends AbstractEntityParser<CreatedManEntity> {

    @Override
    protected CreatedManEntity deserializeEntity(JsonObject json, Type type, final JsonDeserializationContext ctx) {
		final CreatedManEntity createdManEntity = new CreatedManEntity();

        int personId = parseInt(json, "personId");
        createdManEntity.setPersonId(personId);

        boolean success = parseBoolean(json, "success");
        createdManEntity.setSuccess(success);

        return createdManEntity;
    }
}
