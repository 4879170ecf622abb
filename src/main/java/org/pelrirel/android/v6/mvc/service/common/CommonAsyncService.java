/*
 * Groups a chest value lookup, which returns a SimpleResourcesEntity, with three rating calls that
 * each return a RequestResultEntity.
 */
package org.pelrirel.android.v6.mvc.service.common;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface CommonAsyncService extends AsyncService{

	@ServiceMethod("2703")
	SimpleResourcesEntity getChestValue(@Param("chestHours") float hours);

	@ServiceMethod("2805")
	RequestResultEntity sendGoogleRateAccepted(@Param("accepted") int accepted);

	@ServiceMethod("2804")
	RequestResultEntity sendRateSelected(@Param("rating") int rating);

	@ServiceMethod("1126")
	RequestResultEntity claimAppRatedReward();
}
