/*
 * Declares the diamond-donation calls. A load call and a donate call return the same
 * DiamondsDonateEntity type under separate codes.
 */
package org.pelrirel.android.v6.mvc.service.premium.diamonds.donate;

import org.pelrirel.android.v6.mvc.entity.premium.diamonds.donate.DiamondsDonateEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface DiamondsDonationAsyncService extends AsyncService {

	@ServiceMethod("1117")
	DiamondsDonateEntity load();
	
	/**
	 * Sends two ints, named "nationalTeamId" and "amount".
	 */
	@ServiceMethod("1118")
	DiamondsDonateEntity donate(@Param("nationalTeamId") int nationalTeamId,
			@Param("amount") int amount);
}
