/*
 * Declares the server actions for loading alliance wars and collecting war income; both return an
 * AllianceWarsEntity.
 */
package org.pelrirel.android.v6.mvc.service.alliance.wars;

import org.pelrirel.android.v6.mvc.entity.alliance.wars.AllianceWarsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface AllianceWarsAsyncService extends AsyncService {
	@ServiceMethod(value = "2425")
	AllianceWarsEntity load();

	@ServiceMethod(value = "2427")
	AllianceWarsEntity receiveIncome(@Param("warId") int warId,
			@Param("incomeType") int incomeType);
}
