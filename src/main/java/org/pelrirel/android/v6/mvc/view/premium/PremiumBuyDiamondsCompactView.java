/*
 * Shows a list of diamond packs that cannot be swiped, and runs in-app purchases for them through
 * a BillingManager created in onCreate. When the model arrives, updateUI collects each pack id as
 * a SKU, sets up billing if needed and queries the inventory. It copies the store prices back onto
 * the packs as display prices, then refreshes the adapter. Tapping a buy button blocks the screen,
 * sends the pack's intention to the controller and starts the purchase; tapping the card opens a
 * bonus info dialog or a no-bonus notice. A successful purchase keeps the billing manager alive
 * past onDestroy, so the consume callbacks dispose of it instead.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.billing.BillingManager.OnPurchaseFinishedListener;
import org.pelrirel.android.v6.billing.BillingManager.OnSetupFinishedListener;
import org.pelrirel.android.v6.billing.BillingManagerFactory;
import org.pelrirel.android.v6.billing.ProductDetails;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.OutlineTextView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.BaseDialog.OnDialogClosedListener;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.integration.AppsFlyerTracker;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumController;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity.PackagesItem;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity.PackagesItem.Resources;
import org.pelrirel.android.v6.mvc.entity.premium.SpecialBonusDialog;
import org.pelrirel.android.v6.mvc.view.AbstractListView;
import org.pelrirel.android.v6.util.IconUtils;

public class PremiumBuyDiamondsCompactView extends
		AbstractListView<PremiumBuyDiamondsEntity, PremiumController, PackagesItem> {

	/**
	 * These row views are looked up again in every prepareItem call, so the fields always hold the
	 * views of the row prepared last; the click listeners capture the item, not these fields.
	 */
	private RelativeLayout itemDiamondsLayout;
	private TextView itemDiamondsBadge;

	private OutlineTextView itemDiamondsAmount;
	private ImageView itemDiamondsImage;
	private ImageView itemDiamondsPlus;
	private ImageView itemDiamondsChest;
	private OutlineTextView itemDiamondsChestMultiplier;
	private IOButton itemDiamondsBuyButton;
	private LinearLayout headerView;

	private BillingManager billingManager;
	/**
	 * Refilled from the package ids in updateUI and read by queryInventory, possibly later, once
	 * billing setup has finished.
	 */
	private List<String> productSkus;

	/**
	 * True by default so onDestroy disposes of billing; only onPurchaseDone clears it, leaving
	 * disposal to the consume callbacks.
	 */
	private boolean disposeBillingHelperOnDestroy = true;
	/**
	 * Set on the first card tap so that a second tap cannot open another dialog; the close
	 * listeners of the info and notice dialogs reset it.
	 */
	private boolean isClicked;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The billing manager is created here so that updateUI, onActivityResult and onDestroy
		// find it.
		initBilling();
	}

	@Override
	protected int getListHeaderViewLayoutId() {
		return R.layout.view_buy_diamonds_compact_header;
	}

	@Override
	protected void initUI(View rootView) {
		super.initUI(rootView);
		disableDivider();
	}

	@Override
	protected void prepareItem(View view, int position,
			final PackagesItem item) {

		itemDiamondsAmount = (OutlineTextView) view
				.findViewById(R.id.item_diamonds_amount);
		int diamondsCount = item.getDiamonds();
		String diamondsCountStr = String.valueOf(diamondsCount);
		// Counts of four digits or more get the smaller text, e.g. 1200 gives "1200" (length 4)
		// and size 25, while 500 stays at 33.
		if (diamondsCountStr.length() > 3) {
			itemDiamondsAmount.setTextSize(25);
		} else {
			itemDiamondsAmount.setTextSize(33);
		}
		itemDiamondsAmount.setText(diamondsCountStr);

		itemDiamondsImage = (ImageView) view
				.findViewById(R.id.item_diamonds_image);
		final int categoryId = item.getCategoryId();
		// The category id picks both this diamond image and the closed chest icon below.
		setProperDiamondsImage(itemDiamondsImage, categoryId);

		itemDiamondsPlus = (ImageView) view
				.findViewById(R.id.item_diamonds_plus);
		// The plus marks packs with bonus resources, the same test createProperChestDialog uses to
		// choose the info dialog.
		if (item.getWithBonusResources()) {
			itemDiamondsPlus.setVisibility(View.VISIBLE);
		} else {
			itemDiamondsPlus.setVisibility(View.GONE);
		}

		itemDiamondsChest = (ImageView) view
				.findViewById(R.id.item_diamonds_chest);
		itemDiamondsChest.setImageResource(IconUtils
				.getClosedChestIconForCompactView(categoryId));

		itemDiamondsChestMultiplier = (OutlineTextView) view
				.findViewById(R.id.item_diamonds_multiplier);
		int chestAmountMod = item.getChestAmountMod();
		// Shown only above 1, e.g. 3 gives "x3"; a value of 0 or 1 hides it.
		if (chestAmountMod > 1) {
			itemDiamondsChestMultiplier.setVisibility(View.VISIBLE);
			itemDiamondsChestMultiplier.setText("x" + chestAmountMod);
		} else {
			itemDiamondsChestMultiplier.setVisibility(View.GONE);
		}

		itemDiamondsBuyButton = (IOButton) view
				.findViewById(R.id.item_diamonds_buy_btn);
		itemDiamondsBuyButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The screen stays blocked until the purchase is cancelled, its error dialog is
				// closed, or success closes the view.
				blockScreen();
				playButtonSound();
				startPurchaseFlow(item);
			}
		});

		itemDiamondsLayout = (RelativeLayout) view
				.findViewById(R.id.item_diamonds_layout);
		itemDiamondsBadge = (TextView) view
				.findViewById(R.id.item_diamonds_badge);
		// Best offer takes precedence over most popular; the most-popular branch sets only the
		// badge and leaves the card and button backgrounds untouched.
		if (item.getIsBestOffer()) {
			itemDiamondsLayout.setBackgroundResource(R.drawable.card_blue_compact_d);
			itemDiamondsBuyButton
					.setBackgroundResource(R.drawable.button_best_offer_selector);
			itemDiamondsBadge.setVisibility(View.VISIBLE);
			itemDiamondsBadge
					.setBackgroundResource(R.drawable.img_premium_band_orange);
			itemDiamondsBadge
					.setText(getRealString(R.string.premium_buy_diamonds_best_offer));

		} else if (item.getIsMostPopular()) {
			itemDiamondsBadge.setVisibility(View.VISIBLE);
			itemDiamondsBadge
					.setBackgroundResource(R.drawable.img_premium_band_blue);
			itemDiamondsBadge
					.setText(getRealString(R.string.premium_buy_diamonds_most_popular));
		} else {
			itemDiamondsLayout.setBackgroundResource(R.drawable.card_yellow_compact_d);
			itemDiamondsBuyButton
					.setBackgroundResource(R.drawable.button_diamonds_selector);
			itemDiamondsBadge.setVisibility(View.GONE);
		}

		itemDiamondsLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				blockScreen();
				playButtonSound();
				createProperChestDialog(item);
			}
		});

		// The display price stays null until the inventory query copies in the store price, so the
		// button keeps its layout text until then.
		if (item.getDisplayPrice() != null) {
			itemDiamondsBuyButton.setText(item.getDisplayPrice());
		}
	}

	/**
	 * Chooses the info dialog for bonus packs and the notice for packs with a no-bonus message;
	 * with neither, no dialog will unblock the screen, so it is unblocked here.
	 */
	private void createProperChestDialog(PackagesItem item) {
		if (!isClicked) {
			isClicked = true;
			if (item.getWithBonusResources()) {
				createInfoDialog(item);
			} else {
				if (item.getNoBonusMessage() != null) {
					createNoBonusDialog(item);
				} else {
					enableRoot();
					unblockScreen();
				}
			}
		}
	}

	/**
	 * Regular offers pass the best-offer flag, while limited offers instead add archers, spies,
	 * carts, premium days and the seconds left. Closing the dialog releases the screen and the
	 * isClicked guard.
	 */
	private void createInfoDialog(PremiumBuyDiamondsEntity.PackagesItem item) {
		int categoryId = item.getCategoryId();
		String infoPrefix = item.getInfoPrefix();
		String infoSuffix = item.getInfoSuffix();
		boolean isBestOffer = item.getIsBestOffer();
		int chestAmountMod = item.getChestAmountMod();
		String chestHourMod = item.getChestHourMod();
		Resources resources = item.getResources();
		int wood = resources.getWood();
		int iron = resources.getIron();
		int stone = resources.getStone();
		int gold = resources.getGold();
		Bundle args;
		if (!item.getIsLimitedOffer()) {
			args = SpecialBonusDialog.createSpecialBonusDialogArgs(categoryId,
					infoPrefix, infoSuffix, wood, iron, stone, gold,
					isBestOffer, chestAmountMod, chestHourMod);
		} else {
			int archers = resources.getArchers();
			int spies = resources.getSpies();
			int carts = resources.getCarts();
			int premiumDays = resources.getPremiumDays();
			int timeLefTSeconds = item.getTimeLeft();
			args = SpecialBonusDialog
					.createLimitedOfferSpecialBonusDialogArgs(categoryId,
							infoPrefix, infoSuffix, wood, iron, stone, gold,
							archers, spies, carts, premiumDays,
							timeLefTSeconds, chestAmountMod, chestHourMod);
		}
		BaseDialog dialog = DialogFactory.createDialog(
				SpecialBonusDialog.class, args, null);
		dialog.registerOnCloseListener(new OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				unblockScreen();
				enableRoot();
				isClicked = false;
			}
		});
		dialog.show(getFragmentManager(), "specialBonusDialog");
	}

	/**
	 * The no-bonus message is used as a format string that receives the display price of the
	 * cheapest pack with a bonus.
	 */
	private void createNoBonusDialog(final PackagesItem item) {
		String noBonusMessage = item.getNoBonusMessage();
		String msgPrice = findPriceOfCheapestPackWithBonus();
		BaseDialog dialog = DialogFactory.createNoticeDialog(
				String.format(noBonusMessage, msgPrice), null);
		dialog.registerOnCloseListener(new OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				unblockScreen();
				enableRoot();
				isClicked = false;
			}
		});
		dialog.show(getFragmentManager(), "PremiumBuyDiamondsCompactView");
	}

	/**
	 * Packs without a no-bonus message count as bonus packs. Their prices are parsed as integers,
	 * and a strict less-than keeps the first pack on ties; e.g. prices "499" and "199" yield the
	 * 199 pack's display price. Returns "" when no pack qualifies.
	 */
	private String findPriceOfCheapestPackWithBonus() {
		PackagesItem[] packages = model.getPackages();
		int cheapestPrice = Integer.MAX_VALUE;
		String msgPrice = "";
		for (PackagesItem pack : packages) {
			if (pack.getNoBonusMessage() == null) {
				int currentPackPrice = Integer.valueOf(pack.getPrice());
				if (currentPackPrice < cheapestPrice) {
					cheapestPrice = currentPackPrice;
					msgPrice = pack.getDisplayPrice();
				}
			}
		}
		return msgPrice;
	}

	/**
	 * The item id is the store SKU; the controller is told of the intention before the purchase
	 * starts.
	 */
	private void startPurchaseFlow(PackagesItem item) {
		String sku = item.getId();
		String intention = item.getIntention();
		String intentionId = item.getIntentionId();
		boolean isLimited = item.getIsLimitedOffer();

		controller.sendIntention(intention, isLimited);
		billingManager.purchase(sku, intentionId, getActivity(),
				413724, true,
				new OnPurchaseFinishedListener() {
					@Override
					public void onPurchaseDone() {
						// Keeps the manager alive for the consume callbacks, which dispose of it,
						// before the view closes.
						disposeBillingHelperOnDestroy = false;
						AppsFlyerTracker.track("PurchaseSuccess",
								PelriRelV6App.getInstance());
						closeView();
					}

					@Override
					public void onPurchaseCancelled() {
						unblockScreen();
					}

					@Override
					public void onPurchaseFailed(String errorMessage) {
						showBillingQueryErrorDialog(errorMessage);
					}

					@Override
					public void onConsumeDone() {
						// Disposal happens after consumption, whether it succeeds or fails.
						billingManager.dispose(null);
					}

					@Override
					public void onConsumeFailed(String errorMessage) {
						billingManager.dispose(null);
					}
				});
	}

	private void initBilling() {
		productSkus = new ArrayList<String>();
		// The payment provider comes from the store chosen in the release configuration.
		billingManager = BillingManagerFactory.create(ReleaseConfigurations.CURRENT_STORE.getPaymentProviderId());
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return R.layout.list_item_diamond_pack_compact;
	}

	@Override
	protected PackagesItem[] getItems() {
		return model.getPackages();
	}

	@Override
	protected void updateUI() {
		super.updateUI();

		// A missing or empty model shows the unavailable dialog, which closes the view when
		// dismissed.
		if (model == null || model.getPackages() == null
				|| model.getPackages().length == 0) {
			showBillingUnavailable();
		} else {
			PackagesItem[] packages = model.getPackages();
			// Cleared first so that repeated updateUI calls do not add the same SKUs twice.
			productSkus.clear();
			for (PackagesItem item : packages) {
				productSkus.add(item.getId());
			}
			updateProducts();
		}
	}

	@Override
	protected boolean isSwipable() {
		return  false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The billing manager gets the first chance at the result; only results it does not claim
		// reach the superclass.
		boolean resultFromPurchase = billingManager.handleActivityResult(
				requestCode, resultCode, data);
		if (!resultFromPurchase) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Skipped after a successful purchase so the pending consume can finish and dispose of the
		// manager itself.
		if (billingManager != null && disposeBillingHelperOnDestroy) {
			billingManager.dispose(null);
		}
	}

	/**
	 * Method for updating the product details, for instance price display
	 */
	private void updateProducts() {
		// With no SKUs nothing is queried and the loading state is never turned on.
		if (!productSkus.isEmpty()) {
			setLoading(true);
			// Built once and used by both the direct query and the query after setup, so both
			// paths update prices the same way.
			final BillingManager.OnQueryInventoryFinishedListener queryInventoryListener = new BillingManager.OnQueryInventoryFinishedListener() {
				@Override
				public void onQueryInventoryDone(
						Map<String, ProductDetails> productDetails) {

					// Null packs are skipped, and packs whose SKU is missing from the result keep
					// their previous display price.
					PackagesItem[] diamondPacks = model
							.getPackages();
					for (PackagesItem pack : diamondPacks) {
						if (pack != null) {
							String sku = pack.getId();
							ProductDetails details = productDetails.get(sku);
							if (details != null) {
								pack.setDisplayPrice(details.getPrice());
							}
						}
					}
					adapter.notifyDataSetChanged();
				}

				@Override
				public void onQueryInventoryFailed(String errorMessage) {
					showBillingQueryErrorDialog(errorMessage);
				}

				@Override
				public void onConsumeDone() {
					// Loading is turned off only in the consume callbacks, not when the query
					// finishes.
					setLoading(false);
				}

				@Override
				public void onConsumeFailed(String errorMessage) {
					setLoading(false);
				}
			};
			// A query needs a set-up manager, so setup runs first and queries from its success
			// callback; a setup failure shows the unavailable dialog.
			if (!billingManager.isSetUp()) {
				billingManager.setUp(PelriRelV6App.getInstance(),
						new OnSetupFinishedListener() {
							@Override
							public void onSetupDone() {
								billingManager.queryInventory(productSkus,
										true, queryInventoryListener);
							}

							@Override
							public void onSetupFailed(String errorMessage) {
								showBillingUnavailable();
							}
						});
			} else {
				billingManager.queryInventory(productSkus, true,
						queryInventoryListener);
			}
		}
	}

	private void refreshPrices(PackagesItem[] diamondPacks) {

	}

	/**
	 * Billing that cannot be used at all ends the screen: closing this dialog closes the view.
	 */
	private void showBillingUnavailable() {
		final BaseDialog dialog = DialogFactory
				.createErrorDialog(R.string.premium_buy_diamonds_not_available);
		dialog.registerOnCloseListener(new OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				closeView();
			}
		});

		dialog.show(getCallbackSafeFragmentManager(), "error_dialog");
	}

	/**
	 * Unlike showBillingUnavailable, closing this error keeps the view open and only unblocks the
	 * screen.
	 */
	private void showBillingQueryErrorDialog(String message) {
		BaseDialog dialog = DialogFactory.createErrorDialog(message);
		dialog.registerOnCloseListener(new OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				unblockScreen();
			}
		});
		dialog.show(getCallbackSafeFragmentManager(), "error_dialog");
	}

	private void setProperDiamondsImage(ImageView itemDiamondsImage,
			int categoryId) {
		// Categories 0 to 4 map to the five diamond images; any other id leaves the image as it
		// was.
		switch (categoryId) {
		case 0:
			itemDiamondsImage.setImageResource(R.drawable.diamonds_one_d);
			break;
		case 1:
			itemDiamondsImage.setImageResource(R.drawable.diamonds_two_d);
			break;
		case 2:
			itemDiamondsImage.setImageResource(R.drawable.diamonds_three_d);
			break;
		case 3:
			itemDiamondsImage.setImageResource(R.drawable.diamonds_four_d);
			break;
		case 4:
			itemDiamondsImage.setImageResource(R.drawable.diamonds_five_d);
			break;

		default:
			break;
		}
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.premium_buy_diamonds_title);
	}
}
