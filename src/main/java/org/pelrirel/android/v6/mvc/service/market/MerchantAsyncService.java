/*
 * Declares merchant calls that load a tab by type and sell a resource instantly. Paging uses code
 * 9999, with no argument for next and a to string for previous.
 */
package org.pelrirel.android.v6.mvc.service.market;

import org.pelrirel.android.v6.mvc.entity.market.MerchantEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.market.ResourceInstant;

public interface MerchantAsyncService extends AsyncService {

	@ServiceMethod("3508")
	MerchantEntity loadMerchantTab(@Param("type") int type);
	
	@ServiceMethod("3509")
	MerchantEntity instantSell(@Param("resource") ResourceInstant resource);
	
	/**
	 * Same code 3509 as instantSell, with a useItem flag sent next to the resource.
	 */
	@ServiceMethod("3509")
	MerchantEntity instantSellByItem(
			@Param("useItem") boolean useItem,
			@Param("resource") ResourceInstant resource);
	
	@ServiceMethod("9999")
	MerchantEntity loadNext();

	@ServiceMethod("9999")
	MerchantEntity loadPrevious(@Param("to") String to);
}
