/*
 * Declares the premium purchase calls that the service factory turns into requests. Each method is
 * tagged with a ServiceMethod value, and each argument is named for the request by its Param
 * annotation.
 */
package org.pelrirel.android.v6.mvc.controller.premium;

import com.amazon.device.iap.model.Receipt;

import org.pelrirel.android.v6.billing.PurchaseOrder;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.BillingStatusEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface PremiumMainAsyncService extends AsyncService {

    /**
     * Shares its ServiceMethod value with sendIntentionId. The two differ only in whether the
     * string goes out under the name intention or intentionId.
     */
    @ServiceMethod("1124")
    BaseEntity sendIntention(@Param("intention") String intention,
            @Param("isLimitedOffer") boolean isLimitedOffer);
    
    @ServiceMethod("1124")
    BaseEntity sendIntentionId(@Param("intentionId") String intentionId,
            @Param("isLimitedOffer") boolean isLimitedOffer);

    @ServiceMethod("1125")
    BillingStatusEntity sendPurchase(@Param("paymentProvider") int paymentProvider,
            @Param("purchaseOrder") PurchaseOrder purchaseOrder);
    
    /**
     * Unlike sendPurchase, this takes a Receipt from the Amazon in-app purchasing library,
     * together with the user id and intention id.
     */
    @ServiceMethod("1127")
    BillingStatusEntity sendReceipt(@Param("receipt") Receipt receipt, @Param("amazonUserId") String amazonUserId, @Param("intentionId") String intentionId);
}
