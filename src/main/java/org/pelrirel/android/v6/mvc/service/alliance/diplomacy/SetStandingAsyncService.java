/*
 * Declares two AsyncService operations that take a target alliance's int id, each under its own
 * ServiceMethod code and both returning a SetStandingEntity.
 */
package org.pelrirel.android.v6.mvc.service.alliance.diplomacy;

import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.SetStandingEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface SetStandingAsyncService extends AsyncService {
    @ServiceMethod("2436")
    SetStandingEntity load(@Param("allianceId") int allianceId);

    /**
     * Only the alliance id is passed; unlike changeRelations, no relation id is sent.
     */
    @ServiceMethod("2437")
    SetStandingEntity changeRelationsToWar(@Param("allianceId") int allianceId);
}
