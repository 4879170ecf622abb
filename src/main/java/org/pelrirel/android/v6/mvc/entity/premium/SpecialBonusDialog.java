/*
 * Builds the content of a dialog that shows a chest bonus: a chest image with an optional looping
 * glow, optional multiplier and hour labels, four resource counts framed by prefix and suffix text
 * and, for limited offers, extra unit counts, premium days and a countdown. The two static
 * factories fill a Bundle that onCreateView reads back, so every key written there must match a
 * key read here. createLimitedOfferSpecialBonusDialogArgs builds on createSpecialBonusDialogArgs,
 * then adds its own keys and flips the limited flag. Absent keys read back as 0, false or null
 * through Bundle's defaults.
 */
package org.pelrirel.android.v6.mvc.entity.premium;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerImageView;
import org.pelrirel.android.v6.animation.flashanimation.AnimationUtil;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationCreator;
import org.pelrirel.android.v6.custom.view.OutlineTextView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.timer.BroadcastTimer;
import org.pelrirel.android.v6.util.DateUtils;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.UIUtils;

public class SpecialBonusDialog extends BaseDialog {
	public static final String TAG = "specialBonusDialog";
	public static final String IMAGE_CATEGORY_ID = "categoryId";
	public static final String PREFIX = "prefix";
	public static final String SUFIX = "sufix";
	public static final String WOOD = "wood";
	public static final String IRON = "iron";
	public static final String STONE = "stone";
	public static final String GOLD = "gold";
	public static final String CHEST_AMOUNT_MOD = "chestAmountMod";
	public static final String CHEST_HOUR_MOD = "chestHourMod";
	public static final String BEST_OFFER = "isBestOffer";
	public static final String ARCHERS = "archers";
	public static final String SPIES = "spies";
	public static final String CARTS = "carts";
	public static final String LIMITED_TIME_LEFT = "limited_time_left";
	public static final String PREMIUM_DAYS = "premium_days";

	/**
	 * Private because only the two factories set it; onCreateView reads it with a false default,
	 * so a bundle built without it shows the plain layout.
	 */
	private static final String IS_LIMITED_OFFER = "limited_offer";
	/**
	 * Converts the whole seconds stored under LIMITED_TIME_LEFT into the milliseconds passed to
	 * DateUtils and the timer.
	 */
	private static final long MILLIS_IN_A_SECOND = 1000;
	private static final int BROADCAST_ID = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base dialog runs first so root is the inflated view that every findViewById below
		// searches.
		View root = super.onCreateView(inflater, container, savedInstanceState);
		Bundle arguments = getArguments();
		final int categoryId = arguments.getInt(IMAGE_CATEGORY_ID);
		String prefix = arguments.getString(PREFIX);
		String sufix = arguments.getString(SUFIX);
		int wood = arguments.getInt(WOOD);
		int iron = arguments.getInt(IRON);
		int stone = arguments.getInt(STONE);
		int gold = arguments.getInt(GOLD);
		boolean isBestOffer = arguments.getBoolean(BEST_OFFER);
		int amountMod = arguments.getInt(CHEST_AMOUNT_MOD);
		// The hour modifier arrives as a ready-made string, unlike the int amount modifier, and is
		// only shown when not null.
		String hourModStr = arguments.getString(CHEST_HOUR_MOD);

