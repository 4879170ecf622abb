package org.pelrirel.android.v6.appstore;

import android.content.Context;

import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.billing.BillingManagerFactory;
import org.pelrirel.android.v6.billing.ProductDetails;

public class GooglePlayStoreState extends AbstractAppStoreState<Context> {
	private final int mPaymentProviderId;

	public GooglePlayStoreState() {
		this(4);
	}

	/**
	 * Used by Creator's default case to pair another store's provider id with the Play page
	 * handlers.
	 */
	public GooglePlayStoreState(int paymentProviderId) {
		this(paymentProviderId,
				new AppStoreRequestHandler("market://", "details?id=%s"),
				new AppStoreRequestHandler("http://play.google.com/store/", "apps/details?id=%s"));
	}

	public GooglePlayStoreState(AppStoreRequestHandler clientRequestHandler, AppStoreRequestHandler webRequestHandler) {
		this(4, clientRequestHandler, webRequestHandler);
	}

	public GooglePlayStoreState(
			int paymentProviderId,
			AppStoreRequestHandler clientRequestHandler,
			AppStoreRequestHandler webRequestHandler) {
		super(clientRequestHandler, webRequestHandler);
		this.mPaymentProviderId = paymentProviderId;
	}

	@Override
	public void init(Context context) {
		// The factory chooses the billing implementation from the provider id stored at
		// construction.
		final BillingManager manager = BillingManagerFactory.create(mPaymentProviderId);

		manager.setUp(context, new BillingManager.OnSetupFinishedListener() {
			@Override
			public void onSetupDone() {
				PelriRelV6App.setGoogleBillingAvailable(true);
				manager.queryInventory(
						null,
						true,
						new BillingManager.OnQueryInventoryFinishedListener() {
							@Override
							public void onQueryInventoryDone(Map<String, ProductDetails> productDetails) {
							}

							@Override
							public void onQueryInventoryFailed(String errorMessage) {
								manager.dispose(null);
							}

							@Override
							public void onConsumeDone() {
								manager.dispose(null);
							}

							@Override
							public void onConsumeFailed(String errorMessage) {
								manager.dispose(null);
							}
						});
			}

			@Override
			public void onSetupFailed(String errorMessage) {
				// A failed setup clears the flag, so the app treats Google billing as unavailable
				// for this store.
				PelriRelV6App.setGoogleBillingAvailable(false);
				manager.dispose(null);
			}
		});
	}

	@Override
	public void destroy(Context context) {
	}
}
