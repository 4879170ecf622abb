/*
 * Groups the premium calls for holiday protection, vacation mode, the premium home view and
 * premium activation. Within each group, the load call and the action call have distinct codes but
 * return the same entity type, so a caller reads the same fields either way.
 */
package org.pelrirel.android.v6.mvc.service.premium;

import org.pelrirel.android.v6.mvc.entity.premium.HolidayProtectionEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumActivateExtendEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.VacantionModEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface PremiumAsyncService extends AsyncService {

	/**
	 * Protection
	 */
	@ServiceMethod("1111")
	HolidayProtectionEntity activateHoliday();

	/**
	 * Returns the same HolidayProtectionEntity type as activateHoliday, under its own code.
	 */
	@ServiceMethod("1102")
	HolidayProtectionEntity loadHoliday();
	
	/**
	 * Vacation
	 */
	@ServiceMethod("1112")
	VacantionModEntity activateVacantion();
	
	/**
	 * Pairs with activateVacantion, which has its own code but returns the same VacantionModEntity
	 * type.
	 */
	@ServiceMethod("1103")
	VacantionModEntity loadVacantion();
	
	/**
	 * Home
	 */
	@ServiceMethod("1107")
	PremiumHomeEntity loadPremiumHomeView();
	
	/**
	 * Premium Activate
	 */
	@ServiceMethod("1105")
	PremiumActivateExtendEntity loadPremium();
	
	/**
	 * The only premium call here with an argument: the String is sent under the name "type".
	 */
	@ServiceMethod("1106")
	PremiumActivateExtendEntity activateOrExtend(@Param("type") String type);

}
