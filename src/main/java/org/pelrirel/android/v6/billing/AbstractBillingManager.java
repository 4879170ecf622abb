/*
 * Base for store-specific billing managers. setUp creates an empty product-details cache, and a
 * non-null cache is what marks the manager as set up; dispose clears it back to null.
 * queryInventory and purchase are final templates. They do nothing unless the manager is set up,
 * hand the store work to queryInventoryInternal and purchaseInternal, and cache queried details so
 * that a later purchase of the same product skips the lookup. After a store purchase, subclasses
 * call requestPurchase to send the order to the backend, which retries, fails, or completes and
 * optionally consumes.
 */
package org.pelrirel.android.v6.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.entity.premium.BillingStatusEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.util.Tags;

/**
 * Template abstract billing manager
 */
public abstract class AbstractBillingManager<O extends PurchaseOrder> implements BillingManager {

    /*Debug tag, for logging*/
    private static String TAG = Tags.getTag(AbstractBillingManager.class);

    /**
     * Cache of queried product details. Key is product ID. Null means the
     * manager is not set up.
     */
    private Map<String, ProductDetails> mQueriedProductDetails;
    /**
     * Supplied by the subclass constructor; returned by getProviderId and sent with every order in
     * requestPurchase.
     */
    private int providerId;

    protected AbstractBillingManager(int providerId) {
        this.providerId = providerId;
    }

    @Override
    public void setUp(Context context, OnSetupFinishedListener setupFinishedListener) {
        // Creates a new map on every call, so calling setUp again drops all cached details. The
        // listener is called synchronously and is never given onSetupFailed here.
        mQueriedProductDetails = new HashMap<>();
        if (setupFinishedListener != null) {
            setupFinishedListener.onSetupDone();
        }
    }

    @Override
    public final void queryInventory(final List<String> skus, final boolean querySkuDetails,
                                     final OnQueryInventoryFinishedListener listener) {
        // If the manager is not set up, the call returns without notifying the listener at all.
        if (isSetUp()) {
            // Wraps the caller's listener so results are cached before being forwarded and a null
            // caller listener is tolerated.
            queryInventoryInternal(skus, querySkuDetails, new OnQueryInventoryFinishedListener() {

                @Override
                public void onQueryInventoryFailed(String failureMessage) {
                    if (listener != null) {
                        listener.onQueryInventoryFailed(failureMessage);
                    }
                }

                @Override
                public void onQueryInventoryDone(Map<String, ProductDetails> productDetailsMap) {
                    if (productDetailsMap != null) {
                        // Entries from later queries replace earlier ones for the same product id.
                        // A null map leaves the cache untouched but is still forwarded.
                        mQueriedProductDetails.putAll(productDetailsMap);
                    }

                    if (listener != null) {
                        listener.onQueryInventoryDone(productDetailsMap);
                    }
                }

                @Override
                public void onConsumeDone() {
                    if (listener != null) {
                        listener.onConsumeDone();
                    }
                }

                @Override
                public void onConsumeFailed(String failureMessage) {
                    if (listener != null) {
                        listener.onConsumeFailed(failureMessage);
                    }
                }
            });
        }
    }

    /**
     * Implementations report through the given wrapper listener, which already handles caching and
     * null checks.
     */
    protected abstract void queryInventoryInternal(List<String> skus, boolean querySkuDetails,
                                                   OnQueryInventoryFinishedListener listener);

    @Override
    public final void purchase(final String sku, final String payload, final Activity activity,
                               final int requestCode, final boolean querySkuDetails, final OnPurchaseFinishedListener listener) {
        // If the manager is not set up, nothing happens and the listener is never called.
        if (isSetUp()) {
            // A cache hit skips the store query entirely.
            ProductDetails details = mQueriedProductDetails.get(sku);
            // Check if the data was already queried and cached
            if (details == null) {
                // If not - query the data to be able to start the purchase
                queryInventory(Arrays.asList(sku), false, new OnQueryInventoryFinishedListener() {

                    @Override
                    public void onQueryInventoryFailed(String failureMessage) {
                        // The query's own failure message is dropped in favour of a generic
                        // resource string. This listener is not null-checked here.
                        listener.onPurchaseFailed(activity.getString(R.string.service_call_failed));
                    }

                    @Override
                    public void onQueryInventoryDone(Map<String, ProductDetails> productDetailsMap) {
                        if (productDetailsMap != null && productDetailsMap.size() > 0) {
                            // Because the lookup went through queryInventory, these details are
                            // now cached for the next purchase.
                            purchaseInternal(productDetailsMap.get(sku), payload, activity, requestCode, querySkuDetails, listener);
                        } else {
                            // An empty or null result throws inside the query callback, so the
                            // exception is raised on whatever thread runs that callback, not to
                            // purchase's caller.
                            throw new IllegalArgumentException("Failed to find product with sku: " + sku);
                        }
                    }
                });
            } else {
                purchaseInternal(details, payload, activity, requestCode, querySkuDetails, listener);
            }
        }
    }

