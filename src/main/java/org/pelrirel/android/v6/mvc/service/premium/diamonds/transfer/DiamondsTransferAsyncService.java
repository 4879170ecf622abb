/*
 * Declares the diamond-transfer calls in two pairs, get and send. In each pair, a load call
 * without arguments precedes an action call, and all four return a DiamondsTransferEntity.
 */
package org.pelrirel.android.v6.mvc.service.premium.diamonds.transfer;

import org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer.DiamondsTransferEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface DiamondsTransferAsyncService extends AsyncService {

	@ServiceMethod("110")
	DiamondsTransferEntity loadGet();
	
	/**
	 * Takes the same realmId and amount parameters as sendDiamonds, but under code "1101".
	 */
	@ServiceMethod("1101")
	DiamondsTransferEntity getDiamonds(
			@Param("realmId") int realmId,
			@Param("amount") int amount);

	@ServiceMethod("1119")
	DiamondsTransferEntity loadSend();
	
	/**
	 * Mirrors getDiamonds in its parameters. Only the code, "1120", differs.
	 */
	@ServiceMethod("1120")
	DiamondsTransferEntity sendDiamonds(
			@Param("realmId") int realmId,
			@Param("amount") int amount);
	
}
