/*
 * Declares the casket calls, each returning a ResourceCasketsEntity: loading the list, receiving a
 * casket by id, and receiving a game-of-luck prize.
 */
package org.pelrirel.android.v6.mvc.service.premium;

import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ResourceCasketsAsyncService extends AsyncService {

	@ServiceMethod("1108")
	ResourceCasketsEntity loadCaskets();
	
	/**
	 * The int chestId is the only argument in this interface, sent under the name "chestId".
	 */
	@ServiceMethod("1109")
	ResourceCasketsEntity receiveCasket(@Param("chestId") int chestId);
	
	@ServiceMethod("1110")
	ResourceCasketsEntity receiveGameOfLuckPrize();
	
}
