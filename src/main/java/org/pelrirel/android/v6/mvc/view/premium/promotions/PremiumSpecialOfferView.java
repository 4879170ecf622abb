/*
 * Shows a time-limited premium offer screen. It fills the text views from the offer entity and
 * starts a countdown that closes the screen when time runs out. It also asks the billing manager
 * for the store price of the offer's product. Tapping the info icon opens a notice dialog, and
 * tapping buy sends the offer's intention through the controller and then starts a store purchase.
 * Each click blocks the screen, which is unblocked again by the dialog-close, cancel or resume
 * paths. The billing manager is created in onCreate and disposed in onDestroy, except after a
 * successful purchase, when the purchase's consume callbacks dispose it instead.
 */
package org.pelrirel.android.v6.mvc.view.premium.promotions;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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
import org.pelrirel.android.v6.integration.AppsFlyerTracker;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumController;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumSpecialOfferEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.timer.BroadcastTimer;
import org.pelrirel.android.v6.util.DateUtils;
import org.pelrirel.android.v6.util.NumberUtils;

public class PremiumSpecialOfferView extends AbstractView<PremiumSpecialOfferEntity, PremiumController> {
	private static final String DIALOG_INFO_TAG = "DIALOG_INFO";
	private static final long MILLIS_IN_A_SECOND = 1000L;
	/**
	 * Static key used both to remove and to add the countdown subscription, so that updateUI keeps
	 * a single countdown for this screen.
	 */
	private static int BROADCAST_ID = 1;
	private TextView tvDescription;
	private TextView tvPrice;
	private TextView tvDiamondsRegulat;
	private TextView tvDiamondsTotal;
	private TextView tvTimeLeft;
	private TextView tvWood;
	private TextView tvIron;
	private TextView tvStone;
	private TextView tvGold;
	private TextView tvArchers;
	private TextView tvSpies;
	private TextView tvWagon;
	private TextView tvPremium;
	private ImageView imgInfo;
	private Button buttonBuy;
	private BroadcastTimer broadcastTimer;
	/**
	 * Latest store-formatted price of the offer, written into tvPrice once the inventory query
	 * returns.
	 */
	private String offerPrice;
	/**
	 * Cleared only when a purchase succeeds, so that onDestroy leaves disposal to the purchase
	 * listener's consume callbacks.
	 */
	private boolean disposeBillingManagerOnDestroy = true;
	private BillingManager billingManager;

	@Override
	protected int getViewLayoutId() {
		return R.layout.view_premium_special_offer;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseFooterLayout = R.layout.component_footer_premium_special_offer;
		// Any key finishing closes the view, since only BROADCAST_ID is ever subscribed here.
		broadcastTimer = new BroadcastTimer(new BroadcastTimer.OnBroadcastSubscriberFinished() {

			@Override
			public void onTimerFinished(int key) {
				closeView();
			}
		});
		initBilling();
	}

	private void initBilling() {
		// The payment provider comes from the store chosen in the release configuration, so each
		// store build gets its own billing backend.
		billingManager = BillingManagerFactory.create(ReleaseConfigurations.CURRENT_STORE.getPaymentProviderId());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Releases any screen block left by a click handler, for example after returning from the
		// store's purchase activity.
		unblockScreen();
	}

	@Override
	protected void initUI(View view) {
		tvDescription = (TextView) view.findViewById(R.id.special_offer_description);
		tvPrice = (TextView) view.findViewById(R.id.special_offer_price);
		tvDiamondsRegulat = (TextView) view.findViewById(R.id.special_offer_diamond_normal_amount);
		tvDiamondsTotal = (TextView) view.findViewById(R.id.special_offer_diamond_discount_amount);
		tvTimeLeft = (TextView) view.findViewById(R.id.special_offer_time_left);
		tvWood = (TextView) view.findViewById(R.id.special_offer_pop_up_wood);
		tvIron = (TextView) view.findViewById(R.id.special_offer_pop_up_iron);
		tvStone = (TextView) view.findViewById(R.id.special_offer_pop_up_stone);
		tvGold = (TextView) view.findViewById(R.id.special_offer_pop_up_gold);
		tvArchers = (TextView) view.findViewById(R.id.special_offer_pop_up_archers);
		tvSpies = (TextView) view.findViewById(R.id.special_offer_pop_up_spies);
		tvWagon = (TextView) view.findViewById(R.id.special_offer_pop_up_wagon);
		tvPremium = (TextView) view.findViewById(R.id.special_offer_pop_up_premium);
		imgInfo = (ImageView) view.findViewById(R.id.special_offer_info);
		// The info icon and the buy button share one listener, which dispatches on the clicked
		// view's id.
		imgInfo.setOnClickListener(onClickListener);
		buttonBuy = (Button) view.findViewById(R.id.special_offer_buy_button);
		buttonBuy.setOnClickListener(onClickListener);
	}

