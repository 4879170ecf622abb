/*
 * Maps the flat JSON of a failed dynasty espionage message into a
 * MessagesSystemUnsuccessfulDynastyEspionageEntity. It reads a user name, a numeric user id and an
 * error message from the top-level object, with no nested objects or arrays.
 */
package org.pelrirel.android.v6.gson.messages.system;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemUnsuccessfulDynastyEspionageEntity;

public class MessagesSystemUnsuccessfulDynastyEspionageEntityParser extends AbstractEntityParser<MessagesSystemUnsuccessfulDynastyEspionageEntity> {
    private static final String MESSAGESSYSTEMUNSUCCESSFULDYNASTYESPIONAGEENTITY_USERNAME = "userName";
    private static final String MESSAGESSYSTEMUNSUCCESSFULDYNASTYESPIONAGEENTITY_USERID = "userId";
    private static final String MESSAGESSYSTEMUNSUCCESSFULDYNASTYESPIONAGEENTITY_ERRORMESSAGE = "errorMessage";


    /**
     * Each of the three keys is read straight from json with the inherited helpers; a missing key
     * leaves whatever value those helpers yield, and no check here rejects the payload.
     */
    @Override
    protected MessagesSystemUnsuccessfulDynastyEspionageEntity deserializeEntity(JsonObject json, Type type, JsonDeserializationContext ctx) {
        MessagesSystemUnsuccessfulDynastyEspionageEntity messagesSystemUnsuccessfulDynastyEspionageEntity = new MessagesSystemUnsuccessfulDynastyEspionageEntity();

        String userName = parseString(json, MESSAGESSYSTEMUNSUCCESSFULDYNASTYESPIONAGEENTITY_USERNAME);
        messagesSystemUnsuccessfulDynastyEspionageEntity.setUserName(userName);
        int userId = parseInt(json, MESSAGESSYSTEMUNSUCCESSFULDYNASTYESPIONAGEENTITY_USERID);
        messagesSystemUnsuccessfulDynastyEspionageEntity.setUserId(userId);
        String errorMessage = parseString(json, MESSAGESSYSTEMUNSUCCESSFULDYNASTYESPIONAGEENTITY_ERRORMESSAGE);
        messagesSystemUnsuccessfulDynastyEspionageEntity.setErrorMessage(errorMessage);

        return messagesSystemUnsuccessfulDynastyEspionageEntity;
    }
}
