/*
 * Declares a single request, code 8051, that takes no arguments and returns the palace home data
 * as PalaceHomeEntity.
 */
package org.pelrirel.android.v6.mvc.service.greatpeople;

import org.pelrirel.android.v6.mvc.entity.greatpeople.PalaceHomeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public abstract interface PalaceHomeAsyncService extends AsyncService {

    @ServiceMethod("8051")
    PalaceHomeEntity load();
}
