package org.pelrirel.android.v6.mvc.service.bank;

import org.pelrirel.android.v6.mvc.entity.bank.BankDepositsTabEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * This service is responsible for handling deposits tab.
 */
public interface BankDepositsTabAsyncService extends AsyncService {

	/**
	 * Make deposit command sends a new deposit to the server depending on a
	 * deposit type.
	 * 
	 * @param depositType
	 *            the type of the deposit.
	 * @param goldAmount
	 *            Gold amount to use for deposit.
	 * @return {@link BankDepositsTabEntity} object containing the data.
	 */
	@ServiceMethod(value = "353")
	BankDepositsTabEntity makeDeposit(@Param("depositType") String depositType,
			@Param("goldAmount") int goldAmount);

	/**
	 * Loads deposits data for the Bank Deposits tab.
	 * 
	 * @return {@link BankDepositsTabEntity} object containing the data.
	 */
	@ServiceMethod(value = "352")
	BankDepositsTabEntity loadDeposits();

	/**
	 * Removing a deposit.
	 * 
	 * @param depositId
	 *            depositId - ID of deposit.
	 * @return {@link BankDepositsTabEntity} object containing the data.
	 */
	@ServiceMethod(value = "351")
	BankDepositsTabEntity drawDeposit(@Param("depositId") int depositId);
}
