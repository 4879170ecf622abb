/*
 * Declares one paged call, code "222", that returns the throne hall battles entity for the int
 * page it is given.
 */
package org.pelrirel.android.v6.mvc.service.thronehall.battles;

import org.pelrirel.android.v6.mvc.entity.thronehall.battles.ThroneHallBattlesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ThroneHallBattlesAsyncService extends AsyncService {
	
	@ServiceMethod("222")
	public ThroneHallBattlesEntity load(@Param("page") int page);
}
