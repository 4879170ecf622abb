/*
 * Declares a parameterless load and a vote operation on an AsyncService, each under its own
 * ServiceMethod code and both returning an AllianceElectionsEntity.
 */
package org.pelrirel.android.v6.mvc.service.alliance.elections;

import org.pelrirel.android.v6.mvc.entity.alliance.elections.AllianceElectionsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface AllianceElectionsAsyncService extends AsyncService {
    @ServiceMethod("2412")
    AllianceElectionsEntity load();

    /**
     * The chosen candidate is named by an int user id under the key userId.
     */
    @ServiceMethod("2413")
    AllianceElectionsEntity vote(@Param("userId") int userId);
}
