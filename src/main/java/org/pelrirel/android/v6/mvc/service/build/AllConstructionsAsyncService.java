/*
 * Declares the calls for the queue-wide constructions view. Every method returns
 * TownHallAllConstructionsEntity, so each reply has the same shape whichever call produced it.
 * Each method is bound to a string id by @ServiceMethod, and each argument is sent under the key
 * named in its @Param.
 */
package org.pelrirel.android.v6.mvc.service.build;

import org.pelrirel.android.v6.mvc.entity.build.TownHallAllConstructionsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * <p>
 * The <code>AllConstructionsAsyncService</code> interface offers services
 * related to showing all building queues
 * </p>
 */
public interface AllConstructionsAsyncService extends AsyncService {
	@ServiceMethod("203")
	TownHallAllConstructionsEntity load();

	/**
	 * The cancel, doImmediate and moveToFront calls send the same three keys, holdingId, queueId
	 * and purposeType, and differ only in their id.
	 */
	@ServiceMethod("204")
	TownHallAllConstructionsEntity cancel(@Param("holdingId") int holdingId,
			@Param("queueId") int queueId, @Param("purposeType") String purposeType);

	@ServiceMethod("205")
	TownHallAllConstructionsEntity doImmediate(
			@Param("holdingId") int holdingId, @Param("queueId") int queueId, @Param("purposeType") String purposeType);

	@ServiceMethod("206")
	TownHallAllConstructionsEntity moveToFront(
			@Param("holdingId") int holdingId, @Param("queueId") int queueId, @Param("purposeType") String purposeType);
	
	/**
	 * Id 2012 is also used by BuildScreenAsyncService.reduceItem, which takes categoryId as a
	 * primitive int; here it is a boxed Integer, so null compiles as an argument.
	 */
	@ServiceMethod("2012")
	TownHallAllConstructionsEntity reduce(@Param("categoryId") Integer categoryId);
}
