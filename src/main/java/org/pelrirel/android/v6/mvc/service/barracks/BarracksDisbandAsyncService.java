/*
 * Declares barracks disband actions: load the disband screen for one barrack type, disband units,
 * and page back or forward, each returning a BarracksDisbandEntity.
 */
package org.pelrirel.android.v6.mvc.service.barracks;

import org.pelrirel.android.v6.mvc.entity.barracks.BarracksDisbandEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface BarracksDisbandAsyncService extends AsyncService {

	/**
	 * The int is sent under the name barrackType, whatever the Java parameter is called.
	 */
	@ServiceMethod(value = "319")
	BarracksDisbandEntity load(@Param("barrackType") int buildingId);
	
	/**
	 * count is sent as unitsToDisband.
	 */
	@ServiceMethod(value = "3110")
	BarracksDisbandEntity disband(
			@Param("barrackType") int barrackType, 
			@Param("unitType") String unitType, 
			@Param("unitsToDisband") int count);
	
	/**
	 * Both paging methods share one action value; only loadPrevious adds a target, sent under the
	 * name to.
	 */
	@ServiceMethod(value = "9999")
	BarracksDisbandEntity loadPrevious(@Param("to") String to);
	
	@ServiceMethod(value = "9999")
	BarracksDisbandEntity loadNext();
}
