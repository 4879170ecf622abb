/*
 * Declares two AsyncService operations, each under its own ServiceMethod code and both returning
 * an AllianceDiplomacyCurrentEntity: a parameterless load and a relation change.
 */
package org.pelrirel.android.v6.mvc.service.alliance.diplomacy;

import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyCurrentEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface AllianceDiplomacyCurrentAsyncService extends AsyncService {

    @ServiceMethod("2421")
    AllianceDiplomacyCurrentEntity load();

    /**
     * Both ints are required, and they are sent together under the keys allianceId and relationId.
     */
    @ServiceMethod("2422")
    AllianceDiplomacyCurrentEntity changeRelations(@Param("allianceId") int allianceId,
                                                   @Param("relationId") int relationId);
}
