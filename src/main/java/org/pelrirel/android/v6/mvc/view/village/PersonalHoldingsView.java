/*
 * Groups the personal holdings of the village model held by a HoldingsView into titled categories,
 * each one rendered as a nested grid. update() rebuilds the categories from the current model, and
 * getItems() then hands them out as list rows. A click on a grid cell goes to that holding through
 * HoldingsView. For vassals the last flag is false, and for every other kind it is true.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.HoldingsGridAdapter;
import org.pelrirel.android.v6.mvc.entity.village.HoldingListItem;
import org.pelrirel.android.v6.mvc.entity.village.IPersonalHolding;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.util.NameUtils;

public class PersonalHoldingsView implements AdapterView.OnItemClickListener {
	private HoldingsView holdingsView;
	/**
	 * Sized for the five category kinds that initHoldingCategories can add.
	 */
	private List<HoldingsCategory> holdignsCategories = new ArrayList<HoldingsCategory>(5);

	public class HoldingsCategory implements HoldingListItem {
		public int categoryNameRId;
		public IPersonalHolding[] holdings;
	}

	PersonalHoldingsView(HoldingsView holdingsView) {
		this.holdingsView = holdingsView;
	}

	public void initHoldingCategories() {
		// Cleared first, so repeated updates never duplicate categories.
		holdignsCategories.clear();
		VillageEntity.Holdings.Personal personalHoldings = holdingsView.getModel().getHoldings().getPersonal();
		VillageEntity.Holdings.Personal.ProvincesItem[] provinces = personalHoldings.getProvinces();
		// Provinces are always added, even when the array is null, while the other four kinds are
		// skipped when null. The order is provinces, colonies, vassals, trading posts and military
		// posts.
		addCategory(VillageView.VILLAGE_PROVINCE, provinces);
		VillageEntity.Holdings.Personal.ColoniesItem[] colonies = personalHoldings.getColonies();
		if (colonies != null) {
			addCategory(VillageView.VILLAGE_COLONY, colonies);
		}
		VillageEntity.Holdings.Personal.VassalsItem[] vassals = personalHoldings.getVassals();
		if (vassals != null) {
			addCategory(VillageView.VILLAGE_VASSAL, vassals);
		}
		VillageEntity.Holdings.Personal.TradePostsItem[] tradePosts = personalHoldings.getTradePosts();
		if (tradePosts != null) {
			addCategory(VillageView.VILLAGE_TRADING_POST, tradePosts);
		}
		VillageEntity.Holdings.Personal.MilitaryPostsItem[] militaryPosts = personalHoldings.getMilitaryPosts();
		if (militaryPosts != null) {
			addCategory(VillageView.VILLAGE_MILITARY_POST, militaryPosts);
		}
	}

	private void addCategory(int holdingType, IPersonalHolding[] holdings) {
		HoldingsCategory category = new HoldingsCategory();
		category.categoryNameRId = NameUtils.getHoldingCategoryName(holdingType);
		category.holdings = holdings;
		holdignsCategories.add(category);
	}

	protected void update() {
		initHoldingCategories();
	}

	/**
	 * Creates a nested gridview of the personal holdings items and prepares it.
	 */
	protected void prepareItem(View itemView, int position, HoldingsCategory item) {
		setTitle(item, itemView);
		GridView holdingsContentView = (GridView) itemView.findViewById(R.id.holdings_view);
		holdingsContentView.setSelector(R.drawable.listitem_non_selectable);
		// A fresh adapter is built on every call, bound to the category's holdings and the model's
		// village id.
		HoldingsGridAdapter adapter = new HoldingsGridAdapter(holdingsView.getActivity(), item.holdings, holdingsView.getModel().getVillageId());
		holdingsContentView.setAdapter(adapter);
		holdingsContentView.setOnItemClickListener(this);
	}

	private void setTitle(HoldingsCategory holdingItem, View itemView) {
		TextView holdingHeaderTextView = (TextView) itemView.findViewById(R.id.holding_title);
		holdingHeaderTextView.setText(holdingsView.getRealString(holdingItem.categoryNameRId));
	}

	protected HoldingListItem[] getItems() {
		// Returns a new array each time, so callers get a snapshot that later changes to the list
		// do not touch.
		return holdignsCategories.toArray(new HoldingsCategory[0]);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		holdingsView.playButtonSound();
		// The clicked cell's tag must be an IPersonalHolding, or the cast throws a
		// ClassCastException.
		IPersonalHolding holdingItem = (IPersonalHolding) view.getTag();
		if (holdingItem instanceof VillageEntity.Holdings.Personal.VassalsItem) {
			showVassalMenu(holdingItem.getId());
		} else {
			visitHolding(holdingItem.getId());
		}
	}

	private void visitHolding(int holdingId) {
		holdingsView.goToHolding(holdingId, 1, true);
	}

	private void showVassalMenu(int holdingId) {
		holdingsView.goToHolding(holdingId, 1, false);
	}

}
