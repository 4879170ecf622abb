/*
 * Declares a single parameterless call, service code 3012, that returns MissionsEntity.
 */
package org.pelrirel.android.v6.mvc.service.missions;

import org.pelrirel.android.v6.mvc.entity.missions.MissionsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface MissionsAsyncService extends AsyncService {

    @ServiceMethod("3012")
    MissionsEntity load();
}
