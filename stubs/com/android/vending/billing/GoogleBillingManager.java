// Stand-in for the Google Play in-app billing client. There is no Play store on this machine, so
// setting up billing fails as unavailable, nothing can be queried or bought, and nothing is paid.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;

import org.pelrirel.android.v6.billing.AbstractBillingManager;
import org.pelrirel.android.v6.billing.ProductDetails;
import org.pelrirel.android.v6.billing.PurchaseOrder;

import java.util.List;

public class GoogleBillingManager extends AbstractBillingManager<PurchaseOrder> {
    public static final String BILLING_UNAVAILABLE = "Billing service unavailable on device.";

    public GoogleBillingManager() {
        this(4);
    }

    public GoogleBillingManager(int providerId) {
        super(providerId);
    }

    @Override
    public void setUp(Context context, OnSetupFinishedListener setupFinishedListener) {
        if (setupFinishedListener != null) {
            setupFinishedListener.onSetupFailed(BILLING_UNAVAILABLE);
        }
    }

    @Override
    protected void queryInventoryInternal(List<String> skus, boolean querySkuDetails,
                                          OnQueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFailed(BILLING_UNAVAILABLE);
    }

    @Override
    protected void purchaseInternal(ProductDetails productDetails, String payload, Activity activity,
                                    int requestCode, boolean querySkuDetails, OnPurchaseFinishedListener listener) {
        listener.onPurchaseFailed(BILLING_UNAVAILABLE);
    }
}
