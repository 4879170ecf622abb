/*
 * Declares the single action that loads the barracks home screen for one barrack type as a
 * BarracksHomeScreenEntity.
 */
package org.pelrirel.android.v6.mvc.service.barracks;

import org.pelrirel.android.v6.mvc.entity.barracks.BarracksHomeScreenEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface BarracksHomeScreenAsyncService extends AsyncService{

	/**
	 * buildingId is sent under the name barrackType.
	 */
	@ServiceMethod(value = "311")
	BarracksHomeScreenEntity load(@Param("barrackType") int buildingId);
}
