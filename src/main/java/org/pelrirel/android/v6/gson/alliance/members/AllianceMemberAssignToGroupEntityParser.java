/*
 * Deserializes a two-level structure: a top-level name plus a "commanders" array whose elements
 * each carry an id, a name and their own "assignedMembers" array. deserializeEntity hands the
 * outer array to parseArray with a NodeParser that calls parseCommandersItem. That method calls
 * parseArray again for the inner list, with parseAssignedMembersItem reading each member. Every
 * level creates fresh item objects, and nothing is shared between elements.
 */
package org.pelrirel.android.v6.gson.alliance.members;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAssignToGroupEntity;

public class AllianceMemberAssignToGroupEntityParser extends AbstractEntityParser<AllianceMemberAssignToGroupEntity> {

    /**
     * The top-level object, each commander and each assigned member are all read with the key
     * "name". The separate constants only record which level each lookup is made against.
     */
    private static final String ALLIANCEMEMBERASSIGNTOGROUPEENTITY_NAME = "name";
    private static final String ALLIANCEMEMBERASSIGNTOGROUPEENTITY_COMMANDERS = "commanders";
    private static final String COMMANDERSITEM_ASSIGNEDMEMBERS = "assignedMembers";
    private static final String COMMANDERSITEM_NAME = "name";
    private static final String COMMANDERSITEM_ID = "id";
    private static final String ASSIGNEDMEMBERSITEM_NAME = "name";


    @Override
    protected AllianceMemberAssignToGroupEntity deserializeEntity(JsonObject json,
                                                                  Type type, JsonDeserializationContext ctx) {
        AllianceMemberAssignToGroupEntity resultEntity = new AllianceMemberAssignToGroupEntity();

        String name = parseString(json, ALLIANCEMEMBERASSIGNTOGROUPEENTITY_NAME);
        resultEntity.setName(name);

        AllianceMemberAssignToGroupEntity.CommandersItem[] commanders = parseArray(json, ALLIANCEMEMBERASSIGNTOGROUPEENTITY_COMMANDERS, new BaseParser.NodeParser<AllianceMemberAssignToGroupEntity.CommandersItem>() {
            @Override
            public AllianceMemberAssignToGroupEntity.CommandersItem parseNode(JsonElement elem) {
                // Each commanders element must be a JSON object; getAsJsonObject throws
                // IllegalStateException otherwise.
                JsonObject object = elem.getAsJsonObject();
                return parseCommandersItem(object);
            }
        });
        resultEntity.setCommanders(commanders);
        return resultEntity;
    }

    private AllianceMemberAssignToGroupEntity.CommandersItem parseCommandersItem(JsonObject json) {
        AllianceMemberAssignToGroupEntity.CommandersItem item = new AllianceMemberAssignToGroupEntity.CommandersItem();

        int id = parseInt(json, COMMANDERSITEM_ID);
        item.setId(id);

        String name = parseString(json, COMMANDERSITEM_NAME);
        item.setName(name);

        // The nested array is read from the commander's own object, not from the top level. For
        // example, {"commanders":[{"id":3,"name":"A","assignedMembers":[{"name":"B"}]}]} gives one
        // commander with id 3 holding one AssignedMembersItem named B.
        AllianceMemberAssignToGroupEntity.AssignedMembersItem[] assignedMembers = parseArray(json, COMMANDERSITEM_ASSIGNEDMEMBERS, new BaseParser.NodeParser<AllianceMemberAssignToGroupEntity.AssignedMembersItem>() {
            @Override
            public AllianceMemberAssignToGroupEntity.AssignedMembersItem parseNode(JsonElement elem) {
                JsonObject object = elem.getAsJsonObject();
                return parseAssignedMembersItem(object);
            }
        });
        item.setAssignedMembers(assignedMembers);
        return item;
    }

    /**
     * Only the name key of a member element is read; any other keys in that object are ignored.
     */
    private AllianceMemberAssignToGroupEntity.AssignedMembersItem parseAssignedMembersItem(JsonObject json) {
        AllianceMemberAssignToGroupEntity.AssignedMembersItem item = new AllianceMemberAssignToGroupEntity.AssignedMembersItem();

        String name = parseString(json, ASSIGNEDMEMBERSITEM_NAME);
        item.setName(name);

        return item;
    }
}
