/*
 * Declares one call, request 4037, that loads an AllianceCastleEntity for a map position.
 */
package org.pelrirel.android.v6.mvc.service.map.alliance.possessions;

import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.AllianceCastleEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Takes the same id, x and y parameters as the other position-based map loaders; disposition is
 * sent as id.
 */
public interface AllianceCastlesAsyncService extends AsyncService {
    /**
     * Request ID: 4037
     */
    @ServiceMethod("4037")
    AllianceCastleEntity load(@Param("id") String disposition,
                              @Param("x") int positionX, @Param("y") int positionY);
}
