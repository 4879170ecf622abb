/*
 * Wraps Amazon's PurchasingService so that purchase results are checked with the app's server
 * before Amazon is told about fulfillment. init registers an inner listener that sees each Amazon
 * callback first and then passes it to the caller's listener. A successful purchase sends its
 * receipt to PremiumMainAsyncService, together with the stored user id and the intention id of the
 * latest purchase call. The server's status code then decides whether Amazon is notified, the
 * receipt is sent again, or nothing more happens.
 */
package org.pelrirel.android.v6.billing.amazon;

import android.content.Context;
import android.util.Log;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.entity.premium.BillingStatusEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;

public class AmazonBillingManager {
    private static final String TAG = "AmazonBillingManager";

    /**
     * Sent with each receipt; only setAmazonUserId assigns it, so it stays null until that is
     * called.
     */
    private String amazonUserId;
    private CustomOnPurchaseComletedListener customOnPurchaseComletedListener;

    /**
     * Must run before purchase, which uses the listener created here. Amazon callbacks reach that
     * listener first and the client listener second, and the client listener may be null.
     */
    public void init(Context ctx, PurchasingListener clientListener) {

        Log.d(TAG, "init Amazon Billing");
        customOnPurchaseComletedListener = new CustomOnPurchaseComletedListener();
        customOnPurchaseComletedListener.setClientListner(clientListener);
        PurchasingService.registerListener(ctx, customOnPurchaseComletedListener);
    }

    public void purchase(String amazonSku, String intentionId){
        // The intention id is stored before the purchase starts so the later asynchronous response
        // can pair it with its receipt; a second purchase before the first responds replaces it.
        customOnPurchaseComletedListener.setIntentionId(intentionId);
        PurchasingService.purchase(amazonSku);
    }

    /**
     * Sits between Amazon and the client listener: it acts on purchase responses itself and passes
     * every callback on unchanged when a client listener is set.
     */
    private class CustomOnPurchaseComletedListener implements PurchasingListener {

        private PurchasingListener clientListener;
        private String intentionId;

        public CustomOnPurchaseComletedListener() {
        }

        public void setIntentionId(String intentionId) {
            this.intentionId = intentionId;
        }

        public void setClientListner(PurchasingListener clientListener) {
            this.clientListener = clientListener;
        }

        @Override
        public void onPurchaseResponse(final PurchaseResponse response) {
            final PurchaseResponse.RequestStatus status = response.getRequestStatus();
            // Only SUCCESSFUL starts the server round trip; the other listed statuses are only
            // logged, and any status without a case does nothing here.
            switch (status) {
                case SUCCESSFUL:
                    final Receipt receipt = response.getReceipt();
                    sendReceipt(receipt, intentionId);
                    break;
                case ALREADY_PURCHASED:
                    Log.d(TAG, "onPurchaseResponse() ALREADY_PURCHASED");
                    break;
                case FAILED:
                case INVALID_SKU:
                case NOT_SUPPORTED:
                    Log.e(TAG, "onPurchaseResponse() A problem occured");
            }

            // Forwarding comes after the switch, so the client hears about every purchase
            // response, successful or not.
            if (clientListener != null) {
                clientListener.onPurchaseResponse(response);
            }
        }

        @Override
        public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
            if (clientListener != null) {
                clientListener.onPurchaseUpdatesResponse(response);
            }
        }

        @Override
        public void onUserDataResponse(final UserDataResponse response) {
            if (clientListener != null) {
                clientListener.onUserDataResponse(response);
            }
        }

        @Override
        public void onProductDataResponse(ProductDataResponse response) {
            if (clientListener != null) {
                clientListener.onProductDataResponse(response);
            }
        }
    }

    private void sendReceipt(final Receipt receipt, final String intentionId) {

        // The callback captures the receipt and intention id so the later server answer can be
        // matched to the receipt it concerns.
        PremiumMainAsyncService service = AsyncServiceFactory.createAsyncService(
                PremiumMainAsyncService.class,
                new AbstractAsyncServiceCallback(null) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E model) {
                        // The service result is taken to be a BillingStatusEntity; any other type
                        // raises ClassCastException here.
                        BillingStatusEntity statusEntity = (BillingStatusEntity) model;
                        processResponse(receipt, statusEntity, intentionId);
                    }
                }
        );

        service.sendReceipt(receipt, amazonUserId, intentionId);

    }

    private void processResponse(Receipt receipt, BillingStatusEntity statusEntity, String intentionId) {
        BillingStatusEntity.StatusCode status = statusEntity.getStatusCode();
        Log.d(TAG, "Status returned by server: " + status);
        // Amazon hears about the receipt only on STATUS_OK (through the SKU check) or
        // STATUS_ALREADY_GIVEN; STATUS_ERROR and other codes leave it unreported.
        switch (status) {
            case STATUS_OK:
                Log.d(TAG, "Status OK.");
                grantConsumablePurchase(receipt);
                break;
            case STATUS_TRY_AGAIN:
                Log.d(TAG, "Status TRY_AGAIN, sending receipt again to server.");
                // Each TRY_AGAIN answer sends the same receipt again, with no count kept, until
                // the server returns another code.
                sendReceipt(receipt, intentionId);
                break;
            case STATUS_ALREADY_GIVEN:
                Log.d(TAG, "Status ALREADY_GIVEN");
                PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
                break;
            case STATUS_ERROR:
                Log.e(TAG, "Status ERROR!");
                break;
            default:
        }

    }

    private void grantConsumablePurchase(final Receipt receipt) {
        try {

            // A receipt without a SKU is reported UNAVAILABLE instead of FULFILLED; exceptions
            // from either notify call are caught and only logged.
            if (receipt.getSku() == null) {
                Log.w(TAG, "The SKU [" + receipt.getSku()
                        + "] in the receipt is not valid anymore ");
                PurchasingService.notifyFulfillment(receipt.getReceiptId(),
                        FulfillmentResult.UNAVAILABLE);
            } else {
                PurchasingService.notifyFulfillment(receipt.getReceiptId(),
                        FulfillmentResult.FULFILLED);
            }
        } catch (Throwable e) {
            Log.e(TAG, "Failed to grant consumable purchase, with error " + e.getMessage());
        }
    }

    public String getAmazonUserId() {
        return amazonUserId;
    }

    public void setAmazonUserId(String amazonUserId) {
        this.amazonUserId = amazonUserId;
    }
}
