/*
 * Declares calls that load the user's own market offers, cancel one offer by integer id, and page
 * through them. Both paging methods use code 9999, and the previous one takes a to string.
 */
package org.pelrirel.android.v6.mvc.service.market;

import org.pelrirel.android.v6.mvc.entity.market.MyOffersEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface MyOffersAsyncService extends AsyncService {
	@ServiceMethod("3506")
	MyOffersEntity loadMyOffers();

	@ServiceMethod("3507")
	MyOffersEntity cancelOffer(@Param("id") int id);

	@ServiceMethod("9999")
	MyOffersEntity loadNextOffer();

	@ServiceMethod("9999")
	MyOffersEntity loadPreviousOffer(@Param("to") String to);
}
