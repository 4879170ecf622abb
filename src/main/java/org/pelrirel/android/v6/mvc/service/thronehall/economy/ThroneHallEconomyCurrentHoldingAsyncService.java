/*
 * Declares three calls returning the same current-holding entity. load uses code "224", while
 * loadNext and loadPrevious share "9999".
 */
package org.pelrirel.android.v6.mvc.service.thronehall.economy;

import org.pelrirel.android.v6.mvc.entity.thronehall.economy.ThroneHallEconomyCurrentHoldingEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ThroneHallEconomyCurrentHoldingAsyncService extends AsyncService {

	@ServiceMethod("224")
	ThroneHallEconomyCurrentHoldingEntity load();

	@ServiceMethod("9999")
	ThroneHallEconomyCurrentHoldingEntity loadNext();

	/**
	 * The Java argument itemName goes out under the key "to".
	 */
	@ServiceMethod("9999")
	ThroneHallEconomyCurrentHoldingEntity loadPrevious(
			@Param("to") String itemName);
}
