package org.pelrirel.android.v6.mvc.service.alliance.statistics;

import org.pelrirel.android.v6.mvc.entity.alliance.statistics.AllianceStatisticsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Service that is capable of load alliance statistics.
 */
public interface AllianceStatisticsAsyncService extends AsyncService {

	/**
	 * Loads {@link AllianceStatisticsEntity} data from the server.
	 * 
	 * @return {@link AllianceStatisticsEntity} containing the data.
	 */
	@ServiceMethod(value = "2434")
	AllianceStatisticsEntity loadStatistics();
}
