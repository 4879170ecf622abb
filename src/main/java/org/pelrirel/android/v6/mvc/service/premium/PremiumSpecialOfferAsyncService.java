/*
 * Declares one call, code "1123", that returns a PremiumSpecialOfferEntity.
 */
package org.pelrirel.android.v6.mvc.service.premium;

import org.pelrirel.android.v6.mvc.entity.premium.PremiumSpecialOfferEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface PremiumSpecialOfferAsyncService extends AsyncService {

    /**
     * Takes the same hasGoogleAccount and type parameters as the diamond-purchase load, but under
     * its own code.
     */
    @ServiceMethod("1123")
    PremiumSpecialOfferEntity load(@Param("hasGoogleAccount") boolean hasGoogleAccount, @Param("type") int type);

}
