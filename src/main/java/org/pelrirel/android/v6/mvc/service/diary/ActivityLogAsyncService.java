/*
 * Declares one call, code 3100, that takes no arguments and returns an ActivityLogEntity.
 */
package org.pelrirel.android.v6.mvc.service.diary;

import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ActivityLogAsyncService extends AsyncService {

	@ServiceMethod("3100")
	ActivityLogEntity load();

}