	@Override
	protected void updateUI() {
		// Without a model, both the content and the footer are hidden rather than showing empty
		// fields.
		if (model != null) {
			showContent();
			String description = model.getInfoPrefix();
			tvDescription.setText(description);
			PremiumSpecialOfferEntity.Resources res = model.getResources();
			updateResources(res);
			String price = model.getPrice();
			tvPrice.setText(price);
			int diamondsRegular = model.getDiamondsRegular();
			tvDiamondsRegulat.setText(String.valueOf(diamondsRegular));
			int diamonds = model.getDiamonds();
			tvDiamondsTotal.setText(String.valueOf(diamonds));
			// The entity gives seconds; for example 90 seconds become 90000 milliseconds for both
			// the formatted label and the timer.
			long timeLeftMillis = model.getTimeLeft() * MILLIS_IN_A_SECOND;
			String timeLeftFormatted = DateUtils.getTimerString(timeLeftMillis, true);
			tvTimeLeft.setText(timeLeftFormatted);
			// Removing before subscribing stops repeated updateUI calls from stacking countdowns
			// that tick the same TextView.
			broadcastTimer.removeSubscriber(BROADCAST_ID);
			broadcastTimer.subscribe(new BroadcastTimer.BroadcastTimerSubscriber(timeLeftMillis, BROADCAST_ID, tvTimeLeft));
			// The entity price shown above stays visible until the store query replaces it.
			updateProduct();
		} else {
			hideContent();
		}
	}

	private void updateProduct() {
		// Loading is switched off only by this listener's consume callbacks, not by the inventory
		// result itself.
		setLoading(true);
		final String sku = model.getId();
		final List<String> skus = Arrays.asList(sku);

		final BillingManager.OnQueryInventoryFinishedListener queryInventoryListener = new BillingManager.OnQueryInventoryFinishedListener() {

			@Override
			public void onQueryInventoryDone(Map<String, ProductDetails> productDetails) {
				// If the store returns no details for this sku, the entity's price is left on
				// screen.
				ProductDetails skuDetails = productDetails.get(sku);
				if (skuDetails != null) {
					offerPrice = skuDetails.getPrice();
					if (ReleaseConfigurations.CURRENT_STORE == ReleaseConfigurations.Store.CAFE_BAZAAR) {
						// The replacement shortens thousands for this store's prices, for example
						// "45,000 Rial" becomes "45K Rial"; every occurrence is replaced.
						offerPrice = offerPrice.replace(",000 ", "K ");
					}
					tvPrice.setText(offerPrice);
				}
			}

			@Override
			public void onQueryInventoryFailed(String errorMessage) {
				DialogFragment dialog = DialogFactory.createErrorDialog(errorMessage);
				dialog.show(getCallbackSafeFragmentManager(), "error_dialog");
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

		// Setup runs only when the manager is not set up yet, and the query is chained into its
		// success callback so it never runs before setup.
		if (!billingManager.isSetUp()) {
			billingManager.setUp(PelriRelV6App.getInstance(), new BillingManager.OnSetupFinishedListener() {

				@Override
				public void onSetupDone() {
					billingManager.queryInventory(skus, true, queryInventoryListener);
				}

				@Override
				public void onSetupFailed(String errorMessage) {
					// A failed setup shows a dialog whose close also closes this screen, because
					// no purchase is possible.
					showBillingUnavailable();
				}
			});
		} else {
			billingManager.queryInventory(skus, true, queryInventoryListener);
		}
	}

	private void showBillingUnavailable() {
		BaseDialog dialog = DialogFactory.createErrorDialog(R.string.premium_buy_diamonds_not_available);
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

			@Override
			public void onClose(DialogInterface dialog) {
				closeView();
			}
		});
		dialog.show(getCallbackSafeFragmentManager(), "error_dialog");
	}

	private void hideContent() {
		hideFooter();
		// INVISIBLE keeps the container's layout space while the content is hidden.
		viewContainer.setVisibility(View.INVISIBLE);
	}

	private void showContent() {
		showFooter();
		viewContainer.setVisibility(View.VISIBLE);
	}

