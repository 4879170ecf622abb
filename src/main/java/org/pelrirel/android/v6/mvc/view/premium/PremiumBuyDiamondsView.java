/*
 * Shows the purchasable diamond packages as cards, fills in store prices through a BillingManager,
 * and starts purchases. onCreate picks tablet or phone mode and creates the billing manager, and
 * initUI finds the grids and the promotion header. updateUI copies the package ids into
 * productSkus. updateProducts then sets up billing if needed and queries the inventory, and its
 * callback runs checkForPromotion and createViews. Card click handlers share the isClicked flag
 * and the blockScreen/unblockScreen pair so only one dialog opens at a time. A successful purchase
 * clears disposeBillingHelperOnDestroy, which keeps onDestroy from disposing the manager.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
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
import org.pelrirel.android.v6.billing.BillingManager.OnQueryInventoryFinishedListener;
import org.pelrirel.android.v6.billing.BillingManager.OnSetupFinishedListener;
import org.pelrirel.android.v6.billing.BillingManagerFactory;
import org.pelrirel.android.v6.billing.ProductDetails;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.config.ReleaseConfigurations.Store;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.OutlineTextView;
import org.pelrirel.android.v6.custom.view.StrikeThroughRedTextView;
import org.pelrirel.android.v6.custom.view.ThreeColumnLayout;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.BaseDialog.OnDialogClosedListener;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.integration.AppsFlyerTracker;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumController;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity.PackagesItem;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity.PromotionBonusData;
import org.pelrirel.android.v6.mvc.entity.premium.SpecialBonusDialog;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.timer.BroadcastTimer;
import org.pelrirel.android.v6.timer.BroadcastTimer.BroadcastTimerSubscriber;
import org.pelrirel.android.v6.timer.BroadcastTimer.OnBroadcastSubscriberFinished;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.DisplayUtil;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.NumberUtils;

/**
 * Implements OnBroadcastSubscriberFinished so the promotion countdown started in checkForPromotion
 * can call onTimerFinished when it reaches zero.
 */
public class PremiumBuyDiamondsView extends AbstractView<PremiumBuyDiamondsEntity, PremiumController> implements OnBroadcastSubscriberFinished {

	public static final String TAG = PremiumBuyDiamondsView.class.getSimpleName();
	private TextView timerTextView;
	private AnimatorSet promotionAnimation;
	/**
	 * True on tablets, where a compact promotion banner opens a dialog; false on phones, where the
	 * header shows the image, text and timer inline.
	 */
	private boolean showPromotionInDialog = false;

	/**
	 * Rotation angles in degrees for the sand watch wobble, which swings between +6 and -6.
	 */
	public static final float WOBBLE_VALUE_END = -6F;
	public static final float WOBBLE_VALUE_START = 6F;
	public static final float SCALE_UP_VALUE = 1.4F;
	public static final String X_SIGN = "x";

	/**
	 * Durations in milliseconds. One full cycle is 400 scale up + 45 + 900 (ten 90 ms wobble
	 * passes) + 45 + 300 scale down = 1690 ms. The first cycle starts after 2500 ms and a new one
	 * every 5000 ms.
	 */
	public static final int SCALE_UP_DURATION = 400;
	public static final int SCALE_DOWN_DURATION = 300;
	public static final int SINGLE_WOBBLE_DURATION = 90;
	public static final int WOBBLE_REPEAT_COUNT = 9;
	public static final int CHEST_ANIMATION_DURATION_BETWEEN = 5000;
	public static final int CHEST_ANIMATION_INITIAL_DELAY = 2500;

	/* this is a global boolean that defines if you should try to dispose of the
	 * BillingManager in onDestroy()(for activities that do not affect the chest status in any
	 * way) or not(for activities that do - for example buying chests(and refreshing all the
	 * views))
	 */
	private boolean disposeBillingHelperOnDestroy = true;

	
	private LayoutInflater inflater;
	private ViewGroup upperGrid;
	private ViewGroup centralGrid;
	private ViewGroup bottomGrid;
	private TextView screenTitle;
	private BillingManager billingManager;
	/**
	 * Filled in updateUI with the package ids in model order and passed to every inventory query.
	 */
	private List<String> productSkus;
	private View headerView;
	private boolean isClicked; // This flag is needed so that you couldn't open multiple dialogs

	/**
	 * Applied to each grid only when it is a ThreeColumnLayout.
	 */
	private static final int NUMBER_OF_COLUMNS = 2;
	private LinearLayout promotionTimerImageLayout;
	private URLImageView promotionImage;
	private TextView promotionInfo;
	/**
	 * Created lazily on the main looper in checkForPromotion, before startSandWatchAnimation posts
	 * to it.
	 */
	private Handler promotionAnimationHandler;
	
