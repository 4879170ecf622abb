/*
 * Declares the current-houses calls. Each returns a HousesCurrentEntity and carries its code in
 * @ServiceMethod.
 */
package org.pelrirel.android.v6.mvc.service.population;

import org.pelrirel.android.v6.mvc.entity.population.HousesCurrentEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface HousesCurrentAsyncService extends AsyncService
{
    @ServiceMethod("333")
    HousesCurrentEntity load();

    /**
     * Uses the same code "9999" as loadNext. Only the String argument, named "to", tells the two
     * apart.
     */
    @ServiceMethod("9999")
    HousesCurrentEntity loadPrevious(@Param("to") String index);

    @ServiceMethod("9999")
    HousesCurrentEntity loadNext();
}
