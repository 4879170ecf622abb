/*
 * Implements the shared billing manager contract on top of Amazon's PurchasingService. setUp
 * registers an inner listener and asks for user data, and the user id that comes back marks the
 * manager as set up and is attached to every purchase order. Inventory queries and purchases store
 * their listener and flags in fields and then start the Amazon request; the inner listener reads
 * those fields when the asynchronous answer arrives, so only one query and one purchase can be
 * pending at a time. Successful purchases become AmazonPurchaseOrder objects that are passed to
 * requestPurchase, and consuming an order reports fulfillment to Amazon.
 */
package org.pelrirel.android.v6.billing.amazon;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserData;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.billing.AbstractBillingManager;
import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.billing.ProductDetails;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.integration.JoyGameTracker;

public class AmazonBillingManagerNew extends AbstractBillingManager<AmazonPurchaseOrder> {
    private static final String TAG = "AmazonBillingManager";

    /**
     * Filled by onUserDataResponse; isSetUp stays false while it is null or empty.
     */
    private String amazonUserId;
    private AmazonPurchasingListener amazonListener = null;
    private BillingManager.OnSetupFinishedListener onSetupFinishedListener;
    private BillingManager.OnQueryInventoryFinishedListener onQueryInventoryFinishedListener;
    private BillingManager.OnPurchaseFinishedListener onPurchaseFinishedListener;
    /**
     * These flags and the intention id are copied from the latest call and read by the listener
     * when Amazon answers; a new call overwrites them.
     */
    private boolean consumeOnPurchaseDone;
    private boolean consumeOnQueryInventory;
    private String purchaseIntentionId;

    public AmazonBillingManagerNew() {
        super(ReleaseConfigurations.Store.AMAZON.getPaymentProviderId());
    }

    @Override
    public void setUp(Context ctx, BillingManager.OnSetupFinishedListener listener) {
        // The superclass receives null, so it does not report completion to the caller. The
        // caller's listener is stored here and called only after Amazon returns user data.
        super.setUp(ctx, null);
        Log.d(TAG, "init Amazon Billing");
        amazonListener = new AmazonBillingManagerNew.AmazonPurchasingListener();
        PurchasingService.registerListener(ctx, amazonListener);
        onSetupFinishedListener = listener;
        // The answer arrives in onUserDataResponse, which sets amazonUserId and reports success or
        // failure.
        PurchasingService.getUserData();
    }

    @Override
    public boolean isSetUp() {
        return super.isSetUp() && amazonListener != null && amazonUserId != null && !amazonUserId.isEmpty();
    }

    @Override
    protected void queryInventoryInternal(java.util.List<String> skus, boolean consumeUnconsumedItems, BillingManager.OnQueryInventoryFinishedListener listener) {
        Log.d(TAG, "query items");
        onQueryInventoryFinishedListener = listener;
        consumeOnQueryInventory = consumeUnconsumedItems;
        // The set drops duplicate SKUs before the request.
        HashSet<String> set = new HashSet<String>(skus);
        PurchasingService.getProductData(set);
        // false asks only for purchase updates since the previous call, not the full history.
        PurchasingService.getPurchaseUpdates(false);
    }

    @Override
    protected void purchaseInternal(ProductDetails productDetails, String intentionId, Activity activity, int activityRequestCode, boolean consumeItem, BillingManager.OnPurchaseFinishedListener listener) {
        String priceStr = productDetails.getPrice();

        // Treat commas as decimal separators
        priceStr = priceStr.replaceAll(",", ".");

        // Strips everything except digits and dots, so "$4.99" gives "4.99". A price with no
        // digits leaves an empty string, and parseDouble then throws NumberFormatException.
        priceStr = priceStr.replaceAll("[^\\d.]", "");
        // The inverse filter keeps only the characters that are not digits or dots, so "$4.99"
        // yields "$", which is passed to the tracker as the currency text.
        String validSum = productDetails.getPrice().replaceAll(",", ".").replaceAll("[\\d.]", "");

        double price = Double.parseDouble(priceStr);
        JoyGameTracker.trackPurchase("AmazonPurchase", price, validSum);

        Log.d(TAG, "purchasing");
        consumeOnPurchaseDone = consumeItem;
        purchaseIntentionId = intentionId;
        onPurchaseFinishedListener = listener;
        String amazonSku = productDetails.getSku();
        // The result arrives in onPurchaseResponse, which reads the fields set just above.
        PurchasingService.purchase(amazonSku);
    }

    /**
     * Builds the order from the receipt, the user id fetched during setUp and the intention id. It
     * passes the order to requestPurchase and then requests purchase updates since the last call.
     */
    private void sendPurchase(final Receipt receipt, boolean consumeItem, String intentionId, BillingManager.OnPurchaseFinishedListener listener) {
        AmazonPurchaseOrder purchaseOrder = new AmazonPurchaseOrder(receipt, amazonUserId, intentionId);
        requestPurchase(purchaseOrder, consumeItem, listener);
        PurchasingService.getPurchaseUpdates(false);
    }


