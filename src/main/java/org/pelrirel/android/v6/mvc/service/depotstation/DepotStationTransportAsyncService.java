/*
 * Declares loading the transport data, loading the next and previous entries, and sending a
 * mission by resource type, each returning a DepotStationTransportEntity.
 */
package org.pelrirel.android.v6.mvc.service.depotstation;

import org.pelrirel.android.v6.mvc.entity.depotstation.DepotStationTransportEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface DepotStationTransportAsyncService extends AsyncService {

	@ServiceMethod("362")
	DepotStationTransportEntity loadTransport();

	/**
	 * loadNext and loadPrevious share code 9999, which is also the code of the next and previous
	 * calls in EconomyHappinessAsyncService, and only loadPrevious passes a to string.
	 */
	@ServiceMethod("9999")
	DepotStationTransportEntity loadNext();

	@ServiceMethod("9999")
	DepotStationTransportEntity loadPrevious(@Param("to") String to);

	@ServiceMethod("363")
	DepotStationTransportEntity sendMission(@Param("resourceType") String resourceType);

}
