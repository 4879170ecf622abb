/*
 * Declares one argument-free call, under @ServiceMethod code 3090, that loads relocation data as a
 * RelocationEntity.
 */
package org.pelrirel.android.v6.mvc.service.settings;

import org.pelrirel.android.v6.mvc.entity.settings.RelocationEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface RelocationAsyncService extends AsyncService {
	@ServiceMethod("3090")
    RelocationEntity loadRelocation();
}
