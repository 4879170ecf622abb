/*
 * Declares a single call, code "334", that takes no arguments and returns a HousesEmpireEntity.
 */
package org.pelrirel.android.v6.mvc.service.population;

import org.pelrirel.android.v6.mvc.entity.population.HousesEmpireEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface HousesEmpireAsyncService extends AsyncService
{
    @ServiceMethod("334")
    HousesEmpireEntity load();
}
