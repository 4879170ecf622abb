/*
 * Turns a user tutorial step JSON object into a UserTutorialStep. TutorialDataParser fills the
 * base fields, then an optional nested user member is mapped to UserData through the Gson context.
 */
package org.pelrirel.android.v6.gson.tutorial.step;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.tutorial.TutorialDataParser;
import org.pelrirel.android.v6.mvc.entity.tutorial.UserData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.UserTutorialStep;

public class UserTutorialStepParser extends TutorialDataParser<UserTutorialStep> {

    private static final String USER = "user";

    public UserTutorialStepParser() {
        super(UserTutorialStep.class);
    }

    @Override
    public UserTutorialStep deserialize(final JsonElement json, final Type type,
                                        final JsonDeserializationContext context) throws JsonParseException {
        UserTutorialStep result = super.deserialize(json, type, context);

        // If the root element is not a JSON object, getAsJsonObject throws IllegalStateException.
        JsonElement userDataElement = json.getAsJsonObject().get(USER);
        // When user is absent the setter is never called, so the step keeps whatever user value
        // the superclass result carried; a JSON null literal still passes because it is a JsonNull
        // element.
        if (userDataElement != null) {
            // Deserializing through the context applies any adapter registered for UserData on the
            // same Gson instance.
            UserData user = (UserData) context.deserialize(userDataElement, UserData.class);
            result.setUser(user);
        }

        return result;
    }
}
