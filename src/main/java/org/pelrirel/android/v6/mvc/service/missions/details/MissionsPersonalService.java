/*
 * Declares personal, ally and alliance mission calls: loading mission lists, loading details for
 * one mission, and finishing or cancelling a mission identified by missionId plus a tab string.
 */
package org.pelrirel.android.v6.mvc.service.missions.details;

import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionCancelEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionDetailsEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsAllyEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface MissionsPersonalService extends AsyncService {

    @ServiceMethod("707")
    MissionsPersonalEntity loadPersonalMissions();

    /**
     * Code 7071; the returning variant at the end uses 7074 with the same parameters, and both
     * return MessageEntity.
     */
    @ServiceMethod("7071")
    MessageEntity finishNowMission(@Param("missionId") int missionId, @Param("tab") String tab);

    /**
     * Mirrors MissionDetailsService.cancelMission exactly, including code 7072 and the relocate
     * flag.
     */
    @ServiceMethod("7072")
    MissionCancelEntity cancelMission(@Param("missionId") int missionId, @Param("tab") String tab,
                                      @Param("relocate") boolean relocate);

    /**
     * Shares code 235 with loadAllyMissionDetails, which adds a userId parameter ahead of
     * missionId.
     */
    @ServiceMethod("235")
    MissionDetailsEntity loadMissionDetails(@Param("missionId") int missionId);

    /**
     * Takes only a userId, not a missionId, and returns MissionsAllyEntity.
     */
    @ServiceMethod("232")
    MissionsAllyEntity loadAllyMissions(@Param("userId") int userId);

    @ServiceMethod("235")
    MissionDetailsEntity loadAllyMissionDetails(@Param("userId") int userId,
                                                @Param("missionId") int missionId);

    @ServiceMethod("7073")
    MissionsAllianceEntity loadAllianceMissions();

    @ServiceMethod("7074")
    MessageEntity finishNowReturingMission(@Param("missionId") int missionId, @Param("tab") String tab);
}
