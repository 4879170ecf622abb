// Stand-in for the Amazon In-App Purchasing SDK. No Amazon store is installed here, so every
// request is answered at once, on the caller's thread, with NOT_SUPPORTED: nothing is ever paid.
package com.amazon.device.iap;

import android.content.Context;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.Set;

public final class PurchasingService {
    private static PurchasingListener listener;

    private PurchasingService() {
    }

    /**
     * The context is ignored; only the listener is kept, and a later call replaces it.
     */
    public static void registerListener(Context context, PurchasingListener purchasingListener) {
        listener = purchasingListener;
    }

    public static void getUserData() {
        if (listener != null) {
            listener.onUserDataResponse(new UserDataResponse(UserDataResponse.RequestStatus.NOT_SUPPORTED, null));
        }
    }

    public static void getProductData(Set<String> skus) {
        if (listener != null) {
            listener.onProductDataResponse(new ProductDataResponse(ProductDataResponse.RequestStatus.NOT_SUPPORTED, null));
        }
    }

    public static void purchase(String sku) {
        if (listener != null) {
            listener.onPurchaseResponse(new PurchaseResponse(PurchaseResponse.RequestStatus.NOT_SUPPORTED, null));
        }
    }

    public static void getPurchaseUpdates(boolean reset) {
        if (listener != null) {
            listener.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse());
        }
    }

    /**
     * Empty here, whereas the real service reports the receipt's fulfilment to the Amazon store.
     */
    public static void notifyFulfillment(String receiptId, FulfillmentResult result) {
    }
}
