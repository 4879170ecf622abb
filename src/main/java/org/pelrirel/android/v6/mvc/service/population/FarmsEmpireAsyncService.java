/*
 * Declares a single call, code "332", that takes no arguments and returns a FarmsEmpireEntity.
 */
package org.pelrirel.android.v6.mvc.service.population;

import org.pelrirel.android.v6.mvc.entity.population.FarmsEmpireEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface FarmsEmpireAsyncService extends AsyncService
{
    @ServiceMethod("332")
    FarmsEmpireEntity load();
}
