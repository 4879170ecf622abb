/*
 * Declares the current-farms calls. Each returns a FarmsCurrentEntity and carries its code in
 * @ServiceMethod.
 */
package org.pelrirel.android.v6.mvc.service.population;

import org.pelrirel.android.v6.mvc.entity.population.FarmsCurrentEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface FarmsCurrentAsyncService extends AsyncService
{
    @ServiceMethod("331")
    FarmsCurrentEntity load();

    /**
     * Uses the same code "9999" as loadNext. Only the String argument, named "to", tells the two
     * apart.
     */
    @ServiceMethod("9999")
    FarmsCurrentEntity loadPrevious(@Param("to") String index);

    @ServiceMethod("9999")
    FarmsCurrentEntity loadNext();
}
