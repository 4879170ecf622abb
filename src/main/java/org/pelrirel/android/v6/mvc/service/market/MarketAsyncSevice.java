/*
 * Declares market calls, each bound to a service code. The sell and buy tabs open by resource
 * type. Offers are published, sold instantly or purchased by passing resource objects. Four paging
 * methods share one code.
 */
package org.pelrirel.android.v6.mvc.service.market;

import org.pelrirel.android.v6.mvc.entity.market.MarketBuyEntity;
import org.pelrirel.android.v6.mvc.entity.market.MarketSellEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.market.ResourceBuy;
import org.pelrirel.android.v6.mvc.view.market.ResourceInstant;
import org.pelrirel.android.v6.mvc.view.market.ResourcePublish;

public interface MarketAsyncSevice extends AsyncService {

	@ServiceMethod("3501")
	MarketSellEntity sell(@Param("type") int type);

	@ServiceMethod("3502")
	MarketSellEntity publishOffer(@Param("resource") ResourcePublish resource);

	@ServiceMethod("3503")
	MarketSellEntity instantSell(@Param("resource") ResourceInstant resource);

	/**
	 * Uses the same code 3503 as instantSell and adds only a boolean, sent under the key useItem,
	 * beside the resource.
	 */
	@ServiceMethod("3503")
	MarketSellEntity instantSellByItem(
			@Param("useItem") boolean useRuneOnOrange,
			@Param("resource") ResourceInstant resource);

	@ServiceMethod("3504")
	MarketBuyEntity buy(@Param("type") int type);

	@ServiceMethod("3505")
	MarketBuyEntity purchase(@Param("resource") ResourceBuy resource);

	/**
	 * Code 9999 is shared by all four paging methods here. The next variants send no arguments and
	 * the previous variants send a to string. They otherwise differ only in returning sell or buy
	 * entities.
	 */
	@ServiceMethod("9999")
	MarketSellEntity loadNextSell();

	@ServiceMethod("9999")
	MarketSellEntity loadPreviousSell(@Param("to") String to);

	@ServiceMethod("9999")
	MarketBuyEntity loadNextBuy();

	@ServiceMethod("9999")
	MarketBuyEntity loadPreviousBuy(@Param("to") String to);

}