	private void updateResources(PremiumSpecialOfferEntity.Resources resources) {
		// A null resources object leaves the resource views as they were.
		if (resources != null) {
			int wood = resources.getWood();
			tvWood.setText(NumberUtils.formatNumberWithSpaces(wood));
			int iron = resources.getIron();
			tvIron.setText(NumberUtils.formatNumberWithSpaces(iron));
			int stone = resources.getStone();
			tvStone.setText(NumberUtils.formatNumberWithSpaces(stone));
			int gold = resources.getGold();
			tvGold.setText(NumberUtils.formatNumberWithSpaces(gold));
			int archers = resources.getArchers();
			tvArchers.setText(NumberUtils.formatNumberWithSpaces(archers));
			int spies = resources.getSpies();
			tvSpies.setText(NumberUtils.formatNumberWithSpaces(spies));
			int wagon = resources.getCarts();
			tvWagon.setText(NumberUtils.formatNumberWithSpaces(wagon));
			int premium = resources.getPremiumDays();
			String days = getResources().getString(R.string.common_days);
			// Premium is shown as a count plus the localized days word, for example 7 and "days"
			// give "7 days".
			tvPremium.setText(String.valueOf(premium) + " " + days);
		}
	}

	private void openInfo() {
		BaseDialog dialogInfo = DialogFactory.createNoticeDialog(model.getInfoSuffix(), null);
		dialogInfo.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

			@Override
			public void onClose(DialogInterface dialog) {
				// The click that opened this dialog blocked the screen, so closing it must unblock
				// the screen.
				unblockScreen();
			}
		});
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Any earlier dialog with the same tag is removed in the same transaction that shows the
		// new one, so repeated taps do not stack info dialogs.
		Fragment prev = fm.findFragmentByTag(DIALOG_INFO_TAG);
		if (prev != null) {
			ft.remove(prev);
		}
		dialogInfo.show(ft, DIALOG_INFO_TAG);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			playButtonSound();
			// Blocking happens before dispatch, so every branch must lead to an unblock; an
			// unknown id unblocks at once.
			blockScreen();
			int viewId = v.getId();
			if (viewId == imgInfo.getId()) {
				openInfo();
			} else if (viewId == buttonBuy.getId()) {
				buy();
			} else {
				unblockScreen();
			}
		}
	};

	private void buy() {
		if (model != null) {
			String intention = model.getIntention();
			// The intention is reported to the controller before the store purchase begins.
			controller.sendIntention(intention, true);
			String sku = model.getId();
			// The intention id travels with the purchase as developer payload, linking the store
			// transaction to this intention.
			String developerPayload = model.getIntentionId();
			billingManager.purchase(sku, developerPayload, getActivity(), 413724,
					true, new BillingManager.OnPurchaseFinishedListener() {

						@Override
						public void onPurchaseDone() {
							// After success, the manager must outlive this view so that
							// consumption can finish, and the consume callbacks then dispose it.
							disposeBillingManagerOnDestroy = false;
							AppsFlyerTracker.track("PurchaseSuccess",
									PelriRelV6App.getInstance());
							closeView();
						}

						@Override
						public void onPurchaseCancelled() {
							// A cancelled purchase only unblocks the screen and keeps the offer
							// open for another try.
							unblockScreen();
						}

						@Override
						public void onPurchaseFailed(String errorMessage) {
							// The error dialog unblocks the screen on close, leaving the offer
							// open.
							showBillingQueryErrorDialog(errorMessage);
						}

						@Override
						public void onConsumeDone() {
							billingManager.dispose(null);
						}

						@Override
						public void onConsumeFailed(String errorMessage) {
							billingManager.dispose(null);
						}
					});
		}
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	private void showBillingQueryErrorDialog(final String message) {
		BaseDialog dialog = DialogFactory.createErrorDialog(message);
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

			@Override
			public void onClose(DialogInterface dialog) {
				unblockScreen();
			}
		});
		dialog.show(getCallbackSafeFragmentManager(), "error_dialog");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The billing manager gets the first look at every result; only results it does not handle
		// reach the superclass.
		boolean isBillingResult = billingManager.handleActivityResult(requestCode, resultCode, data);
		if (!isBillingResult) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.premium_special_offer_view_title);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check guards against destruction before initBilling ran; after a successful
		// purchase, disposal is skipped here.
		if (billingManager != null && disposeBillingManagerOnDestroy) {
			billingManager.dispose(null);
		}
	}
}
