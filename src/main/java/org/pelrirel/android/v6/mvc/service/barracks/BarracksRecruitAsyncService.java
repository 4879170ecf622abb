/*
 * Declares barracks recruitment actions: load the recruit screen for a barrack type, hire units,
 * and page through results, each returning a BarracksRecruitEntity.
 */
package org.pelrirel.android.v6.mvc.service.barracks;

import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface BarracksRecruitAsyncService extends AsyncService {
	@ServiceMethod(value = "313")
	BarracksRecruitEntity load(@Param("barrackType") int barrackType);

	/**
	 * The unit is named by a string, and quantity is sent as amount.
	 */
	@ServiceMethod(value = "312")
	BarracksRecruitEntity hire(@Param("barrackType") int barrackType,
			@Param("unit") String unit, @Param("amount") int quantity);

	/**
	 * loadNext and loadPrevious share one action value; loadPrevious alone sends a to parameter.
	 */
	@ServiceMethod(value = "9999")
	BarracksRecruitEntity loadNext();

	@ServiceMethod(value = "9999")
	BarracksRecruitEntity loadPrevious(@Param("to") String to);
}
