/*
 * Declares one call, code "2260", that loads the evolution entity for the chart group sent as the
 * String key "chartGroup".
 */
package org.pelrirel.android.v6.mvc.service.thronehall.evolution;

import org.pelrirel.android.v6.mvc.entity.thronehall.evolution.ThroneHallEvolutionEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ThroneHallEvolutionAsyncService extends AsyncService {

	@ServiceMethod("2260")
	ThroneHallEvolutionEntity load(
			@Param("chartGroup") String chartGroup);
}