    @Override
    protected void consumePurchaseOrder(AmazonPurchaseOrder purchaseOrder, BillingManager.OnConsumeFinishedListener listener) {
        try {
            Receipt receipt = purchaseOrder.getPurchase();
            // A receipt without a SKU is reported UNAVAILABLE and any other receipt as FULFILLED.
            // In both cases the listener hears onConsumeDone; only an exception leads to
            // onConsumeFailed.
            if (receipt.getSku() == null) {
                Log.w(TAG, "The SKU [" + receipt.getSku()
                        + "] in the receipt is not valid anymore ");
                PurchasingService.notifyFulfillment(receipt.getReceiptId(),
                        FulfillmentResult.UNAVAILABLE);
            } else {
                PurchasingService.notifyFulfillment(receipt.getReceiptId(),
                        FulfillmentResult.FULFILLED);
            }
            if (listener != null) {
                listener.onConsumeDone();
            }
        } catch (Throwable e) {
            Log.e(TAG, "Failed to grant consumable purchase, with error " + e.getMessage());
            if (listener != null) {
                listener.onConsumeFailed(e.getMessage());
            }
        }
    }

    /**
     * Reads the manager's fields to send each Amazon answer back to the listener of the call that
     * started it.
     */
    private class AmazonPurchasingListener implements PurchasingListener {

        @Override
        public void onPurchaseResponse(final PurchaseResponse response) {
            final PurchaseResponse.RequestStatus status = response.getRequestStatus();
            switch (status) {
                case SUCCESSFUL:
                // ALREADY_PURCHASED takes the same path as SUCCESSFUL, so the receipt of an item
                // already owned is still sent on as a purchase order.
                case ALREADY_PURCHASED:
                    final Receipt receipt = response.getReceipt();
                    sendPurchase(receipt, consumeOnPurchaseDone, purchaseIntentionId, onPurchaseFinishedListener);
                    break;
                case FAILED:
                case INVALID_SKU:
                case NOT_SUPPORTED:
                    // Failure statuses reach the purchase listener as the enum name, for example
                    // "FAILED".
                    if (onPurchaseFinishedListener != null) {
                        onPurchaseFinishedListener.onPurchaseFailed(status.toString());
                    }
            }
        }

        @Override
        public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
        }

        @Override
        public void onUserDataResponse(final UserDataResponse response) {
            final UserDataResponse.RequestStatus status = response.getRequestStatus();
            switch (status) {
                case SUCCESSFUL:
                    final UserData userData = response.getUserData();
                    amazonUserId = userData.getUserId();
                    if (onSetupFinishedListener != null) {
                        onSetupFinishedListener.onSetupDone();
                    }
                    break;
                case FAILED:
                case NOT_SUPPORTED:
                    if (onSetupFinishedListener != null) {
                        onSetupFinishedListener.onSetupFailed(status.toString());
                    }
                    break;
            }
        }

        @Override
        public void onProductDataResponse(ProductDataResponse response) {
            final ProductDataResponse.RequestStatus status = response.getRequestStatus();
            switch (status) {
                case SUCCESSFUL:
                    Log.d(TAG, "onProductDataResponse: successful.  The item data map in this response includes the valid SKUs");

                    final Map<String, Product> productData = response.getProductData();
                    // Keyed by the response map's keys. Each value is an anonymous ProductDetails
                    // that holds the product's SKU and price string, which purchaseInternal later
                    // parses.
                    Map<String, ProductDetails> productDetailsMap = new java.util.HashMap<String, ProductDetails>();
                    for (Map.Entry<String, Product> pair : productData.entrySet()) {
                        Product prod = pair.getValue();
                        final String sku = prod.getSku();
                        final String price = prod.getPrice();
                        productDetailsMap.put(pair.getKey(), new ProductDetails() {
                            @Override
                            public String getSku() {
                                return sku;
                            }

                            @Override
                            public String getPrice() {
                                return price;
                            }
                        });
                    }
                    if (onQueryInventoryFinishedListener != null) {
                        onQueryInventoryFinishedListener.onQueryInventoryDone(productDetailsMap);

                        // When the query asked for consumption, onConsumeDone is reported right
                        // after the inventory, and no fulfillment call is made here.
                        if (consumeOnQueryInventory) {
                            onQueryInventoryFinishedListener.onConsumeDone();
                        }
                    }
                    break;

                case FAILED:
                case NOT_SUPPORTED:
                    Log.d(TAG, "onProductDataResponse() FAILED or NOT_SUPPORTED");
                    if (onQueryInventoryFinishedListener != null) {
                        onQueryInventoryFinishedListener.onQueryInventoryFailed(status.toString());
                    }
                    break;
            }
        }
    }
}
