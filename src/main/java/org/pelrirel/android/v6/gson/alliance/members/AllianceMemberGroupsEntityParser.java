/*
 * Builds an AllianceMemberGroupsEntity from a commander name and an "assignedMembers" array.
 * parseMembersItem turns each element of that array into an item holding the member's name and
 * integer user id.
 */
package org.pelrirel.android.v6.gson.alliance.members;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberGroupsEntity;

public class AllianceMemberGroupsEntityParser extends AbstractEntityParser<AllianceMemberGroupsEntity> {

    private static final String ALLIANCEMEMBERGROUPSENTITY_COMMANDERNAME = "commanderName";
    private static final String ALLIANCEMEMBERGROUPSENTITY_ASSIGNEDMEMBERS = "assignedMembers";
    private static final String ASSIGNEDMEMBERS_NAME = "name";
    private static final String ASSIGNEDMEMBERS_USERID = "userId";

    /**
     * The parsed array is stored with setMembers even though its JSON key is assignedMembers, so
     * JSON keys and setter names differ here.
     */
    @Override
    protected AllianceMemberGroupsEntity deserializeEntity(JsonObject json, Type type,
            JsonDeserializationContext ctx) {
        AllianceMemberGroupsEntity result = new AllianceMemberGroupsEntity();

        String commanderName = parseString(json, ALLIANCEMEMBERGROUPSENTITY_COMMANDERNAME);
        result.setCommanderName(commanderName);

        AllianceMemberGroupsEntity.AssignedMembersItem[] members = parseArray(json, ALLIANCEMEMBERGROUPSENTITY_ASSIGNEDMEMBERS,
                new BaseParser.NodeParser<AllianceMemberGroupsEntity.AssignedMembersItem>() {

                    @Override
                    public AllianceMemberGroupsEntity.AssignedMembersItem parseNode(JsonElement jsonElement) {
                        // This local json shadows the method's json parameter. Inside the
                        // NodeParser it refers to the array element, so parseMembersItem reads
                        // name and userId from each member object, not from the top level.
                        JsonObject json = jsonElement.getAsJsonObject();
                        return parseMembersItem(json);
                    }
                });
        result.setMembers(members);

        return result;
    }

    /**
     * userId is read as an int, so an element such as {"name":"X","userId":42} yields an item
     * named X with user id 42.
     */
    private AllianceMemberGroupsEntity.AssignedMembersItem parseMembersItem(JsonObject json) {
        AllianceMemberGroupsEntity.AssignedMembersItem item = new AllianceMemberGroupsEntity.AssignedMembersItem();

        String name = parseString(json, ASSIGNEDMEMBERS_NAME);
        item.setName(name);

        int userId = parseInt(json, ASSIGNEDMEMBERS_USERID);
        item.setUserId(userId);

        return item;
    }
}
