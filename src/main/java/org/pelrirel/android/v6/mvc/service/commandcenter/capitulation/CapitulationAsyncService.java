/*
 * Declares the capitulation calls. The capitulateLoad and capitulate calls return
 * CapitulationEntity, while capitulateHistoryLoad returns CapitulationHistoryEntity. The two loads
 * take no arguments.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.capitulation;

import org.pelrirel.android.v6.mvc.entity.commandcenter.capitulation.CapitulationEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.capitulation.CapitulationHistoryEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * <p>
 * The <code>CapitulationAsyncService</code> interface offers services to the
 * Capitulation screen
 * </p>
 */
public interface CapitulationAsyncService extends AsyncService {
	@ServiceMethod("608")
	CapitulationEntity capitulateLoad();

	@ServiceMethod("609")
	CapitulationHistoryEntity capitulateHistoryLoad();
	
	/**
	 * The only call here that sends a value; it returns the same entity type as capitulateLoad.
	 */
	@ServiceMethod("6010")
	CapitulationEntity capitulate(@Param("playerId") int playerId);
}
