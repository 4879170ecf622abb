/*
 * Turns an alliance-members JSON object into an AllianceMembersEntity by reading alliance-level
 * fields and then two member arrays, "members" and "inactivePlayers", with the same per-member
 * routine. Both arrays are joined into one array on the entity, active entries first, and each
 * entry carries a flag saying which source array it came from. The int, string, boolean and array
 * helpers come from AbstractEntityParser/BaseParser, and the key constants below name the JSON
 * properties they read.
 */
package org.pelrirel.android.v6.gson.alliance.members;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.gson.AbstractEntityParser;
import org.pelrirel.android.v6.gson.BaseParser;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity.MembersItem;

public class AllianceMembersEntityParser extends AbstractEntityParser<AllianceMembersEntity> {

	 /**
	  * Keys read from the top-level JSON object passed to deserializeEntity.
	  */
	 private static final String ALLIANCEMEMBERSENTITY_ALLIANCEID = "allianceId";
    private static final String ALLIANCEMEMBERSENTITY_ALLIANCENAME = "allianceName";
    private static final String ALLIANCEMEMBERSENTITY_ISMYALLIANCE = "isMyAlliance";
    private static final String ALLIANCEMEMBERSENTITY_MEMBERS = "members";
    private static final String ALLIANCEMEMBERSENTITY_INACTIVEPLAYERS = "inactivePlayers";
    private static final String ALLIANCEMEMBERSENTITY_MEMBERSCOUNT = "membersCount";
    private static final String ALLIANCEMEMBERSENTITY_MAXMEMBERS = "maxMembers";

    /**
     * Keys read from each object inside both the "members" and "inactivePlayers" arrays, since
     * both go through the same parseMembersItem routine.
     */
    private static final String MEMBERSITEM_ID = "id";
    private static final String MEMBERSITEM_NAME = "name";
    private static final String MEMBERSITEM_POSITIONID = "positionId";
    private static final String MEMBERSITEM_POSITION = "position";
    private static final String MEMBERSITEM_POINTS = "points";
    private static final String MEMBERSITEM_MILITARYPOINTS = "militaryPoints";
    private static final String MEMBERSITEM_RANKLEVEL = "rankLevel";
    private static final String MEMBERSITEM_HONOR = "honor";
    private static final String MEMBERSITEM_ISONLINE = "isOnline";
    private static final String MEMBERSITEM_STATUS = "status";
    private static final String MEMBERSITEM_DISTANCE = "distance";
    private static final String MEMBERSITEM_ACTIONS = "actions";
    private static final String MEMBERSITEM_CANJOINALLIANCCEAGAIN = "canJoinAllianceAgain";