    protected abstract void purchaseInternal(ProductDetails productDetails, String payload, Activity activity,
                                             int requestCode, boolean querySkuDetails, OnPurchaseFinishedListener listener);

    /**
     * Sends the purchase order to the backend and handles the returned status
     */
    protected void requestPurchase(final O order, final boolean consume, final OnPurchaseFinishedListener onPurchaseFinishedListener) {
        // The backend's reply is handled in the callback below; the order is sent at the end of
        // this method.
        PremiumMainAsyncService service = AsyncServiceFactory.createAsyncService(PremiumMainAsyncService.class,
                new AbstractAsyncServiceCallback(null) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        BillingStatusEntity statusEntity = (BillingStatusEntity) result;
                        BillingStatusEntity.StatusCode statusCode = statusEntity.getStatusCode();
                        // A missing status is treated as STATUS_ERROR.
                        statusCode = statusCode == null ? BillingStatusEntity.StatusCode.STATUS_ERROR : statusCode;
                        if (statusCode != null) {
                            switch (statusCode) {
                                case STATUS_TRY_AGAIN:
                                    // Resends the same order through a new service, with no count
                                    // or delay, for as long as the backend answers try-again.
                                    requestPurchase(order, consume, onPurchaseFinishedListener);
                                    break;
                                case STATUS_ERROR:
                                    if (onPurchaseFinishedListener != null) {
                                        onPurchaseFinishedListener.onPurchaseFailed("Purchase failed!" +
                                                " Please contact our support in order to resolve the issue.");
                                    }
                                    break;
                                // Already-given is handled like OK, so a repeated delivery still
                                // completes the purchase and may still consume it.
                                case STATUS_ALREADY_GIVEN:
                                case STATUS_OK:
                                    if (onPurchaseFinishedListener != null) {
                                        onPurchaseFinishedListener.onPurchaseDone();
                                    }
                                    if (consume) {
                                        // Consumption happens after onPurchaseDone. The purchase
                                        // listener doubles as the consume listener because it
                                        // extends OnConsumeFinishedListener.
                                        consumePurchaseOrder(order, onPurchaseFinishedListener);
                                    }
                                    break;
                            }
                        }
                    }
                });
        service.sendPurchase(providerId, order);
    }

    /**
     * By default every order counts as consumed at once; subclasses override this where the store
     * needs an explicit consume.
     */
    protected void consumePurchaseOrder(final O order, OnConsumeFinishedListener onConsumeFinishedListener) {
        if (onConsumeFinishedListener != null) {
            onConsumeFinishedListener.onConsumeDone();
        }
    }

    @Override
    public ProductDetails getProductDetails(String sku) {
        // Returns null when the manager is not set up. Otherwise it returns only details cached by
        // earlier queries or purchases.
        return mQueriedProductDetails == null ? null : mQueriedProductDetails.get(sku);
    }

    /**
     * These defaults report the consume as done without contacting any store.
     */
    @Override
    public void consumeInventoryItem(String productId, OnQueryInventoryFinishedListener listener) {
        if (listener != null) {
            listener.onConsumeDone();
        }
    }

    @Override
    public void consumeInventoryItems(List<String> productIds, OnQueryInventoryFinishedListener listener) {
        if (listener != null) {
            listener.onConsumeDone();
        }
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // False means this manager did not handle the activity result.
        return false;
    }

    @Override
    public void dispose(OnDisposeFinishedListener listener) {
        // Nulling the cache marks the manager as not set up, so setUp is needed again before any
        // query or purchase does anything.
        mQueriedProductDetails = null;
        if (listener != null) {
            listener.onDisposeDone();
        }
    }

    @Override
    public boolean isSetUp() {
        return mQueriedProductDetails != null;
    }

    @Override
    public int getProviderId() {
        return providerId;
    }
}