		final AnimationLayerImageView image = (AnimationLayerImageView) root.findViewById(R.id.casket);
		image.setImageResource(IconUtils.getOpenChestIcon(categoryId));
		// The glow needs the image's measured size, so it is built in a one-time global layout
		// callback; before layout, getWidth and getHeight return 0.
		if (AnimationUtil.shouldShowAnimation()) {
			UIUtils.addOneTimeOnGlobalLayoutListener(image, new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					FLAAnimationCreator.Builder builder = new FLAAnimationCreator.Builder(R.raw.hoard_chest_glow);
					builder.setSize(image.getWidth(), image.getHeight());
					builder.setShouldLoop(true);
					image.setAnimation(builder, null, -1);
				}
			});
		}

		OutlineTextView upperCivilLabel = (OutlineTextView) root.findViewById(R.id.special_bonuses_upper);
		// The upper label keeps the layout's initial visibility unless this is a best offer;
		// nothing here ever hides it.
		if (isBestOffer) {
			upperCivilLabel.setVisibility(View.VISIBLE);
		}
		OutlineTextView bottom = (OutlineTextView) root.findViewById(R.id.special_bonuses_bottom);
		// A categoryId of 0 or less skips the multiplier text, the hour text and the font; for
		// example categoryId 2 with amountMod 3 sets the upper label to x3.
		if (categoryId > 0) {
			if (amountMod > 0) {
				upperCivilLabel.setText(("x").concat(String.valueOf(amountMod)));
			}
			if (hourModStr != null) {
				bottom.setText(hourModStr);
			}
			// The typeface is loaded from the app's assets each time the view is created.
			Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Georgia.ttf");
			upperCivilLabel.setTypeface(typeface);
			bottom.setTypeface(typeface);
		}
		TextView prefixTxtView = (TextView) root.findViewById(R.id.prefix);
		prefixTxtView.setText(prefix);
		TextView woodTxtView = (TextView) root.findViewById(R.id.wood_count);
		// Counts go through NumberUtils formatting rather than being shown as raw integers.
		woodTxtView.setText(NumberUtils.formatNumberWithSpaces(wood));
		TextView ironTxtView = (TextView) root.findViewById(R.id.iron_count);
		ironTxtView.setText(NumberUtils.formatNumberWithSpaces(iron));
		TextView stoneTxtView = (TextView) root.findViewById(R.id.stone_count);
		stoneTxtView.setText(NumberUtils.formatNumberWithSpaces(stone));
		TextView goldTxtView = (TextView) root.findViewById(R.id.gold_count);
		goldTxtView.setText(NumberUtils.formatNumberWithSpaces(gold));
		TextView sufixView = (TextView) root.findViewById(R.id.sufix);
		sufixView.setText(sufix);
		// Only limited offers fill the extra block; bundles from the plain factory never contain
		// the archers, spies, carts or days keys, which would otherwise read as 0.
		if (arguments.getBoolean(IS_LIMITED_OFFER, false)) {
			View limitedOfferResources = root.findViewById(R.id.limitted_offer_resources);
			limitedOfferResources.setVisibility(View.VISIBLE);
			int archersValue = arguments.getInt(ARCHERS);
			int spiesValue = arguments.getInt(SPIES);
			int cartsValue = arguments.getInt(CARTS);
			int premiumDays = arguments.getInt(PREMIUM_DAYS);
			TextView tvArchers = (TextView) root.findViewById(R.id.archers_count);
			tvArchers.setText(NumberUtils.formatNumberWithSpaces(archersValue));
			TextView tvSpies = (TextView) root.findViewById(R.id.spies_count);
			tvSpies.setText(NumberUtils.formatNumberWithSpaces(spiesValue));
			TextView tvCarts = (TextView) root.findViewById(R.id.carts_count);
			tvCarts.setText(NumberUtils.formatNumberWithSpaces(cartsValue));
			TextView tvPremiumDays = (TextView) root.findViewById(R.id.premium_days_count);
			// Days text is the formatted number, a space, then the localized days word.
			String dayStringValue = getRealString(R.string.common_days);
			tvPremiumDays.setText(new StringBuilder().append(NumberUtils.formatNumberWithSpaces(premiumDays))
					.append(" ").append(dayStringValue).toString());
			final TextView tvTimeLeft = (TextView) root.findViewById(R.id.limited_offer_time_left);
			// getInt returns an int, but multiplying by the long constant makes the product long,
			// so 3600 seconds becomes 3600000 milliseconds without int overflow.
			long currentTimeMillis = arguments.getInt(LIMITED_TIME_LEFT) * MILLIS_IN_A_SECOND;
			String timerString = DateUtils.getTimerString(currentTimeMillis, true);
			tvTimeLeft.setText(timerString);
			// When the timer reports it has finished, the time-left view is hidden.
			BroadcastTimer broadcastTimer = new BroadcastTimer(
					new BroadcastTimer.OnBroadcastSubscriberFinished() {

						@Override
						public void onTimerFinished(int id) {
							tvTimeLeft.setVisibility(View.GONE);
						}
					});
			// Removes any subscriber already registered under BROADCAST_ID before adding the new
			// one, so that id is not registered twice on this timer.
			broadcastTimer.removeSubscriber(BROADCAST_ID);
			// The subscriber gets the same starting milliseconds used for the initial text, the
			// fixed id and the view it updates.
			broadcastTimer.subscribe(new BroadcastTimer.BroadcastTimerSubscriber(
					currentTimeMillis, BROADCAST_ID, tvTimeLeft));
		}
		return root;
	}

	/**
	 * Writes IS_LIMITED_OFFER as false explicitly, so a bundle from this factory opens the plain
	 * layout.
	 */
	public static Bundle createSpecialBonusDialogArgs(int categoryId, String prefix, String sufix, int wood, int iron,
			int stone, int gold, boolean isBestOffer, int amountMod, String hourMod) {
		Bundle args = new Bundle();
		args.putBoolean(IS_LIMITED_OFFER, false);
		// Title and layout resource ids travel in the same bundle under literal keys rather than
		// the class constants.
		args.putInt("title_txt_id", R.string.special_bonus_dialog_title);
		args.putInt("layout_r_id", R.layout.special_bonus_dialog);
		args.putInt(IMAGE_CATEGORY_ID, categoryId);
		args.putString(PREFIX, prefix);
		args.putString(SUFIX, sufix);
		args.putInt(WOOD, wood);
		args.putInt(IRON, iron);
		args.putInt(STONE, stone);
		args.putInt(GOLD, gold);
		args.putBoolean(BEST_OFFER, isBestOffer);
		args.putInt(CHEST_AMOUNT_MOD, amountMod);
		args.putString(CHEST_HOUR_MOD, hourMod);
		return args;
	}

	/**
	 * Reuses the plain factory with isBestOffer forced to false, so a limited offer never shows
	 * the best-offer label through that flag.
	 */
	public static Bundle createLimitedOfferSpecialBonusDialogArgs(int categoryId, String prefix, String sufix,
			int wood, int iron, int stone, int gold, int archers, int spies, int carts,
			int premiumDays, int timeLeft, int amountMod, String hourMod) {
		Bundle args = createSpecialBonusDialogArgs(categoryId, prefix, sufix, wood, iron, stone, gold,
				false, amountMod, hourMod);
		args.putInt(ARCHERS, archers);
		args.putInt(SPIES, spies);
		args.putInt(CARTS, carts);
		args.putInt(PREMIUM_DAYS, premiumDays);
		// timeLeft is stored in seconds; onCreateView multiplies it by MILLIS_IN_A_SECOND.
		args.putInt(LIMITED_TIME_LEFT, timeLeft);
		// Must follow the base factory call, which wrote false under the same key; putting it
		// earlier would let that false overwrite it.
		args.putBoolean(IS_LIMITED_OFFER, true);
		return args;
	}
}
