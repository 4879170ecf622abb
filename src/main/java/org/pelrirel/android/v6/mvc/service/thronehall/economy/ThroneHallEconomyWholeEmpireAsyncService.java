/*
 * Declares one argument-free call, code "223", that loads the whole-empire economy entity.
 */
package org.pelrirel.android.v6.mvc.service.thronehall.economy;

import org.pelrirel.android.v6.mvc.entity.thronehall.economy.ThroneHallEconomyWholeEmpireEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ThroneHallEconomyWholeEmpireAsyncService extends AsyncService {

	@ServiceMethod("223")
	public ThroneHallEconomyWholeEmpireEntity load();
}