    /**
     * Builds the entity field by field from the top-level object; typeOfT and context are not used
     * here. The member list is assembled from two arrays before being stored, so setMembers
     * receives the merged result rather than either raw array.
     */
    @Override
    protected AllianceMembersEntity deserializeEntity(
            JsonObject json, Type typeOfT, JsonDeserializationContext context) {

        AllianceMembersEntity allianceMembersEntity = new AllianceMembersEntity();

        int allianceId = parseInt(json, ALLIANCEMEMBERSENTITY_ALLIANCEID);
        allianceMembersEntity.setAllianceId(allianceId);

        String allianceName = parseString(json, ALLIANCEMEMBERSENTITY_ALLIANCENAME);
        allianceMembersEntity.setAllianceName(allianceName);

        boolean isMyAlliance = parseBoolean(json, ALLIANCEMEMBERSENTITY_ISMYALLIANCE);
        allianceMembersEntity.setIsMyAlliance(isMyAlliance);

        // Active members use the one-argument overload, which marks each item as not inactive.
        // Each array node is assumed to be a JSON object, because getAsJsonObject is called on it
        // directly.
        MembersItem[] members = parseArray(json, ALLIANCEMEMBERSENTITY_MEMBERS,
                new BaseParser.NodeParser<MembersItem>() {
                    @Override
                    public MembersItem parseNode(JsonElement node) {
                        JsonObject json = node.getAsJsonObject();
                        return parseMembersItem(json);
                    }
                });

        // Inactive players go through the two-argument overload with true, so the flag survives
        // the merge below and is the only way to tell them apart afterwards.
        MembersItem[] inactivePlayers = parseArray(json, ALLIANCEMEMBERSENTITY_INACTIVEPLAYERS,
                new BaseParser.NodeParser<MembersItem>() {
                    @Override
                    public MembersItem parseNode(JsonElement node) {
                        JsonObject json = node.getAsJsonObject();
                        return parseMembersItem(json, true);
                    }
                });

        // Concatenates active members and then inactive players, in that order. The null checks
        // skip either array if parseArray returned null. Example: 3 members and 2 inactive players
        // give a 5-element array whose indices 3 and 4 have the inactive flag set; if both are
        // null, the entity gets an empty array rather than null.
        List<MembersItem> membersList = new ArrayList<MembersItem>();
        if (members != null) {
            Collections.addAll(membersList, members);
        }
        if (inactivePlayers != null) {
            Collections.addAll(membersList, inactivePlayers);
        }
        allianceMembersEntity.setMembers(
                membersList.toArray(new MembersItem[membersList.size()])
        );

        // The member count is read as its own JSON field, not counted from the merged array, so it
        // need not match that array's length.
        int membersCount = parseInt(json, ALLIANCEMEMBERSENTITY_MEMBERSCOUNT);
        allianceMembersEntity.setMembersCount(membersCount);

        int maxMembers = parseInt(json, ALLIANCEMEMBERSENTITY_MAXMEMBERS);
        allianceMembersEntity.setMaxMembers(maxMembers);

        return allianceMembersEntity;
    }

    /**
     * Default path for entries of the "members" array: delegates with isInactivePlayer false.
     */
    private MembersItem parseMembersItem(JsonObject json) {
        return parseMembersItem(json, false);
    }

    /**
     * Copies every per-member field from one JSON object into a new MembersItem and records
     * whether it came from the inactive list. Fields are read independently, so their order here
     * does not matter.
     */
    private MembersItem parseMembersItem(JsonObject json,  boolean isInactivePlayer) {
        MembersItem membersItem = new MembersItem();

        String id = parseString(json, MEMBERSITEM_ID);
        membersItem.setId(id);

        String name = parseString(json, MEMBERSITEM_NAME);
        membersItem.setName(name);

        String positionId = parseString(json, MEMBERSITEM_POSITIONID);
        membersItem.setPositionId(positionId);

        String position = parseString(json, MEMBERSITEM_POSITION);
        membersItem.setPosition(position);

        int points = parseInt(json, MEMBERSITEM_POINTS);
        membersItem.setPoints(points);

        int militaryPoints = parseInt(json, MEMBERSITEM_MILITARYPOINTS);
        membersItem.setMilitaryPoints(militaryPoints);

        boolean isOnline = parseBoolean(json, MEMBERSITEM_ISONLINE);
        membersItem.setIsOnline(isOnline);

        int honor = parseInt(json, MEMBERSITEM_HONOR);
        membersItem.setHonor(honor);

        int distance = parseInt(json, MEMBERSITEM_DISTANCE);
        membersItem.setDistance(distance);

        int rankLevel = parseInt(json, MEMBERSITEM_RANKLEVEL);
        membersItem.setRankLevel(rankLevel);

        int status = parseInt(json, MEMBERSITEM_STATUS);
        membersItem.setStatus(status);

        // Actions are read as an Integer array through the shared int node parser rather than a
        // custom NodeParser.
        Integer[] actions = parseArray(json, MEMBERSITEM_ACTIONS,
                BaseParser.NodeParser.INT_NODE_PARSER);
        membersItem.setActions(actions);

        boolean canJoinAllianceAgain = parseBoolean(json, MEMBERSITEM_CANJOINALLIANCCEAGAIN);
        membersItem.setCanJoinAllianceAgain(canJoinAllianceAgain);

        // The flag is not read from JSON; it comes only from which array the caller was iterating.
        membersItem.setInactivePlayer(isInactivePlayer);

        return membersItem;
    }
}
