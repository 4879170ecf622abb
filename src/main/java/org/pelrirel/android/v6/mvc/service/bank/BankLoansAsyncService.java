/*
 * Declares the bank loan actions (list loans, take one, pay one off), each returning a
 * BankLoansTabEntity.
 */
package org.pelrirel.android.v6.mvc.service.bank;

import org.pelrirel.android.v6.mvc.entity.bank.BankLoansTabEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface BankLoansAsyncService extends AsyncService {

	/**
	 * The plan string is sent under the name loanType, not loanPlan; only the annotation value
	 * sets the sent name.
	 */
	@ServiceMethod(value = "356")
	BankLoansTabEntity takeLoan(@Param("loanType") String loanPlan);

	@ServiceMethod(value = "354")
	BankLoansTabEntity loadLoans();

	@ServiceMethod(value = "355")
	BankLoansTabEntity loanPayOff(@Param("loanId") int loanId);
}
