/*
 * Runs a store purchase inside a dialog: onCreate builds a billing manager, a subclass calls
 * initProduct from its view setup to remember the SKU and payload and show the price, and a click
 * on a view that uses this dialog as its listener runs buy. initProduct sets up the billing
 * manager if needed and then queries the single SKU, writing the price into the given TextView.
 * Setup, query and purchase failures all go through showErrorDialog. The manager is disposed in
 * onDestroy unless a purchase has succeeded, in which case the purchase listener disposes it after
 * consumption.
 */
package org.pelrirel.android.v6.mvc.view.premium.promotions;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.billing.BillingManagerFactory;
import org.pelrirel.android.v6.billing.ProductDetails;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.integration.AppsFlyerTracker;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumController;

/**
 * An abstract EntityDialog implement of the {@link android.view.View.OnClickListener} interface.
 *
 * @param <E> Corresponding entity model.
 * @param <C> Corresponding controller.
 */
public abstract class AbstractPurchaseDialog<E extends Serializable, C extends PremiumController>
        extends EntityDialog<E, C> implements View.OnClickListener {

    /**
     * Billing manager for the current store.
     */
    private org.pelrirel.android.v6.billing.BillingManager billingManager;
    /**
     * Both are set only by initProduct and read by buy, so initProduct must run before the first
     * click or the purchase gets null values.
     */
    private String mDeveloperPayload;
    private String mSku;
    /**
     * Cleared when a purchase succeeds, so onDestroy leaves the manager alive and the purchase
     * listener's consume callbacks dispose it.
     */
    private boolean disposeBillingManagerOnDestroy = true;

    /**
     * Offer price.
     */
    private String offerPrice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One manager per dialog instance, built for the payment provider of the configured store;
        // onActivityResult, initProduct and buy all dereference it without a null check.
        billingManager = BillingManagerFactory.create(ReleaseConfigurations.CURRENT_STORE.getPaymentProviderId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before onCreate assigned the manager.
        if (billingManager != null && disposeBillingManagerOnDestroy) {
            billingManager.dispose(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Sound and purchase follow the base click handling for any view that registers this
        // dialog as its listener.
        super.onClick(v);
        this.playButtonSound();
        buy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing manager sees the result first; only results it does not claim reach the base
        // dialog.
        boolean isBillingResult = billingManager.handleActivityResult(requestCode, resultCode, data);
        if (!isBillingResult) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Stores the SKU and payload for buy, turns on loading and fills tvPrice with the store price.
     * If the manager is not set up yet, the query waits for setup to finish; a failed setup shows
     * the not-available dialog instead.
     */
    protected final void initProduct(String sku, String developerPayload, final TextView tvPrice) {
        mSku = sku;
        mDeveloperPayload = developerPayload;
        setLoading(true);
        final List<String> skuList = Arrays.asList(mSku);
        final BillingManager.OnQueryInventoryFinishedListener queryInventoryListener = new BillingManager.OnQueryInventoryFinishedListener() {

            @Override
            public void onQueryInventoryDone(Map<String, ProductDetails> productDetails) {
                // A SKU missing from the returned map leaves the price text as it was in the
                // layout.
                ProductDetails skuDetails = productDetails.get(mSku);
                if (skuDetails != null) {
                    offerPrice = skuDetails.getPrice();
                    if (ReleaseConfigurations.CURRENT_STORE == ReleaseConfigurations.Store.CAFE_BAZAAR) {
                        // For the CAFE_BAZAAR store every ",000 " is shortened, so "45,000 X" is
                        // shown as "45K X".
                        offerPrice = offerPrice.replace(",000 ", "K ");
                    }
                    tvPrice.setText(offerPrice);
                }
            }

            @Override
            public void onQueryInventoryFailed(String errorMessage) {
                DialogFragment dialog = DialogFactory.createErrorDialog(errorMessage);
                // showErrorDialog also turns loading off.
                showErrorDialog(dialog);
            }

            @Override
            public void onConsumeDone() {
                setLoading(false);
            }

            @Override
            public void onConsumeFailed(String errorMessage) {
                setLoading(false);
            }
        };
        if (!billingManager.isSetUp()) {
            billingManager.setUp(PelriRelV6App.getInstance(), new BillingManager.OnSetupFinishedListener() {
                @Override
                public void onSetupDone() {
                    billingManager.queryInventory(skuList, true, queryInventoryListener);
                }

                @Override
                public void onSetupFailed(String errorMessage) {
                    showBillingUnavailable();
                }
            });
        } else {
            billingManager.queryInventory(skuList, true, queryInventoryListener);
        }
    }

    /**
     * Reports the intention through the subclass, then starts the store purchase for the SKU
     * stored by initProduct.
     */
    protected final void buy() {
        sendIntention();
        billingManager.purchase(mSku, mDeveloperPayload, getActivity(), 413724, true, new BillingManager.OnPurchaseFinishedListener() {
            @Override
            public void onPurchaseDone() {
                // After a success the manager must outlive this dialog until consumption ends,
                // which disposes it below.
                disposeBillingManagerOnDestroy = false;
                AppsFlyerTracker.track("PurchaseSuccess", PelriRelV6App.getInstance());
                dismiss();
            }

            @Override
            public void onPurchaseCancelled() {
            }

            @Override
            public void onPurchaseFailed(String errorMessage) {
                showBillingQueryErrorDialog(errorMessage);
            }

            @Override
            public void onConsumeDone() {
                // Both consume outcomes dispose the manager, since onDestroy no longer does after
                // a successful purchase.
                billingManager.dispose(null);
            }

            @Override
            public void onConsumeFailed(String errorMessage) {
                billingManager.dispose(null);
            }
        });
    }

    /**
     * Stops loading and shows the given error dialog.
     *
     * @param dialog Error dialog.
     */
    protected void showErrorDialog(DialogFragment dialog) {
        this.setLoading(false);
        dialog.show(getFragmentManager(), "error_dialog");
    }

    private void showBillingQueryErrorDialog(String message) {
        // Used for purchase failures; the store's message is shown as it is.
        BaseDialog dialog = DialogFactory.createErrorDialog(message);
        showErrorDialog(dialog);
    }

    private void showBillingUnavailable() {
        BaseDialog dialog = DialogFactory.createErrorDialog(R.string.premium_buy_diamonds_not_available);
        // Without the billing service the offer cannot be bought, so closing the error also closes
        // this dialog.
        dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
            @Override
            public void onClose(DialogInterface dialog) {
                AbstractPurchaseDialog.this.dismiss();
            }
        });
        showErrorDialog(dialog);
    }

    @Override
    public Bundle getInitParams() {
        // The layout comes from the subclass; the dialog is shown without a frame, and the
        // dont_dismiss_onpause flag is set so it stays open while the purchase screen is in front.
        Bundle params = new Bundle();
        params.putInt("layout_r_id", getLayoutId());
        params.putBoolean("no_frame", true);
        params.putBoolean("dont_dismiss_onpause", true);
        return params;
    }

    /**
     * Sends the purchase intention to the server.
     */
    protected abstract void sendIntention();

    /**
     * Gets the layout ID.
     *
     * @return Layout id.
     */
    protected abstract int getLayoutId();
}
