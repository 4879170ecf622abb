/*
 * Declares the diamond-purchase calls. Both methods use code "1104" and return a
 * PremiumBuyDiamondsEntity, and both send hasGoogleAccount and type.
 */
package org.pelrirel.android.v6.mvc.service.premium;

import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface PremiumBuyDiamondsAsyncService extends AsyncService {

	@ServiceMethod("1104")
	PremiumBuyDiamondsEntity load(@Param("hasGoogleAccount") boolean hasGoogleAccount, @Param("type") int type);

	/**
	 * Differs from load only by the extra int argument, which is sent under the name "userId".
	 */
	@ServiceMethod("1104")
	PremiumBuyDiamondsEntity loadForFiend(@Param("hasGoogleAccount") boolean hasGoogleAccount, @Param("userId") int userId, @Param("type") int type);
}
