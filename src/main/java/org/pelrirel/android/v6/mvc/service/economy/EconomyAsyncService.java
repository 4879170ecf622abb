/*
 * Declares loading the taxes data under code 321 and the happiness data under code 324, returning
 * an EconomyTaxesEntity and an EconomyHappinessEntity.
 */
package org.pelrirel.android.v6.mvc.service.economy;

import org.pelrirel.android.v6.mvc.entity.economy.EconomyHappinessEntity;
import org.pelrirel.android.v6.mvc.entity.economy.EconomyTaxesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface EconomyAsyncService extends AsyncService{

	@ServiceMethod("321")
	EconomyTaxesEntity loadTaxes();

	@ServiceMethod("324")
	EconomyHappinessEntity loadHappiness();
}
