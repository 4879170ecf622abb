/*
 * Declares the member-management operations on an AsyncService, each tagged with a ServiceMethod
 * code and with its arguments named by Param keys. Reads return their own member entities, while
 * expel, leave, position change, leader application, assign and unassign each return a
 * MessageEntity. The older operations take userId as a String and the group operations take it as
 * an int, so callers must convert ids to match each signature.
 */
package org.pelrirel.android.v6.mvc.service.alliance.members;

import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAmiesEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAssignToGroupEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberBattlesEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberEconomyEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberGroupsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AvailablePositionsEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface AllianceMembersAsyncService extends AsyncService {

	/**
	 * This overload shares its ServiceMethod code with the one below; it sends no allianceId.
	 */
	@ServiceMethod("228")
	public AllianceMembersEntity loadMembers();
    
    /**
     * Uses the same code as the no-argument form and adds an int allianceId parameter.
     */
    @ServiceMethod("228")
    public AllianceMembersEntity loadMembers(@Param("allianceId") int allianceId);
	
	@ServiceMethod("229")
	public AllianceMemberEconomyEntity loadUserEconomy(@Param("userId") String userId);
	
	/**
	 * Besides the user, it takes a page number; this is the only paged operation in the interface.
	 */
	@ServiceMethod("230")
	public AllianceMemberBattlesEntity loadBattles(@Param("userId") String userId, @Param("page") int page);
	
	@ServiceMethod("231")
	public AllianceMemberAmiesEntity loadArmies(@Param("userId") String userId );
	
	@ServiceMethod("234")
	public AvailablePositionsEntity availablePositions(@Param("userId") String userId);
	
	@ServiceMethod("236")
	public MessageEntity expelMember(@Param("userId") String userId );
	
	@ServiceMethod("237")
	public MessageEntity leave();
	
	/**
	 * The positionId is an int, while userId is the same String form that availablePositions
	 * takes.
	 */
	@ServiceMethod("238")
	public MessageEntity changePosition(@Param("userId") String userId, @Param("positionId") int positionId);
	
	@ServiceMethod("239")
	public MessageEntity applyForLeader();

    @ServiceMethod("2440")
    AllianceMemberAssignToGroupEntity loadGroups(@Param("userId") int userId);

    /**
     * Both ids are ints: userId names the member, and commanderUserId is sent under its own key.
     */
    @ServiceMethod("2441")
    MessageEntity assign(@Param("userId") int userId, @Param("commanderUserId") int commanderUserId);

    /**
     * Takes only the member's int id; no commander id is passed.
     */
    @ServiceMethod("2442")
    MessageEntity unassign(@Param("userId") int userId);

    @ServiceMethod("2443")
    AllianceMemberGroupsEntity loadMyGroup();
}
