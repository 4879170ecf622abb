/*
 * Declares three wonder calls that each take a wonderId. Each call has its own ServiceMethod code
 * and returns a WonderEntity.
 */
package org.pelrirel.android.v6.mvc.service.wonders;

import org.pelrirel.android.v6.mvc.entity.wonders.WonderEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface WonderAsyncService extends AsyncService {
	
	@ServiceMethod("3301")
	WonderEntity load(@Param("wonderId") int wonderId);
	
	@ServiceMethod("3303")
	WonderEntity build(@Param("wonderId") int wonderId);
	
	@ServiceMethod("3304")
	WonderEntity activate(@Param("wonderId") int wonderId);

}
