/*
 * Gson entity parser for TutorialResponseEntity whose entity step does no field mapping of its own
 * and instead passes the JSON object, type and context to the inherited deserialize method.
 */
package org.pelrirel.android.v6.gson.tutorial;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialResponseEntity;

public class TutorialResponseParser extends
        AbstractEntityParser<TutorialResponseEntity> {

    @Override
    protected TutorialResponseEntity deserializeEntity(JsonObject json, Type t,
                                                       JsonDeserializationContext ctx) {
        return super.deserialize(json, t, ctx);
    }

}
