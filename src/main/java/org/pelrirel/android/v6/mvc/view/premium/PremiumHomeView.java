/*
 * Builds the premium home menu. getItems chooses list entries from model flags.
 * dispatchListItemClick sends a tapped entry to the matching controller call by its item id.
 * refresh merges new arguments into params and asks the controller to reload. Each updateUI pass
 * rebuilds the option list, fills the diamonds counter in a header view, and shows that header
 * only while params carry the promotion flag. A countdown timer hides the promotion part of the
 * header when it ends.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumHomeController;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.mvc.view.HomeScreenView;
import org.pelrirel.android.v6.mvc.view.search.PlayersSearchView;
import org.pelrirel.android.v6.timer.BroadcastTimer;
import org.pelrirel.android.v6.util.NumberUtils;

public class PremiumHomeView extends HomeScreenView<PremiumHomeEntity, PremiumHomeController> implements
        BroadcastTimer.OnBroadcastSubscriberFinished {

	/**
	 * Inflated once in initUI with no parent and reused on every update; it is attached to
	 * listView only while a promotion is shown.
	 */
	private LinearLayout headerView;
	private LinearLayout availableDiamondsLayout;
	private ImageView diamondsDivider;
	private TextView diamonds;
	private URLImageView promotionImage;
	private TextView promotionInfo;
	private TextView timerTextView;
	private LinearLayout promotionTimerImageLayout;
	/**
	 * Rebuilt on every updateUI; each add method appends one entry, so the order of the add calls
	 * sets the order on screen.
	 */
	private ArrayList<HomeScreenListItem> options;
	/**
	 * Item ids stored in each HomeScreenListItem and matched again in dispatchListItemClick; they
	 * only need to differ from one another.
	 */
	private static final int PREMIUM = 0;
	private static final int RESOURCE_CASKETS = 1;
	private static final int TEN_HOURS_PRODUCTION = 2;
	private static final int FOURTY_EIGHT_HOURS_PRODUCTION = 3;
	private static final int VACATION_MODE = 4;
	private static final int BUY_DIAMONDS = 5;
	private static final int BUY_DIAMONDS_FOR_A_FRIEND = 6;
	private static final int HOLIDAY_PROTECTION = 7;
	private static final int TRANSFER_DIAMONDS = 8;
	private static final int DONATE_FOR_WORLD_CUP = 9;

	/**
	 * Boolean key read from params; when it is missing, Bundle.getBoolean yields false and the
	 * promotion header stays off the list.
	 */
	public static final String HAS_PROMOTION_BONUS = "has_promotion_bonus";

	@Override
	protected void initUI(View view) {
		super.initUI(view);
		// With a null parent the header's root gets no layout parameters here; it is placed later
		// through listView.addHeaderView.
		headerView = ((LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_premium_header, null));
		initHeaderElements(headerView);
		options = new ArrayList<HomeScreenListItem>();
	}

	private void initHeaderElements(View view) {
		availableDiamondsLayout = (LinearLayout) view.findViewById(R.id.available_diamonds_layout);
		diamondsDivider = (ImageView) view.findViewById(R.id.diamonds_divider);
		diamonds = (TextView) view.findViewById(R.id.premium_diamonds_owned);

		promotionTimerImageLayout = (LinearLayout) view.findViewById(R.id.premium_promotion_bonus_image_and_timer);

		promotionImage = (URLImageView) view.findViewById(R.id.premium_promotion_bonus_image);
		promotionInfo = (TextView) view.findViewById(R.id.premium_promotion_bonus_text);
		timerTextView = (TextView) view.findViewById(R.id.premium_promotion_bonus_remaining_time);
	}

	@Override
	protected void updateUI() {
		// getItems appends to options without clearing it, so the list is emptied before the base
		// update builds the rows from it.
		options.clear();
		super.updateUI();
		updateHeader();
		// Runs after updateHeader, so a header that is newly attached already shows the current
		// diamond count.
		checkForPromotion();
	}

	private void checkForPromotion() {
		boolean hasPromotionBonus = false;
		// params is null before any refresh; in that case no promotion is assumed.
		if (params != null) {
			hasPromotionBonus = params.getBoolean(HAS_PROMOTION_BONUS);
		}
		if (hasPromotionBonus) {
			PremiumHomeEntity.PromotionBonusData promoData = model.getPromotionBonusData();
			String url = promoData.getImageUrl();
			promotionImage.load(url, getActivity(), true);
			promotionImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			String info = promoData.getDescription();
			promotionInfo.setText(info);
			// Converts the seconds left to milliseconds for the timer; for example, 90 s gives
			// 90000.
			int milliseconds = promoData.getTimeLeft() * 1000;
			// This view is passed as the finish listener, so onTimerFinished hides the promotion
			// image and timer when the countdown ends.
			BroadcastTimer timer = new BroadcastTimer(this);
			timer.removeSubscriber(0);
			timer.subscribe(new BroadcastTimer.BroadcastTimerSubscriber(milliseconds, 0, timerTextView));
			// The header is attached only once, and later updates only change its contents. The
			// adapter is detached first because older ListView versions accept header views only
			// before an adapter is set; setting it again makes the list include the header.
			if (listView.getHeaderViewsCount() < 1) {
				listView.setAdapter(null);
				listView.addHeaderView(headerView);
				listView.setAdapter(adapter);
				promotionTimerImageLayout.setVisibility(View.VISIBLE);
				availableDiamondsLayout.setVisibility(View.VISIBLE);
				diamondsDivider.setVisibility(View.VISIBLE);
			}
		} else {
			// Without the flag the whole header, diamonds counter included, is taken out of the
			// list.
			if (listView.getHeaderViewsCount() > 0) {
				listView.removeHeaderView(headerView);
			}
		}
	}

	private void updateHeader() {
		String diamondsCount = NumberUtils.formatNumberWithSpaces(Integer.valueOf(model.getAvailableDiamonds()));
		diamonds.setText(diamondsCount);
	}

	@Override
	protected HomeScreenListItem[] getItems() {

		// Tutorial mode shows a short menu: premium and buy diamonds, then the friend and transfer
		// entries when the model allows them.
		if (model.getInTutorialMode()) {
			addTutorialOptions();
		} else {
            addAllOptions();
		}
		HomeScreenListItem[] premiumItems = new HomeScreenListItem[options.size()];
		return options.toArray(premiumItems);
	}

    /**
     * In vacation mode only the buy-diamonds entries remain. Example: not in vacation, no
     * returning emperor, no holiday, several realms and buying for a friend not allowed gives buy
     * diamonds, premium, 10-hour production, vacation mode, transfer diamonds.
     */
    private void addAllOptions() {
        addBuyDiamonds();
        if (model.canBuyForFriend()) {
            addBuyDiamondsForAFriend();
        }
        if (!model.getIsInVacationMode()) {
            addPremium();
            addTenHoursProduction();
            if (model.getHasReturningEmperor()) {
                addFourtyEightHoursProduction();
            }
            addVacationMode();
        }
        if (!model.getIsInVacationMode()) {
            if (model.getInHolidayMode()) {
                addHolidayProtection();
            }
            if (model.getInManyRealms()) {
                addTransferDiamonds();
            }
            if (model.getInWorldCupMode()) {
                addDonateForWorldCup();
            }
        }
    }

    private void addTutorialOptions() {
        addPremium();
        addBuyDiamonds();
        if (model.canBuyForFriend()) {
            addBuyDiamondsForAFriend();
        }
        if (model.getInManyRealms()) {
            addTransferDiamonds();
        }
    }

	private void addPremium() {
		HomeScreenListItem premium = new HomeScreenListItem(R.string.premium_premium, R.drawable.img_home_premium,
				PREMIUM);
		options.add(premium);
	}

	private void addTenHoursProduction() {
		HomeScreenListItem tenHoursProduction = new HomeScreenListItem(R.string.premium_10_hour_production,
				R.drawable.img_home_10_hour_production, TEN_HOURS_PRODUCTION);
		options.add(tenHoursProduction);
	}

	private void addFourtyEightHoursProduction() {
		HomeScreenListItem fourtyEightHoursProduction = new HomeScreenListItem(R.string.premium_48_hour_production,
				R.drawable.img_home_48_hour_production, FOURTY_EIGHT_HOURS_PRODUCTION);
		options.add(fourtyEightHoursProduction);
	}

	private void addVacationMode() {
		HomeScreenListItem vacationMode = new HomeScreenListItem(R.string.premium_vacation_mode,
				R.drawable.img_home_vacantion_mode, VACATION_MODE);
		options.add(vacationMode);
	}

	private void addBuyDiamonds() {
		HomeScreenListItem buyDiamonds = new HomeScreenListItem(R.string.premium_buy_diamonds,
				R.drawable.img_home_buy_diamonds, BUY_DIAMONDS);
		options.add(buyDiamonds);
	}

	private void addBuyDiamondsForAFriend() {
		HomeScreenListItem buyDiamondsForAFriend = new HomeScreenListItem(R.string.premium_buy_diamonds_for_a_friend,
				R.drawable.img_home_buy_diamonds_for_friend, BUY_DIAMONDS_FOR_A_FRIEND);
		options.add(buyDiamondsForAFriend);
	}

	private void addHolidayProtection() {
		HomeScreenListItem holidayProtection = new HomeScreenListItem(R.string.premium_holiday_protection,
				R.drawable.img_home_holiday_protection, HOLIDAY_PROTECTION);
		options.add(holidayProtection);
	}

	private void addTransferDiamonds() {
		HomeScreenListItem transferDiamonds = new HomeScreenListItem(R.string.premium_transfer_diamonds,
				R.drawable.img_home_transfer_diamonds, TRANSFER_DIAMONDS);
		options.add(transferDiamonds);
	}

	private void addDonateForWorldCup() {
		HomeScreenListItem donateForWorldCup = new HomeScreenListItem(R.string.premium_donate_for_world_cup,
				R.drawable.img_home_donate_to_world_cup, DONATE_FOR_WORLD_CUP);
		options.add(donateForWorldCup);
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.premium);
	}

	@Override
	protected void dispatchListItemClick(View view, int position, HomeScreenListItem item) {
		super.dispatchListItemClick(view, position, item);
		switch (item.itemId) {
		case PREMIUM:
			controller.loadPremium(params);
			break;
		case TEN_HOURS_PRODUCTION:
			controller.loadTenHoursIncome(params);
			break;
		case VACATION_MODE:
			controller.loadVacantionMod(params);
			break;
		case RESOURCE_CASKETS:
			controller.loadResourceCaskets(params);
			break;
		case BUY_DIAMONDS:
			// The flag is written into params itself, so it stays there for later controller calls
			// that are passed the same bundle.
			params.putBoolean("from_premium_home", true);
			controller.openBuyDiamonds(params);
			break;
		case BUY_DIAMONDS_FOR_A_FRIEND:
			// Marks the player search as opened from the premium menu.
			params.putInt("arg_from", PlayersSearchView.FROM_PREMIUM);
			controller.openBuyDiamondsForFriend(params);
			break;
		case FOURTY_EIGHT_HOURS_PRODUCTION:
			controller.loadForthyEightHoursIncome(params);
			break;
		case HOLIDAY_PROTECTION:
			controller.loadHolidayProtection(params);
			break;
		case TRANSFER_DIAMONDS:
			controller.loadDiamondsTransfer(params);
			break;
		case DONATE_FOR_WORLD_CUP:
			controller.loadDiamondsDonate(params);
			break;
		default:
			break;
		}
	}

	@Override
	public void refresh(Bundle b) {
		super.refresh(b);
		if (params == null) {
			params = new Bundle();
		}
		params.putAll(b);
		controller.reloadPremium(params);
	}

	@Override
	public void onTimerFinished(int subscriberKey) {
		promotionTimerImageLayout.setVisibility(View.GONE);
	}
}