	/**
	 * Starts the animation and reposts itself, so one post keeps the cycle repeating every 5000
	 * ms. Both promotionAnimation and the handler must exist before it first runs, which
	 * startSandWatchAnimation ensures.
	 */
	private Runnable startAnimationTask = new Runnable() {
		
		@Override
		public void run() {
			promotionAnimation.start();
			promotionAnimationHandler.postDelayed(startAnimationTask, CHEST_ANIMATION_DURATION_BETWEEN);
		}
	};
	
	@Override
	protected boolean isSwipable() {
		return false;
	}
	
	@Override
	protected String getTitle() {
		return getRealString(R.string.premium_buy_diamonds_title);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.view_premium_buy_dimonds;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Decided before initUI runs, because initUI and checkForPromotion pick their layout
		// branch from this flag.
		showPromotionInDialog = DisplayUtil.isTablet(getActivity());
		initBilling();
	}
	
	private void initBilling() {
		productSkus = new ArrayList<>();
		// The billing backend is chosen by the payment provider id of the store this build is
		// configured for.
		billingManager = BillingManagerFactory.create(ReleaseConfigurations.CURRENT_STORE.getPaymentProviderId());
	}

	@Override
	protected void initUI(View view) {
		inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		screenTitle = (TextView) view.findViewById(R.id.premium_buy_dimonds_title);
		upperGrid = (ViewGroup) view.findViewById(R.id.premium_buy_dimonds_upper_grid);
		// Only a ThreeColumnLayout gets the two-column setup. Any other ViewGroup receives the
		// cards by plain addView in populateGrid.
		if (upperGrid instanceof ThreeColumnLayout) {
			ThreeColumnLayout upperTcl = (ThreeColumnLayout) upperGrid;
			upperTcl.setNumberOfColumns(NUMBER_OF_COLUMNS);
			upperTcl.setColumnWidith(false);
			upperTcl.setViewsSameWidth(true);
		}
		centralGrid = (ViewGroup) view.findViewById(R.id.premium_buy_dimonds_central_grid);
		if (centralGrid instanceof ThreeColumnLayout) {
			ThreeColumnLayout centralGridTcl = (ThreeColumnLayout) centralGrid;
			centralGridTcl.setNumberOfColumns(NUMBER_OF_COLUMNS);
			centralGridTcl.setColumnWidith(false);
			centralGridTcl.setViewsSameWidth(true);
		}

		bottomGrid = (ViewGroup) view.findViewById(R.id.premium_buy_dimonds_bottom_grid);
		if (bottomGrid instanceof ThreeColumnLayout) {
			ThreeColumnLayout bottomGridTcl = (ThreeColumnLayout) bottomGrid;
			bottomGridTcl.setNumberOfColumns(NUMBER_OF_COLUMNS);
			bottomGridTcl.setColumnWidith(false);
			bottomGridTcl.setViewsSameWidth(true);
		}
		
		// hide the additional diamonds button if coming from this view
		titleDiamondButton.setVisibility(View.INVISIBLE);
		
		// On phones the full header fields are looked up. On tablets only the compact promotion
		// layout and its timer are found, so promotionImage, promotionInfo and
		// promotionTimerImageLayout stay null, and later code touches them only on the phone path.
		if (!showPromotionInDialog) {
			headerView = view.findViewById(R.id.buy_diamonds_header);
			initHeader(headerView);
		}else{
			headerView = view.findViewById(R.id.diamond_promo_layout);
			timerTextView = (TextView) view.findViewById(R.id.tv_promo_time_left);
		}
		
		
	}

	/**
	 * Fills the header fields that checkForPromotion writes on phones and that onTimerFinished
	 * hides.
	 */
	private void initHeader(View headerView) {
		promotionTimerImageLayout = (LinearLayout) headerView.findViewById(R.id.premium_promotion_bonus_image_and_timer);
		promotionImage = (URLImageView) headerView.findViewById(R.id.premium_promotion_bonus_image);
		promotionInfo = (TextView) headerView.findViewById(R.id.premium_promotion_bonus_text);
		timerTextView = (TextView) headerView.findViewById(R.id.premium_promotion_bonus_remaining_time);
	}

	@Override
	protected void updateUI() {
		screenTitle.setText(getGridTitle());
		// A null model or a null or empty package list shows an error dialog, and closing that
		// dialog closes this view.
		if (model == null || model.getPackages() == null || model.getPackages().length == 0) {
			showBillingUnavailable();
		} else {
			PackagesItem[] packages = model.getPackages();
			// Cleared first so that repeated updateUI calls do not pile up duplicate ids.
			productSkus.clear();
			for (PackagesItem item : packages) {
				productSkus.add(item.getId());
			}
			updateProducts();

		}
	}

