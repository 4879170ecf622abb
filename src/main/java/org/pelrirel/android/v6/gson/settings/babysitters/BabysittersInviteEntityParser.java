/*
 * Reads two top-level fields of a JSON object into a BabysittersInviteEntity: a rules string and a
 * flag saying whether more babysitters may be invited.
 */
package org.pelrirel.android.v6.gson.settings.babysitters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.mvc.entity.settings.babysitters.BabysittersInviteEntity;

public class BabysittersInviteEntityParser extends AbstractEntityParser<BabysittersInviteEntity> {

    /**
     * The key is the capitalized "Rules", unlike the camelCase flag key below. JSON member lookup
     * is case-sensitive, so the spelling must stay exactly as sent.
     */
    private static final String BABYSITTERSINVITEENTITY_RULES = "Rules";
    private static final String BABYSITTERSINVITEENTITY_CANINVITEMOREBABYSITTERS = "canInviteMoreBabysitters";

    @Override
    protected BabysittersInviteEntity deserializeEntity(JsonObject json, Type type,
                                                       JsonDeserializationContext ctx) {
        BabysittersInviteEntity babysittersInviteEntity = new BabysittersInviteEntity();

        String Rules = parseString(json, BABYSITTERSINVITEENTITY_RULES);
        babysittersInviteEntity.setRules(Rules);

        boolean canInviteMoreBabysitters = parseBoolean(json, BABYSITTERSINVITEENTITY_CANINVITEMOREBABYSITTERS);
        babysittersInviteEntity.setCanInviteMoreBabysitters(canInviteMoreBabysitters);

        return babysittersInviteEntity;
    }
}
