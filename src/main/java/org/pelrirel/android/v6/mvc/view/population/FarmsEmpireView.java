/*
 * Renders one row per holding from a FarmsEmpireEntity as a list without dividers and with items
 * disabled, under a header layout and a farms title. For each item, prepareItem writes the holding
 * number with a type icon, then population, level, losses and growth, and colours the last two by
 * sign. It gives a gold background to the row whose id equals
 * PelriRelV6App.getCurrentSettlemetnId. Icon side and highlight padding follow
 * CustomLocaleUtil.isRTL, so the decoration sits on the mirrored side in right-to-left layouts.
 */
package org.pelrirel.android.v6.mvc.view.population;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.population.FarmsController;
import org.pelrirel.android.v6.mvc.entity.population.FarmsEmpireEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabListView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.NumberUtils;

public class FarmsEmpireView extends TabListView<FarmsEmpireEntity, FarmsController, FarmsEmpireEntity.HoldingsItem> {


	@Override
	protected void prepareItem(View view, int position, FarmsEmpireEntity.HoldingsItem item) {
		// province name and type
		prepareProvinceNameAndType(view, item);
		// province population
		prepareProvincePopulation(view, item);
		// province level
		prepareProvinceLevel(view, item);
		// province losses
		prepareProvinceLosses(view, item);
		//province growth
		prepareProvinceGrowth(view, item);
		// highlighted current province
		prepareHighlightedCurrentProvince(view, item);
	}

	private void prepareProvinceNameAndType(View view, FarmsEmpireEntity.HoldingsItem item) {
		TextView tvProvinceName = (TextView) view.findViewById(R.id.farms_province_number);
		int provinceNumber = item.getNumber();
		String provinceNumberStr = String.valueOf(provinceNumber);
		int itemType = item.getType();
		// IconUtils maps the holding type to a drawable resource id. In right-to-left mode it goes
		// into the right slot, otherwise the left, and each 0 argument leaves that side without a
		// drawable.
		int holdingIcon = IconUtils.getHoldingIconForPopulation(itemType);
		if (CustomLocaleUtil.isRTL()) {
			tvProvinceName.setCompoundDrawablesWithIntrinsicBounds(0, 0, holdingIcon, 0);
		} else {
			tvProvinceName.setCompoundDrawablesWithIntrinsicBounds(holdingIcon, 0, 0, 0);
		}
		tvProvinceName.setText(provinceNumberStr);
	}

	private void prepareProvincePopulation(View view, FarmsEmpireEntity.HoldingsItem item) {
		TextView tvProvincePopulation = (TextView) view.findViewById(R.id.farms_population);
		int population = item.getPopulation();
		String formatPopulation = NumberUtils.formatNumberWithSpaces(population);
		tvProvincePopulation.setText(formatPopulation);
	}

	private void prepareProvinceLevel(View view, FarmsEmpireEntity.HoldingsItem item) {
		TextView tvProvinceNumber = (TextView) view.findViewById(R.id.farms_number);
		tvProvinceNumber.setText(String.valueOf(item.getLevel()));
	}

	private void prepareProvinceLosses(View view, FarmsEmpireEntity.HoldingsItem item) {
		TextView tvProvinceLosses = (TextView) view.findViewById(R.id.farms_losses);
		// Losses and growth are printed with String.valueOf, not the number formatter, so a value
		// such as -12 appears as the plain text -12.
		tvProvinceLosses.setText(String.valueOf(item.getLosses()));
		tvProvinceLosses.setTextColor(getModifierColor(item.getLosses()));
	}

	private void prepareProvinceGrowth(View view, FarmsEmpireEntity.HoldingsItem item) {
		TextView tvProvinceGrowth = (TextView) view.findViewById(R.id.farms_growth);
		tvProvinceGrowth.setText(String.valueOf(item.getGrowth()));
		tvProvinceGrowth.setTextColor(getModifierColor(item.getGrowth()));
	}

	/**
	 * Picks a colour by sign: -12 gives red, 7 gives green and 0 gives the default text colour for
	 * the background.
	 */
	private int getModifierColor(int modifierValue) {
		return modifierValue < 0 ? getResources().getColor(R.color.TextColorRed)
				: modifierValue > 0 ? getResources().getColor(R.color.TextColorGreen) : getResources()
				.getColor(R.color.TextColorInDefaultBackground);
	}

	private void prepareHighlightedCurrentProvince(View view, FarmsEmpireEntity.HoldingsItem item) {
		// The row whose id matches the current settlement gets the gold background and 5 dp of
		// padding on the side away from the icon: left in right-to-left layouts, right otherwise.
		if (PelriRelV6App.getCurrentSettlemetnId() == item.getId()) {
			view.setBackgroundResource(R.color.BackgroundTransparentGold);
			if(CustomLocaleUtil.isRTL()) {
				view.setPadding(dpToPx(5), 0,  0, 0);
			} else {
				view.setPadding(0, 0,  dpToPx(5), 0);
			}
		} else {
			// Resource id 0 removes the background, so a row view that was gold before loses the
			// highlight when it is prepared for another item.
			view.setBackgroundResource(0);
		}
	}

	@Override
	protected int getListHeaderViewLayoutId() {
		return R.layout.component_farms_empire_header;
	}

	@Override
	protected FarmsEmpireEntity.HoldingsItem[] getItems() {
		return model.getHoldings();
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return R.layout.component_farms_holder;
	}

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getString(R.string.farms_farms);
	}

	@Override
	public void initUI(View view) {
		// After the base setup, the list is switched to no dividers and disabled items.
		super.initUI(view);
		disableDivider();
		setItemsEnabled(false);
	}

	@Override
	protected boolean isDialog() {
		return true;

	}


}
