/*
 * Declares the scouting calls. deploySpies sends a spy count and a type string, and the shared
 * 9999 code serves loadNext and loadPrevious; all three return EspionageScoutingEntity, the type
 * that EspionageTabAsyncService.loadScoutingTab also returns.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageScoutingEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface EspionageScoutingAsyncService extends AsyncService {

	@ServiceMethod("9999")
	EspionageScoutingEntity loadNext();

	@ServiceMethod("9999")
	EspionageScoutingEntity loadPrevious(@Param("to") String to);

	/**
	 * spies is an int count, and this declaration sets no bound on it.
	 */
	@ServiceMethod("6056")
	EspionageScoutingEntity deploySpies(@Param("spies") int spies, @Param("type") String type);

}
