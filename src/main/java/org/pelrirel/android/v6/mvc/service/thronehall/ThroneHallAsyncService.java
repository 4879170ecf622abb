/*
 * Declares one call, code "225", that loads the throne hall entity with no arguments.
 */
package org.pelrirel.android.v6.mvc.service.thronehall;

import org.pelrirel.android.v6.mvc.entity.thronehall.ThroneHallEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ThroneHallAsyncService extends AsyncService {

	@ServiceMethod("225")
	ThroneHallEntity load();
}
