/*
 * Declares a single call, request 4040, that loads an InfluenceCastlesEntity.
 */
package org.pelrirel.android.v6.mvc.service.map.alliance.possessions;

import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.InfluenceCastlesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface InfluenceCastlesAsyncService extends AsyncService {

    /**
     * Request ID: 4040
     */
    @ServiceMethod("4040")
    InfluenceCastlesEntity load();
}
