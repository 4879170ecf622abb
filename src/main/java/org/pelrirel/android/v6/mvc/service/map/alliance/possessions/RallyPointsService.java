/*
 * Declares one call, request 4036, that loads a RallyPointEntity for a map position.
 */
package org.pelrirel.android.v6.mvc.service.map.alliance.possessions;

import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.RallyPointEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * disposition is sent under the name id, and positionX and positionY under x and y, matching the
 * other map loaders.
 */
public interface RallyPointsService extends AsyncService {
    /**
     * Request ID: 4036
     */
    @ServiceMethod("4036")
    RallyPointEntity load(@Param("id") String disposition,
                          @Param("x") int positionX, @Param("y") int positionY);
}