	/**
	 * Shows the loading state, then either sets billing up and queries, or queries at once when
	 * setup already happened. Results arrive through the listener below.
	 */
	private void updateProducts() {
		if (!productSkus.isEmpty()) {
			setLoading(true);
			
			final OnQueryInventoryFinishedListener queryInventoryListener = new OnQueryInventoryFinishedListener() {

				@Override
				public void onQueryInventoryDone(Map<String, ProductDetails> productDetails) {
					// The promotion header is set up before the cards are built, on each
					// successful query.
					checkForPromotion();
					
					PackagesItem[] packages = model.getPackages();
					for (PackagesItem item : packages) {
						if (item != null) {
							String sku = item.getId();
							// A package whose id has no entry in the returned map keeps the
							// display price it already had in the model.
							ProductDetails details = productDetails.get(sku);
							if (details != null) {
								item.setDisplayPrice(details.getPrice());
							}
						}
					}
					createViews(packages);
				}

				@Override
				public void onQueryInventoryFailed(String errorMessage) {
					// The error dialog unblocks the screen when it closes. The loading state is
					// cleared only by the consume callbacks below.
					showBillingQueryErrorDialog(errorMessage);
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

			// Setup runs once per manager. Setup failure shows the same unavailable dialog as an
			// empty model, which then closes the view.
			if (!billingManager.isSetUp()) {
				billingManager.setUp(PelriRelV6App.getInstance(), new OnSetupFinishedListener() {

					@Override
					public void onSetupDone() {
						billingManager.queryInventory(productSkus, true, queryInventoryListener);
					}

					@Override
					public void onSetupFailed(String errorMessage) {
						showBillingUnavailable();
					}
				});
			} else {
				billingManager.queryInventory(productSkus, true, queryInventoryListener);
			}
		}
	}

	/**
	 * Closing this dialog leaves the screen through closeView, because nothing can be bought.
	 */
	private void showBillingUnavailable() {
		BaseDialog dialog = DialogFactory.createErrorDialog(R.string.premium_buy_diamonds_not_available);
		dialog.registerOnCloseListener(new OnDialogClosedListener() {

			@Override
			public void onClose(DialogInterface dialog) {
				closeView();
			}
		});
		dialog.show(getCallbackSafeFragmentManager(), "error_dialog");
	}

	/**
	 * Every package card goes into the central grid in model order. The upper and bottom lists
	 * stay empty, and populateGrid skips empty lists.
	 */
	private void createViews(PackagesItem[] packages) {
		if (packages != null) {
			List<View> upperViews = new ArrayList<>();
			List<View> centralViews = new ArrayList<>();
			List<View> bottomViews = new ArrayList<>();
			for (int position = 0; position < packages.length; position++) {
				View convertedView = prepareItem(position, packages[position]);
				centralViews.add(convertedView);
			}
			populateGrid(upperGrid, upperViews);
			populateGrid(centralGrid, centralViews);
			populateGrid(bottomGrid, bottomViews);
		}
	}

	/**
	 * Shows the grid only when there are views to add. Views are appended without removing
	 * existing children.
	 */
	private void populateGrid(ViewGroup grid, List<View> views) {
		if (grid != null && views != null && views.size() > 0) {
			grid.setVisibility(View.VISIBLE);
			if (grid instanceof ThreeColumnLayout) {
				ThreeColumnLayout tcl = (ThreeColumnLayout) grid;
				tcl.addViews(views);
			} else {
				for (View v : views) {
					grid.addView(v);
				}
			}
		}
	}

	/**
	 * The layout is freshly inflated each time, so its tag is null and a new holder is built and
	 * stored for every card.
	 */
	private View prepareItem(int position, PackagesItem item) {
		View view = inflater.inflate(R.layout.premium_buy_diamonds_item, null);
		BuyDiamondsItemViewHodler holder = (BuyDiamondsItemViewHodler) view.getTag();
		if (holder == null) {
			holder = initItemViewHolder(view);
			view.setTag(holder);
		}

		updateItem(holder, item);
		return view;
	}

	/**
	 * With promotion data present, shows the header and starts a countdown from the remaining
	 * seconds; without it, the header is hidden.
	 */
	private void checkForPromotion() {
		final PromotionBonusData promoData = model.getPromotionBonusData();
		if (promoData != null) {
			if(promotionAnimationHandler == null){
				promotionAnimationHandler = new Handler(Looper.getMainLooper());
			}
			headerView.setVisibility(View.VISIBLE);
			// Seconds to milliseconds in int arithmetic, for example 90 becomes 90000. The product
			// fits in an int only up to 2147483 seconds.
			int milliseconds = promoData.getTimeLeft() * 1000;
			final BroadcastTimer timer = new BroadcastTimer(this);
			// Removes any subscriber with key 0 before subscribing the new countdown under the
			// same key.
			timer.removeSubscriber(0);
			timer.subscribe(new BroadcastTimerSubscriber(milliseconds, 0, timerTextView));

			if (!showPromotionInDialog) {
				String url = promoData.getImageUrl();
				promotionImage.load(url, getActivity(), true);
				promotionImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				String info = promoData.getDescription();
				promotionInfo.setText(info);
				promotionTimerImageLayout.setVisibility(View.VISIBLE);
			}else{
				// Tablet path: animates the sand watch and makes the whole banner open a promotion
				// dialog built from the same promotion data.
				ImageView sandWatch = (ImageView) headerView.findViewById(R.id.iv_promo_watch);
				startSandWatchAnimation(sandWatch);
				headerView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						@SuppressWarnings("unchecked")
						Class<? extends BaseDialog> c = PromotionBonusDialog.class;
						String title = getRealString(R.string.premium_promotion_special_offer);
						String url = promoData.getImageUrl();
						String message = promoData.getDescription();
						// The remaining time is read on each click from the promotion data, so it
						// is the value the model held when this listener was created.
						int timeLeft = promoData.getTimeLeft();
						
						Bundle args = PromotionBonusDialog.createDialogArgs(title, message, url, timeLeft, getActivity(), false);
						BaseDialog dialog = DialogFactory.createDialog(c, args, null);
						dialog.show(getCallbackSafeFragmentManager(), "PREMIUM_PROMOTION");
					}
				});
			}
		} else {
			headerView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Builds and schedules the animation only when none exists or the previous one is not running.
	 * This prevents a second schedule on every inventory refresh while an animation plays.
	 */
	private void startSandWatchAnimation(ImageView sandWatch){
		if(promotionAnimation == null || !promotionAnimation.isRunning()){
			promotionAnimation = new AnimatorSet();
			ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(sandWatch, "scaleX", 1f,  SCALE_UP_VALUE);
			scaleUpX.setDuration(SCALE_UP_DURATION);
			ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(sandWatch, "scaleY", 1f, SCALE_UP_VALUE);
			scaleUpY.setDuration(SCALE_UP_DURATION);
			AnimatorSet scaleUp = new AnimatorSet();
			scaleUp.playTogether(scaleUpX, scaleUpY);
			
			ObjectAnimator wobbleStart = ObjectAnimator.ofFloat(sandWatch, "rotation", 0, WOBBLE_VALUE_START);
			// The two half-length steps move rotation from 0 to +6 and from -6 back to 0, so the
			// repeated swing begins at an edge.
			wobbleStart.setDuration(SINGLE_WOBBLE_DURATION/2);
			ObjectAnimator wobbleEnd = ObjectAnimator.ofFloat(sandWatch, "rotation", WOBBLE_VALUE_END, 0);
			wobbleEnd.setDuration(SINGLE_WOBBLE_DURATION/2);
			ObjectAnimator wobble = ObjectAnimator.ofFloat(sandWatch, "rotation",WOBBLE_VALUE_START, WOBBLE_VALUE_END);
			wobble.setDuration(SINGLE_WOBBLE_DURATION);
			// A repeat count of 9 with REVERSE gives 10 passes of 90 ms, alternating between +6
			// and -6.
			wobble.setRepeatCount(WOBBLE_REPEAT_COUNT);
			wobble.setRepeatMode(ValueAnimator.REVERSE);
			wobble.setInterpolator(new LinearInterpolator());
			
			AnimatorSet wobbleFull = new AnimatorSet();
			wobbleFull.playSequentially(wobbleStart, wobble, wobbleEnd);
			
			
			ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(sandWatch, "scaleX", SCALE_UP_VALUE, 1f);
			scaleDownX.setDuration(SCALE_DOWN_DURATION);
			ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(sandWatch, "scaleY", SCALE_UP_VALUE, 1f);
			scaleDownY.setDuration(SCALE_DOWN_DURATION);
			AnimatorSet scaleDown = new AnimatorSet();
			scaleDown.playTogether(scaleDownX, scaleDownY);
			
			// Plays scale up, then wobble, then scale down, 1690 ms in all, which is shorter than
			// the 5000 ms repost interval.
			promotionAnimation.playSequentially(scaleUp, wobbleFull, scaleDown);
			promotionAnimationHandler .postDelayed(startAnimationTask, CHEST_ANIMATION_INITIAL_DELAY);
			
		}
	}

	/**
	 * The order matters. updateDiamonds can hide the bonus badges, then updateIcon, running after
	 * it, shows the upper badge again for a best offer. updateInfo also restyles the buy button
	 * before updateBuyButton attaches its listener.
	 */
	private void updateItem(BuyDiamondsItemViewHodler holder, PackagesItem item) {
		updateDiamonds(holder, item);
		updateIcon(holder, item);
		updateInfo(holder, item);
		updatePrice(holder, item);
		updateBuyButton(holder, item);

	}

	/**
	 * With a PLAYER_NAME parameter, the name is put into the format string. Otherwise the generic
	 * hint is used.
	 */
	private String getGridTitle() {
		String s;
		if (params != null && params.containsKey("PLAYER_NAME")) {
			String name = params.getString("PLAYER_NAME");
			String titleFormat = getRealString(R.string.premium_buy_diamonds_for_player_name);
			s = String.format(titleFormat, name);
		} else {
			s = getRealString(R.string.premium_buy_diamons_hint);

		}
		return s;
	}

	/**
	 * The screen is blocked before buying. A cancelled purchase, the close of an error dialog, or
	 * onResume unblocks it.
	 */
	private void updateBuyButton(BuyDiamondsItemViewHodler holder, final PackagesItem item) {
		holder.buyButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				blockScreen();
				playButtonSound();
				buy(item);
			}
		});

	}

	/**
	 * Reports the package's intention and limited-offer flag to the controller, then hands the sku
	 * and intention id to the billing manager. The view closes on success.
	 */
	private void buy(PackagesItem item) {
		String sku = item.getId();
		int requestID = 413724;
		final String intention = item.getIntention();
		String intentionId = item.getIntentionId();
		boolean isLimited = item.getIsLimitedOffer();
		controller.sendIntention(intention, isLimited);
		
		billingManager.purchase(sku, intentionId, getActivity(), requestID, true, new OnPurchaseFinishedListener() {

			@Override
			public void onPurchaseDone() {
				// Keeps onDestroy, which can follow closeView, from disposing the manager. The
				// consume callbacks below dispose it instead.
				disposeBillingHelperOnDestroy = false;
				AppsFlyerTracker.track("PurchaseSuccess", PelriRelV6App.getInstance());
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
				billingManager.dispose(null);
			}

			@Override
			public void onConsumeFailed(final String errorMessage) {
				billingManager.dispose(null);
			}
		});
	}

	/**
	 * Shows the billing error text, and closing the dialog unblocks the screen so another card can
	 * be tried.
	 */
	private void showBillingQueryErrorDialog(final String errorMessage) {
		BaseDialog errorDialog = DialogFactory.createErrorDialog(errorMessage);
		errorDialog.registerOnCloseListener(new OnDialogClosedListener() {

			@Override
			public void onClose(DialogInterface dialog) {
				unblockScreen();
			}
		});
		errorDialog.show(getCallbackSafeFragmentManager(), "error_dialog");
	}

	/**
	 * Sends the package's action URL, intention and limited flag to the controller, which loads
	 * that purchase page instead of using the billing manager.
	 */
	private void payWithXsolla(PackagesItem item) {
		String url = item.getActionUrl();
		final String intention = item.getIntention();
		boolean isLimited = item.getIsLimitedOffer();
		controller.loadXsollaBuyDiamonds(url, intention, isLimited);
	}

	/**
	 * A best offer shows the upper badge and uses the special card background. For a category
	 * above 0, a chest amount modifier of 3 reads "x3" on the upper badge, and the hour modifier
	 * text goes on the bottom badge.
	 */
	private void updateIcon(final BuyDiamondsItemViewHodler holder, final PackagesItem item) {
		if (item.getIsBestOffer()) {
			holder.additionalBonusIconUpper.setVisibility(View.VISIBLE);
			holder.cardContainer.setBackgroundResource(R.drawable.img_premium_special_card);
		}
		
		int chestAmountMod = item.getChestAmountMod();
		String chestHourMod = item.getChestHourMod();
		int categoryId = item.getCategoryId();
		if (categoryId > 0) {
			if (chestAmountMod > 0) {
				holder.additionalBonusIconUpper.setText(X_SIGN.concat(String.valueOf(chestAmountMod)));
			}
			if (chestHourMod != null) {
				holder.additionalBonusIconBottom.setText(chestHourMod);
			}
		} 
			holder.iconImageView.setImageResource(IconUtils.getClosedChestIcon(categoryId));
		holder.iconImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View view) {
				blockScreen();
				playButtonSound();
				// The screen is blocked before this check. While a dialog is open, its close
				// listener unblocks the screen and resets the flag.
				if (!isClicked) {
					isClicked = true;

					// Packs with bonus resources open the detailed bonus dialog. Packs with a
					// no-bonus message open the notice dialog, and any other pack just releases
					// the screen.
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
		});
	}

	/**
	 * The no-bonus message is a format string with one %s, which is filled with the display price
	 * of the cheapest pack that has a bonus. Closing the dialog resets the click guard.
	 */
	private void createNoBonusDialog(PackagesItem item) {
		String noBonusMessage = item.getNoBonusMessage();
		String msgPrice = findPriceOfCheapestPackWithBonus();
		BaseDialog errorDialog = DialogFactory.createNoticeDialog(String.format(noBonusMessage, msgPrice), null);
		errorDialog.registerOnCloseListener(new OnDialogClosedListener() {

			@Override
			public void onClose(DialogInterface dialog) {
				unblockScreen();
				enableRoot();
				isClicked = false;
			}
		});
		errorDialog.show(getFragmentManager(), TAG);
	}

	/**
	 * Considers only packs without a no-bonus message and compares their prices parsed as
	 * integers. For example, with prices "499" and "999" it returns the display price of the 499
	 * pack. It returns "" when no pack qualifies, and a price that is not an integer throws
	 * NumberFormatException.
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
	 * Needs the item's resources to be non-null. Limited offers add archers, spies, carts, premium
	 * days and the remaining seconds to the dialog arguments.
	 */
	private void createInfoDialog(PackagesItem item) {
		int categoryId = item.getCategoryId();
		String infoPrefix = item.getInfoPrefix();
		String infoSuffix = item.getInfoSuffix();
		boolean isBestOffer = item.getIsBestOffer();
		int chestAmountMod = item.getChestAmountMod();
		String chestHourMod = item.getChestHourMod();
		
		PackagesItem.Resources resources = item.getResources();
		int wood = resources.getWood();
		int iron = resources.getIron();
		int stone = resources.getStone();
		int gold = resources.getGold();
		
		Bundle args;
		if(!item.getIsLimitedOffer()){
			args = SpecialBonusDialog.createSpecialBonusDialogArgs(categoryId, infoPrefix, infoSuffix, wood, iron, stone, gold, isBestOffer, chestAmountMod, chestHourMod);
		}else{
			int archers = resources.getArchers();
			int spies   = resources.getSpies();
			int carts   = resources.getCarts();
			int premiumDays = resources.getPremiumDays();
			int timeLefTSeconds = item.getTimeLeft();
			
			args = SpecialBonusDialog.createLimitedOfferSpecialBonusDialogArgs(categoryId, infoPrefix, infoSuffix, wood, iron, stone, gold, archers, spies, carts, premiumDays, timeLefTSeconds, chestAmountMod, chestHourMod);
		}
		
		BaseDialog info = DialogFactory.createDialog(SpecialBonusDialog.class, args
				, null);
		info.registerOnCloseListener(new OnDialogClosedListener() {

			@Override
			public void onClose(DialogInterface dialog) {
				unblockScreen();
				enableRoot();
				isClicked = false;
			}
		});
		info.show(getFragmentManager(), "specialBonusDialog");

	}

	/**
	 * The checks run in order, so the last matching flag sets the band. For example, a pack that
	 * is both best offer and limited gets the green limited band but keeps the best-offer button
	 * background.
	 */
	private void updateInfo(final BuyDiamondsItemViewHodler holder, final PackagesItem item) {
		boolean isBestOffer = item.getIsBestOffer();
		
		int backgroundResId = 0;
		String infoText = null;
		if (isBestOffer) {
			backgroundResId = R.drawable.img_premium_band_orange;
			infoText = getRealString(R.string.premium_buy_diamonds_best_offer);
			holder.buyButton.setBackgroundResource(R.drawable.button_best_offer_selector);

		}
		boolean isMostPopular = item.getIsMostPopular();
		if (isMostPopular) {
			backgroundResId = R.drawable.img_premium_band_blue;
			infoText = getRealString(R.string.premium_buy_diamonds_most_popular);
		}
		boolean isLimiterOffer = item.getIsLimitedOffer();
		if (isLimiterOffer) {
			backgroundResId = R.drawable.img_premium_band_green;
			infoText = getRealString(R.string.premium_buy_diamonds_limited_offer);
		}

		// Zero means no flag matched. The band is then made invisible but keeps its space, so
		// cards stay aligned.
		if (backgroundResId != 0) {
			holder.additionalInfo.setBackgroundResource(backgroundResId);
			holder.additionalInfo.setText(infoText);
			holder.additionalInfo.setTextColor(Color.WHITE);
			holder.additionalInfo.setVisibility(View.VISIBLE);
		} else {
			holder.additionalInfo.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * The display price must be non-null. For the one store checked here, a thousands group
	 * followed by a space is shortened, so "12,000 X" becomes "12K X".
	 */
	private void updatePrice(BuyDiamondsItemViewHodler holder, PackagesItem item) {
		String displayPrice = item.getDisplayPrice();
		if (ReleaseConfigurations.CURRENT_STORE == Store.CAFE_BAZAAR) {
			displayPrice = displayPrice.replace(",000 ", "K ");
		}
		holder.priceTextView.setText(displayPrice);
	}

	private void updateDiamonds(BuyDiamondsItemViewHodler holder, PackagesItem item) {
		int premiumBonusColor = IconUtils.getPremiumCardBonusColor(item.getCategoryId());
		// The default bonus percent wins when positive; otherwise the bonus percent is used. With
		// a default of 0 and a bonus of 20, the label reads "+20% " plus the bonus word.
		int bonusPercent = item.getDefaultBonusPercent();

		holder.bonusText.setBackgroundColor(premiumBonusColor);
		if(bonusPercent <= 0){
			bonusPercent = item.getBonusPercent();
		}
		if (bonusPercent > 0) {
			String bonusText = getRealString(R.string.premium_buy_diamonds_bonus);
			holder.bonusText.setText("+" + bonusPercent + "% " + bonusText);
		} else {
			holder.bonusText.setVisibility(View.INVISIBLE);
		}

		int progressiveBonus = item.getProgressiveBonusPercent();
		if (progressiveBonus > 0) {
			holder.progressiveBonus.setBackgroundColor(premiumBonusColor);
			String diamondsText = getRealString(R.string.label_diamonds);
			holder.progressiveBonus.setText("+" + progressiveBonus + "% " + diamondsText);
		} else {
			holder.progressiveBonus.setVisibility(View.INVISIBLE);
		}

		// A nonzero regular amount is shown in the strike-through view with a 4-pixel stroke, next
		// to the actual diamond count below.
		int diamondsRegular = item.getDiamondsRegular();
		if (diamondsRegular == 0) {
			holder.diamondsRegular.setVisibility(View.GONE);
		}else{
			String formatedDiamondsRegular = NumberUtils.formatNumberWithSpaces(diamondsRegular);
			holder.diamondsRegular.setText(formatedDiamondsRegular);
			holder.diamondsRegular.setStrokeWidth(4.0f);
			holder.diamondsRegular.setVisibility(View.VISIBLE);
		}

		int diamonds = item.getDiamonds();
		String diamondsFormatted = NumberUtils.formatNumberWithSpaces(diamonds);
		holder.contentTextView.setText(diamondsFormatted);

		boolean isLimitedOffer = item.getIsLimitedOffer();
		int bonusDimonds = item.getDiamondsBonus();
		// Precedence: a limited offer first, then a nonzero diamond bonus shown as "+1 000"-style
		// text in the category colour, then a pack without bonus resources shown as a small
		// package. Otherwise the bonus line is hidden.
		if (isLimitedOffer) {
			showLimitedOffer(holder, item);
		} else if (bonusDimonds != 0) {

			String dimondsBonusFormatted = NumberUtils.formatNumberWithSpaces(bonusDimonds);
			String text = String.format("+%s", dimondsBonusFormatted);
			holder.dimondsBonus.setTextColor(premiumBonusColor);
			holder.dimondsBonus.setText(text);
		} else if(!item.getWithBonusResources()){
			showSmallPackage(holder, item);
		} else {
			holder.dimondsBonus.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Hides both badges and the bonus label. The bonus line stays invisible but keeps its space,
	 * with 6dp of bottom padding.
	 */
	private void showLimitedOffer(BuyDiamondsItemViewHodler holder, PackagesItem item) {
		holder.additionalBonusIconUpper.setVisibility(View.GONE);
		holder.additionalBonusIconBottom.setVisibility(View.GONE);

		holder.dimondsBonus.setVisibility(View.INVISIBLE);
		// Set padding bottom 6dp
		int paddingBottom = getResources().getDimensionPixelOffset(R.dimen.dp6);
		holder.dimondsBonus.setPadding(0, 0, 0, paddingBottom);

		holder.bonusText.setVisibility(View.GONE);
	}

	/**
	 * Turns the card into a small package. The chest icon is hidden, the bottom badge becomes a
	 * three-diamonds image that opens the no-bonus dialog, and the pack image sits beside the
	 * amount, on the left for right-to-left locales and on the right otherwise.
	 */
	private void showSmallPackage(BuyDiamondsItemViewHodler holder, final PackagesItem item) {
		holder.threeDimondsIcon.setVisibility(View.INVISIBLE);
		holder.additionalBonusIconUpper.setVisibility(View.INVISIBLE);
		holder.additionalBonusIconBottom.setBackgroundResource(R.drawable.img_premium_three_diamonds);
		holder.dimondsBonus.setVisibility(View.INVISIBLE);
		
		holder.bonusText.setVisibility(View.INVISIBLE);

		holder.iconImageView.setVisibility(View.INVISIBLE);
		holder.contentTextView.setCompoundDrawablePadding(10);
		if(CustomLocaleUtil.isRTL()){
			holder.contentTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_premium_ordinary_pack, 0, 0, 0);
		}else{
			holder.contentTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_premium_ordinary_pack, 0);
		}
		holder.contentTextView.setClickable(true);
		holder.additionalBonusIconBottom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				blockScreen();
				playButtonSound();
				if (!isClicked) {
					isClicked = true;

					createNoBonusDialog(item);
				} else {
					unblockScreen();
				}
			}
		});

	}

	/**
	 * Looks up each card view once so that the update methods work only through the holder. The
	 * chest icon is made clickable because updateIcon attaches its handler there.
	 */
	private BuyDiamondsItemViewHodler initItemViewHolder(View view) {
		BuyDiamondsItemViewHodler holder = new BuyDiamondsItemViewHodler();
		holder.diamondsRegular = (StrikeThroughRedTextView) view.findViewById(R.id.diamonds_regular);

		holder.contentTextView = (OutlineTextView) view.findViewById(R.id.premium_buy_diamonds_package_content);
		holder.dimondsBonus = (OutlineTextView) view.findViewById(R.id.premium_buy_diamonds_plus_bonus);
		holder.iconImageView = (ImageView) view.findViewById(R.id.premium_buy_diamonds_package_icon);
		holder.iconImageView.setClickable(true);
		holder.additionalBonusIconUpper = (OutlineTextView) view.findViewById(R.id.additional_bonuses_upper);
		holder.additionalBonusIconBottom = (OutlineTextView) view.findViewById(R.id.additional_bonuses_bottom);
		holder.priceTextView = (TextView) view.findViewById(R.id.premium_buy_diamonds_package_price);
		holder.buyButton = (Button) view.findViewById(R.id.premium_buy_diamonds_buy_button);
		holder.cardContainer = (RelativeLayout) view.findViewById(R.id.premium_buy_diamonds_card_container);
		holder.bonusText = (TextView) view.findViewById(R.id.premium_buy_diamonds_bonus_text);
		holder.threeDimondsIcon = (ImageView) view.findViewById(R.id.premium_buy_dimonds_icon_three_dimonds);
		holder.additionalInfo = (TextView) view.findViewById(R.id.dummy_text);
		holder.progressiveBonus = (TextView) view.findViewById(R.id.premium_progressive_bonus);
		return holder;
	}

	/**
	 * The billing manager gets the result first. Only results it does not claim go to the
	 * superclass.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean resultFromPurchase = billingManager.handleActivityResult(requestCode, resultCode, data);
		if (!resultFromPurchase) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Releases any block left from a purchase flow or dialog when the screen returns to the
		// foreground.
		unblockScreen();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Skipped after a successful purchase, where the consume callbacks dispose the manager.
		if (billingManager != null && disposeBillingHelperOnDestroy) {
			billingManager.dispose(null);
		}
	}

	/**
	 * The key is ignored. Only the phone header has this layout; on tablets the field is null and
	 * nothing happens.
	 */
	@Override
	public void onTimerFinished(int key) {
		if(promotionTimerImageLayout != null){
			promotionTimerImageLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Class used to hold the view of a single item.
	 */
	private class BuyDiamondsItemViewHodler {
		private StrikeThroughRedTextView diamondsRegular;
		private OutlineTextView contentTextView;
		private OutlineTextView dimondsBonus;
		private OutlineTextView additionalBonusIconUpper;
		private OutlineTextView additionalBonusIconBottom;
		private ImageView iconImageView;
		private TextView priceTextView;
		private Button buyButton;
		private RelativeLayout cardContainer;
		private TextView bonusText;
		private ImageView threeDimondsIcon;
		/**
		 * The coloured band that shows the best offer, most popular or limited offer text set in
		 * updateInfo.
		 */
		private TextView additionalInfo;
		private TextView progressiveBonus;
	}

	/**
	 * Scrolling is enabled only on phones.
	 */
	@Override
	protected boolean getShouldBeScrollable() {
		return !DisplayUtil.isTablet(getActivity());
	}

}
