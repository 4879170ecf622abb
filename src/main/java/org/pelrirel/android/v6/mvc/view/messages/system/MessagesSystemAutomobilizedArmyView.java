/*
 * Lists the locations where an army was mobilized, one row per location, each with the location
 * name and a grid of its units. AbstractListView takes rows from getItems and the row layout from
 * getListItemViewLayoutId, then calls prepareItem for each row. prepareItem builds a new
 * ItemAdapter over that location's ArmyItem array. ArmyProvider renders every item as a UnitView.
 */
package org.pelrirel.android.v6.mvc.view.messages.system;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemAdapter;
import org.pelrirel.android.v6.custom.adapter.ViewProvider;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.mvc.controller.messages.system.MessagesSystemCategoryController;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAutomobilizedArmyEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAutomobilizedArmyEntity.LocationsItem;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAutomobilizedArmyEntity.LocationsItem.ArmyItem;
import org.pelrirel.android.v6.mvc.view.AbstractListView;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.UnitView;

public class MessagesSystemAutomobilizedArmyView
		extends
		AbstractListView<MessagesSystemAutomobilizedArmyEntity, MessagesSystemCategoryController, MessagesSystemAutomobilizedArmyEntity.LocationsItem> {

	@Override
	protected void initUI(View rootView) {
		super.initUI(rootView);
		// Items are disabled and the divider is removed; swiping and scrolling are also switched
		// off by the overrides below.
		setItemsEnabled(false);
		disableDivider();
	}

	@Override
	protected void prepareItem(View view, int pos, LocationsItem item) {
		prepareTitle(view, item);
		prepareGrid(view, item);
	}

	private void prepareGrid(View view, LocationsItem item) {
		ExpandableHeightGridView gridView = (ExpandableHeightGridView) view.findViewById(R.id.grid_view);
		// A new provider and adapter are made for each row, so a row view reused by the list never
		// keeps another location's units.
		ArmyProvider viewProvider = new ArmyProvider();
		ArmyItem[] army = item.getArmy();
		ItemAdapter<ArmyItem> adapter = new ItemAdapter<ArmyItem>(getActivity(), viewProvider, army);
		gridView.setAdapter(adapter);
	}

	private void prepareTitle(View view, LocationsItem item) {
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(item.getName());
	}

	@Override
	protected LocationsItem[] getItems() {
		return model.getLocations();
	}

	@Override
	protected int getListItemViewLayoutId(int pos) {
		return R.layout.move_army_armies_item;
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.msg_army_mobilization);
	}
	
	@Override
	protected boolean getShouldBeScrollable() {
		return false;
	}

	private class ArmyProvider implements ViewProvider<MessagesSystemAutomobilizedArmyEntity.LocationsItem.ArmyItem> {
		@Override
		public View getView(LayoutInflater inflater, int position,
				org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAutomobilizedArmyEntity.LocationsItem.ArmyItem item,
				View convertView, ViewGroup parent) {
			// The cast holds as long as the grid only hands back views this provider created; a
			// null convertView is replaced by a new UnitView bound to the activity.
			UnitView view = (UnitView) convertView;
			if (view == null) {
				view = new UnitView(getActivity());
			}
			view.setView(item);
			return view;
		}
	}
}
