package org.pelrirel.android.v6.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.Map;

/**
 * Billing manager interface
 */
public interface BillingManager {

    //<editor-fold desc="Required interface methods">

    void setUp(Context context, OnSetupFinishedListener setupFinishedListener);

    /**
     * On success, the listener gets a map of product details keyed by product id.
     */
    void queryInventory(List<String> productIds, boolean querySkuDetails, OnQueryInventoryFinishedListener listener);

    /**
     * AbstractBillingManager receives the fifth argument as querySkuDetails and forwards it to
     * purchaseInternal.
     */
    void purchase(String productId, String consumePayload, Activity activity, int requestCode, boolean consume, OnPurchaseFinishedListener listener);

    /**
     * AbstractBillingManager returns only cached details: null if the product was never queried,
     * or before setup.
     */
    ProductDetails getProductDetails(String productId);

    void consumeInventoryItem(String productId, OnQueryInventoryFinishedListener listener);

    void consumeInventoryItems(List<String> productId, OnQueryInventoryFinishedListener listener);

    boolean handleActivityResult(int requestCode, int resultCode, Intent data);

    void dispose(OnDisposeFinishedListener listener);

    boolean isSetUp();

    /**
     * The id that BillingManagerFactory.create uses to pick this implementation.
     */
    int getProviderId();
    //</editor-fold>


    /**
     * This interface must be invoked once the purchase flow is ended
     */
    interface OnPurchaseFinishedListener extends OnConsumeFinishedListener {

        /**
         * Purchase successfully done
         */
        void onPurchaseDone();

        /**
         * Purchase failed, information in message
         */
        void onPurchaseFailed(String message);

        /**
         * Purchase was cancelled
         */
        void onPurchaseCancelled();
    }

    /**
     * Interface used to notify that the Billing Manager has finished consuming
     * a product
     */
    interface OnConsumeFinishedListener {

        /**
         * Notify consume has successfully finished
         */
        void onConsumeDone();

        /**
         * Consume failed, information in message
         */
        void onConsumeFailed(String message);
    }

    /**
     * AbstractBillingManager calls only onSetupDone, synchronously from setUp.
     */
    interface OnSetupFinishedListener {

        /**
         * Setup succeeded.
         */
        void onSetupDone();

        /**
         * Setup failed, information in message
         */
        void onSetupFailed(String message);

    }

    /**
     * Consume callbacks do nothing unless overridden
     */
    abstract class OnQueryInventoryFinishedListener implements OnConsumeFinishedListener {

        @Override
        public void onConsumeDone() {
        }

        @Override
        public void onConsumeFailed(String errorMessage) {
        }

        /**
         * Notify the Billing Manager has finished querying the inventory
         */
        public abstract void onQueryInventoryDone(Map<String, ProductDetails> queriedProductDetailsMap);

        /**
         * Query Inventory failed
         */
        public abstract void onQueryInventoryFailed(String errorMessage);
    }

    /**
     * AbstractBillingManager calls only onDisposeDone, after clearing its cache.
     */
    interface OnDisposeFinishedListener {

        /**
         * Notify the Manager is disposed
         */
        void onDisposeDone();

        /**
         * Inform that disposing of the manager failed
         * @param errorMessage
         *          Error message
         */
        void onDisposeFailed(String errorMessage);
    }
}
