/*
 * Premium purchase screen showing the diamond balance, whether premium is active along with its
 * remaining time and expiry, a list of premium packages with activate or extend buttons, and a
 * read-only list of bonuses. initUI binds the header and info widgets and creates one adapter per
 * list over that list's own backing collection. updateUI refills both collections from the model's
 * arrays and then updates the info block. Tapping a package button compares the current balance
 * with that package's price. If the balance covers the price, the controller activates or extends
 * that package type; otherwise a not-enough-diamonds dialog appears.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ExpandableHeightListView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumActivateExtendController;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumActivateExtendEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public class PremiumActivateExtendView extends AbstractView<PremiumActivateExtendEntity,
		PremiumActivateExtendController> {

	/**
	 * Thresholds in seconds that pick the unit for the remaining premium time.
	 */
	private static final int ONE_MINUTE = 60;
	private static final int ONE_HOUR = 3600;
	private static final int ONE_DAY = 86400;

	private TextView premiumExpireDate;
	private TextView premiumTimeLeft;
	private TextView diamonds;

	private ImageView crown;
	private ImageView crownCentered;

	private ExpandableHeightListView premiumPackagesView;
	private PremiumAdapter premiumPackagesAdapter;
	/**
	 * The adapter holds a reference to this same list, so updates must clear and refill it in
	 * place; assigning a new list would leave the adapter showing the old one.
	 */
	private List<Serializable> premiumPackages;

	private ExpandableHeightListView premiumBonusesView;
	private PremiumAdapter premiumBonusesAdapter;
	private List<Serializable> premiumBonuses;

	public PremiumActivateExtendView() {
		baseHeaderLayout = R.layout.view_premium_header;
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.premium);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.view_premium_activate_and_extend;
	}

	@Override
	protected void initUI(View view) {
		initHeader(view);
		initPremiumInfoUI(view);
		initPremiumItemsUI(view);
		initBonusItemsUI(view);
	}

	private void initHeader(View view) {
		diamonds = (TextView) view.findViewById(R.id.premium_diamonds_owned);
	}

	private void initPremiumInfoUI(View view) {
		crown = (ImageView) view.findViewById(R.id.premium_crown_iv);
		crownCentered = (ImageView) view.findViewById(R.id.premium_crown_centered_iv);
		premiumTimeLeft = (TextView) view.findViewById(R.id.premium_expires_tv);
		premiumExpireDate = (TextView) view.findViewById(R.id.premium_activate_until_tv);
	}

	private void initPremiumItemsUI(View view) {
		premiumPackages = new ArrayList<Serializable>();
		premiumPackagesAdapter = new PremiumAdapter(premiumPackages);
		premiumPackagesView = (ExpandableHeightListView) view
				.findViewById(R.id.premium_packages_lv);
		premiumPackagesView.setAdapter(premiumPackagesAdapter);
	}

	private void initBonusItemsUI(View view) {
		premiumBonuses = new ArrayList<Serializable>();
		premiumBonusesAdapter = new PremiumAdapter(premiumBonuses);
		premiumBonusesView = (ExpandableHeightListView) view
				.findViewById(R.id.premium_bonuses_lv);
		// The bonus list has no dividers and is disabled, so its rows are for display only.
		premiumBonusesView.setDividerHeight(0);
		premiumBonusesView.setEnabled(false);
		premiumBonusesView.setAdapter(premiumBonusesAdapter);
	}

	@Override
	protected void updateUI() {
		updateHeader();
		updatePremiumPackages();
		updatePremiumBonuses();
		updatePremiumInfo();
	}

	private void updateHeader() {
		String diamondsCount = NumberUtils.formatNumberWithSpaces(model.getAvailableDiamonds());
		diamonds.setText(diamondsCount);
	}

	private void updatePremiumPackages() {
		// Clearing first makes repeated updates replace the rows instead of appending to them;
		// notifyDataSetChanged then redraws the list from the refilled data.
		premiumPackages.clear();
		Collections.addAll(premiumPackages, model.getPremium());
		premiumPackagesAdapter.notifyDataSetChanged();
	}

	private void updatePremiumBonuses() {
		premiumBonuses.clear();
		Collections.addAll(premiumBonuses, model.getBonus());
		premiumBonusesAdapter.notifyDataSetChanged();
	}

	private void updatePremiumInfo() {
		// With premium, the small crown and the time-left and expiry texts are shown; without
		// premium, only the centered crown is shown.
		if (model.getHasPremium()) {
			crownCentered.setVisibility(View.GONE);
			crown.setVisibility(View.VISIBLE);
			premiumExpireDate.setVisibility(View.VISIBLE);
			premiumTimeLeft.setVisibility(View.VISIBLE);
			setPremiumTimeLeft();
			setPremiumExpireDate();
		} else {
			crownCentered.setVisibility(View.VISIBLE);
			crown.setVisibility(View.GONE);
			premiumExpireDate.setVisibility(View.GONE);
			premiumTimeLeft.setVisibility(View.GONE);
		}
	}

	private void setPremiumExpireDate() {
		String expireDate = CustomLocaleUtil.formatWithLocale(
				getRealString(R.string.premium_expire_date), model.getExpireDate());
		premiumExpireDate.setText(expireDate);
	}

	/**
	 * Picks the largest unit that the remaining seconds strictly exceed and divides with integer
	 * division, dropping the remainder. For example, 90000 gives 1 day, exactly 86400 gives 24
	 * hours, 3700 gives 1 hour and 45 stays 45 seconds.
	 */
	private void setPremiumTimeLeft() {
		int timeLeft = model.getTimeLeft();
		if (timeLeft > ONE_DAY) {
			timeLeft /= ONE_DAY;
			String daysLeft =
					CustomLocaleUtil.formatWithLocale(getRealString(R.string.premium_days_left), timeLeft);
			premiumTimeLeft.setText(daysLeft);
		} else if (timeLeft > ONE_HOUR) {
			timeLeft /= ONE_HOUR;
			String hoursLeft =
					CustomLocaleUtil.formatWithLocale(getRealString(R.string.premium_hours_left), timeLeft);
			premiumTimeLeft.setText(hoursLeft);
		} else if (timeLeft > ONE_MINUTE) {
			timeLeft /= ONE_MINUTE;
			String minutesLeft =
					CustomLocaleUtil.formatWithLocale(getRealString(R.string.premium_minutes_left), timeLeft);
			premiumTimeLeft.setText(minutesLeft);
		} else {
			String secondsLeft =
					CustomLocaleUtil.formatWithLocale(getRealString(R.string.premium_seconds_left), timeLeft);
			premiumTimeLeft.setText(secondsLeft);
		}
	}

	/**
	 * One class serves both lists and draws a package row or a bonus row depending on each item's
	 * runtime type.
	 */
	private class PremiumAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<Serializable> items;

		PremiumAdapter(List<Serializable> items) {
			this.items = items;
			// Takes the inflater from the hosting activity, so the adapter can only be built while
			// the view has an activity, as it does during initUI.
			inflater = getActivity().getLayoutInflater();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		/**
		 * The positive button calls the controller's openBuyDiamonds. Closing the dialog, by any
		 * button or otherwise, calls enableRoot.
		 */
		public void showInsufficientDiamondsDialog(int availableDiamonds, int cost) {
			final Class c = NotEnoughDiamondsDialog.class;
			Bundle args = NotEnoughDiamondsDialog.createNotEnoughDialog(availableDiamonds, cost);

			BaseDialog dialog = DialogFactory.createDialog(c, args, new BaseDialog.DialogListener() {
				@Override
				public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
					if (viewId == DialogScreen.BUTTON_POSITIVE) {
						controller.openBuyDiamonds();
					}
				}
			});

			dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
				@Override
				public void onClose(DialogInterface dialog) {
					enableRoot();
				}
			});

			dialog.show(getFragmentManager(), "DIAMONDS");
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// Each call inflates a fresh row for the item's type and then reads the row data from
			// the model array at the same position. That lookup matches the list because the
			// update methods copy those arrays in order.
			if (items.get(position) instanceof PremiumActivateExtendEntity.PremiumItem) {
				view = inflater.inflate(R.layout.list_item_premium_activate_and_extend, null);

				PremiumActivateExtendEntity.PremiumItem premiumPackage
						= model.getPremium()[position];

				String duration = premiumPackage.getPeriod();
				setPremiumDuration(view, duration);

				final int cost = premiumPackage.getPrice();
				setPremiumCost(view, cost);

				final String tag = premiumPackage.getType();
				// The package type becomes the button tag, and the click handler reads it back to
				// tell the controller which package to activate or extend.
				setActivateExtendButton(view, tag, cost);
			} else if (items.get(position) instanceof PremiumActivateExtendEntity.BonusItem) {
				view = inflater.inflate(R.layout.list_item_premium_bonuses, null);

				String description = model.getBonus()[position].getDescription();
				setBonusDescription(view, description);
			}

			return view;
		}

		private void setPremiumDuration(View view, String duration) {
			TextView durationView = (TextView) view.findViewById(R.id.premium_duration_tv);
			durationView.setText(duration);
		}

		private void setPremiumCost(View view, int cost) {
			TextView costView = (TextView) view.findViewById(R.id.premium_cost_tv);
			costView.setText(NumberUtils.formatNumberWithSpaces(cost));
		}

		private void setActivateExtendButton(View view, String tag, final int premiumCost) {
			Button activateOrExtend = (Button) view.findViewById(R.id.premium_activate_or_extend_bt);
			// The label follows the same has-premium flag that drives the info block: extend when
			// premium is active, activate otherwise.
			if (model.getHasPremium()) {
				activateOrExtend.setText(R.string.premium_extend);
			} else {
				activateOrExtend.setText(R.string.premium_activate);
			}
			activateOrExtend.setTag(tag);
			activateOrExtend.setOnClickListener(new AbstractOnClickListener() {
				@Override
				public void onClickInternal(View view) {
					// The balance is read at click time, not when the row was built, so it
					// reflects the latest model. A balance equal to the price is enough: 100
					// diamonds against a cost of 100 proceeds, while 99 opens the dialog.
					int availableDiamonds = model.getAvailableDiamonds();
					if (availableDiamonds < premiumCost) {
						showInsufficientDiamondsDialog(availableDiamonds, premiumCost);
					} else {
						// the button tag holds the premium package type
						String type = view.getTag().toString();
						controller.activateOrExtend(type);
					}
				}
			});
		}

		private void setBonusDescription(View view, String description) {
			TextView bonus = (TextView) view.findViewById(R.id.premium_bonus_description_tv);
			bonus.setText(description);
		}
	}
}
