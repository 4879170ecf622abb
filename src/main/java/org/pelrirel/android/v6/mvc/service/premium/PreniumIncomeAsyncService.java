/*
 * Declares the timed-income calls in two pairs, ten-hour and forty-eight-hour. Each pair has a
 * load call and a receive call that return the same entity type, and the four calls use
 * consecutive codes.
 */
package org.pelrirel.android.v6.mvc.service.premium;

import org.pelrirel.android.v6.mvc.entity.premium.FortyEightHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface PreniumIncomeAsyncService extends AsyncService {
	
	/**
	 * 10 hours income
	 */
	@ServiceMethod("1113")
	TenHoursIncomeEntity loadTenHoursIncome();
	
	/**
	 * The only call in this interface with an argument: the String is sent as "option".
	 */
	@ServiceMethod("1114")
	TenHoursIncomeEntity receiveTenHoursIncome(@Param("option") String option);
	
	/**
	 * 48 hours income
	 */
	@ServiceMethod("1115")
	FortyEightHoursIncomeEntity loadForthyEightHoursIncome();
	
	/**
	 * Takes no argument, unlike receiveTenHoursIncome.
	 */
	@ServiceMethod("1116")
	FortyEightHoursIncomeEntity receiveForthyEightHoursIncome();

}
