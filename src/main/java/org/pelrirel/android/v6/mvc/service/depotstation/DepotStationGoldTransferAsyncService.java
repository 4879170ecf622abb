/*
 * Declares loading the gold transfer data, sending gold and selecting an ally, and all three
 * return a DepotStationGoldTransferEntity.
 */
package org.pelrirel.android.v6.mvc.service.depotstation;

import org.pelrirel.android.v6.mvc.entity.depotstation.DepotStationGoldTransferEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface DepotStationGoldTransferAsyncService extends AsyncService {

	@ServiceMethod("357")
	DepotStationGoldTransferEntity loadGoldTransfer();

	@ServiceMethod("358")
	DepotStationGoldTransferEntity sendGold(@Param("userId") int userId, @Param("gold") int gold);

	/**
	 * Takes the same userId and gold arguments as sendGold but has its own code, 385.
	 */
	@ServiceMethod("385")
	DepotStationGoldTransferEntity selectAlly(@Param("userId") int userId, @Param("gold") int gold);
}
