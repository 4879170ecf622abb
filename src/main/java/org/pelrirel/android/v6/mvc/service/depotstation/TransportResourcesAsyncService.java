/*
 * Declares one call, code 361, that sends a mission from a holding with a set of resources and
 * returns a DepotStationGoldTransferEntity.
 */
package org.pelrirel.android.v6.mvc.service.depotstation;

import org.pelrirel.android.v6.mvc.entity.depotstation.DepotStationGoldTransferEntity;
import org.pelrirel.android.v6.mvc.entity.depotstation.DepotStationTransportEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface TransportResourcesAsyncService extends AsyncService {

	/**
	 * The resources argument reuses the nested Resources type from
	 * DepotStationTransportEntity.HoldingsItem.
	 */
	@ServiceMethod("361")
	DepotStationGoldTransferEntity sendMission(@Param("holdingId") int holdingId,
											   @Param("resources") DepotStationTransportEntity.HoldingsItem.Resources resources);
}
