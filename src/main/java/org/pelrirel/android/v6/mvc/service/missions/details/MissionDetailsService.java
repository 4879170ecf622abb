/*
 * Declares two mission actions keyed by missionId: cancelling a mission and infiltrating spies,
 * each under its own service code.
 */
package org.pelrirel.android.v6.mvc.service.missions.details;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.InfiltrateSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionCancelEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface MissionDetailsService extends AsyncService {

    /**
     * Same code 7072, parameters and return type as cancelMission in MissionsPersonalService, so
     * either interface can issue the cancel.
     */
    @ServiceMethod("7072")
    MissionCancelEntity cancelMission(@Param("missionId") int missionId, @Param("tab") String tab,
                                      @Param("relocate") boolean relocate);

    /**
     * Code 6057 returns an entity type from the commandcenter spy package even though it is
     * declared here.
     */
    @ServiceMethod("6057")
    InfiltrateSpiesEntity infiltrateSpies(@Param("missionId") int missionId);
}
