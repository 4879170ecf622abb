/*
 * Renders a divider-free list of holdings from a HousesEmpireEntity, one row per item with items
 * disabled, below a header layout and a houses title. prepareItem fills a row with the holding
 * number and type icon, then population, limit and time to reach the limit. It colours the row
 * gold when its id equals PelriRelV6App.getCurrentSettlemetnId and clears the background
 * otherwise. The tab is not swipeable and reports itself as a dialog.
 */
package org.pelrirel.android.v6.mvc.view.population;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.population.HousesController;
import org.pelrirel.android.v6.mvc.entity.population.HousesEmpireEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabListView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.NumberUtils;

public class HousesEmpireView extends TabListView<HousesEmpireEntity, HousesController, HousesEmpireEntity.HoldingsItem> {

	@Override
	protected void prepareItem(View view, int position, HousesEmpireEntity.HoldingsItem item) {
		prepareProvinceNameType(view, item);
		prepareProvincePopulation(view, item);
		prepareProvinceLimit(view, item);
		prepareProvinceReachLimit(view, item);
		// Setting resource 0 in the other branch removes a gold background left on the same row
		// view from earlier use; unlike the farms list, no padding is changed here.
		if (PelriRelV6App.getCurrentSettlemetnId() == item.getId()) {
			view.setBackgroundResource(R.color.BackgroundTransparentGold);
		} else {
			view.setBackgroundResource(0);
		}
	}

	private void prepareProvinceReachLimit(View view, HousesEmpireEntity.HoldingsItem item) {
		TextView tvProvReachLimit = (TextView) view.findViewById(R.id.tvHousesReachLimit);
		String reachingLimitAfter = item.getReachingLimitAfter();
		// Same rule as the current houses tab: null or the exact text "0" shows "-", and anything
		// else is shown verbatim. Checking null first keeps equals from being called on null.
		if(reachingLimitAfter == null || reachingLimitAfter.equals("0")) {
			tvProvReachLimit.setText("-");
		} else {
			tvProvReachLimit.setText(reachingLimitAfter);
		}
	}

	private void prepareProvinceLimit(View view, HousesEmpireEntity.HoldingsItem item) {
		TextView tvProvLimit = (TextView) view.findViewById(R.id.tvHousesLimit);
		int limit = item.getLimit();
		String formatNumberWithSpaces = NumberUtils.formatNumberWithSpaces(limit);
		tvProvLimit.setText(formatNumberWithSpaces);
	}

	private void prepareProvincePopulation(View view, HousesEmpireEntity.HoldingsItem item) {
		TextView tvProvPopulation = (TextView) view.findViewById(R.id.tvHousesPop);
		int population = item.getPopulation();
		String populationNumberFormatted = NumberUtils.formatNumberWithSpaces(population);
		tvProvPopulation.setText(populationNumberFormatted);
	}

	private void prepareProvinceNameType(View view, HousesEmpireEntity.HoldingsItem item) {
		TextView tvProvName = (TextView) view.findViewById(R.id.tvHousesProvinceNum);
		int number = item.getNumber();
		String numberStr = String.valueOf(number);
		tvProvName.setText(numberStr);

		int type = item.getType();
		int holdingIconForPopulation = IconUtils.getHoldingIconForPopulation(type);
		// The icon goes on the right side in right-to-left layouts and on the left otherwise; each
		// 0 argument leaves that side empty.
		if (CustomLocaleUtil.isRTL()) {
			tvProvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, holdingIconForPopulation, 0);
		} else {
			tvProvName.setCompoundDrawablesWithIntrinsicBounds(holdingIconForPopulation, 0, 0, 0);
		}
		// setCompoundDrawablePadding takes pixels, so this gap is 5 px whatever the screen
		// density.
		tvProvName.setCompoundDrawablePadding(5);
	}

	@Override
	protected HousesEmpireEntity.HoldingsItem[] getItems() {
		return model.getHoldings();
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return R.layout.list_item_houses_global;
	}

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.houses_name);
	}

	@Override
	public void initUI(View view) {
		super.initUI(view);
		disableDivider();
		setItemsEnabled(false);
	}

	@Override
	protected int getListHeaderViewLayoutId() {
		return R.layout.population_houses_global;
	}

	@Override
	protected boolean isDialog() {
		return true;
	}

}
