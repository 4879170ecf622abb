/*
 * Declares a single argument-free call, under @ServiceMethod code 3095, that loads the babysitters
 * log as a BabysittersLogEntity.
 */
package org.pelrirel.android.v6.mvc.service.settings.babysitters;

import org.pelrirel.android.v6.mvc.entity.settings.babysitters.BabysittersLogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface BabysittersLogAsyncService extends AsyncService {
	@ServiceMethod("3095")
    BabysittersLogEntity loadBabysittersLog();
}
