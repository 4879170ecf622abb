/*
 * Declares the calls behind the build screen. The load call and the queue, build and item actions
 * all return BuildScreenEntity, so any one reply has the same shape as a fresh load. The price
 * dialog and the development info use their own entity types. Each method is bound to a string id,
 * and each argument is sent under its @Param key.
 */
package org.pelrirel.android.v6.mvc.service.build;

import org.pelrirel.android.v6.mvc.controller.build.BuildScreenController;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenPricesEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildingInfoEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * <p>
 * The <code>BuildScreenAsyncService</code> interface offers services on the
 * Build screen
 * </p>
 */
public interface BuildScreenAsyncService extends AsyncService {
	@ServiceMethod("207")
	BuildScreenEntity load(@Param("categoryId") int categoryId);

	@ServiceMethod("208")
	BuildScreenEntity doInstant(@Param("categoryId") int categoryId,
			@Param("queueId") int queueId);

	@ServiceMethod("209")
	BuildScreenEntity doSwitch(@Param("categoryId") int categoryId,
			@Param("queueId") int queueId);

	@ServiceMethod("2010")
	BuildScreenEntity cancelItem(@Param("categoryId") int categoryId,
			@Param("queueId") int queueId);

	@ServiceMethod("2011")
	BuildScreenEntity buildItem(@Param("categoryId") int categoryId,
			@Param("developmentId") int developmentId,
			@Param("count") int count);

	@ServiceMethod("2012")
	BuildScreenEntity reduceItem(@Param("categoryId") int categoryId);

	/**
	 * Besides the item, this sends the controller's nested BuildScreenOldParams under the key
	 * oldParams.
	 */
	@ServiceMethod("7902")
	BuildScreenEntity useItem(@Param("item") ImperialItem item,
			@Param("oldParams") BuildScreenController.BuildScreenOldParams oldParams);

	/**
	 * The loadNext and loadPrevious calls share id 9999 with the methods of the same name in the
	 * attack and campaign services; only loadPrevious sends a value, a string under the key to.
	 */
	@ServiceMethod("9999")
	BuildScreenEntity loadNext();

	@ServiceMethod("9999")
	BuildScreenEntity loadPrevious(@Param("to") String to);

	/**
	 * The isScience flag is sent as a boolean alongside start and developmentId, unlike the
	 * int-only keys of the other calls here.
	 */
	@ServiceMethod("2013")
	BuildScreenPricesEntity loadPricesDialog(@Param("start") int start,
			@Param("developmentId") int developmentId,
			@Param("isScience") boolean isScience);

	@ServiceMethod("2014")
	BuildingInfoEntity getDevelopmentInfo(@Param("developmentId") int developmentId);
}
