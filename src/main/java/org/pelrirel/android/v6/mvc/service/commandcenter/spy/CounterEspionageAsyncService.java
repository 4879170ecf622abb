/*
 * Declares one call that sends a missionId and a userId under code 6043 and returns a
 * CounterEspionageEntity, the same type that EspionageTabAsyncService.loadCounterEspionageTab
 * returns.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.CounterEspionageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface CounterEspionageAsyncService extends AsyncService {

	@ServiceMethod("6043")
	CounterEspionageEntity doCounterEspionage(
			@Param("missionId") int missionId,
			@Param("userId") int userId);

}
