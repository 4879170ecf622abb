/*
 * Declares two setTax overloads that return an EconomyTaxesEntity: the one under code 323 takes a
 * single int tax type, and the one under code 322 takes an array of
 * EconomyTaxesTabView.TaxesHolding.
 */
package org.pelrirel.android.v6.mvc.service.economy;

import org.pelrirel.android.v6.mvc.entity.economy.EconomyTaxesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.economy.EconomyTaxesTabView;

public interface EconomyTaxesAsyncService extends AsyncService {

	@ServiceMethod("323")
	EconomyTaxesEntity setTax(@Param("taxType") int taxType);

	@ServiceMethod("322")
	EconomyTaxesEntity setTax(@Param("holdings")
							  EconomyTaxesTabView.TaxesHolding[] holdings);
}
