/*
 * Shows a relocation candidate as a list of colony rows between a header and a footer, with the
 * distance formatted from the model. initUI must run before updateUI, since updateUI writes to the
 * distance view it finds. One listener is shared by the footer's two buttons and chooses its
 * action by the clicked view's id. Changing location is gated by two model flags checked in order,
 * while viewing on the map hands the model's x and y to the controller.
 */
package org.pelrirel.android.v6.mvc.view.settings.relocation;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.settings.RelocationController;
import org.pelrirel.android.v6.mvc.entity.settings.RelocationEntity;
import org.pelrirel.android.v6.mvc.view.AbstractListView;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;

public class RelocationGenerateLocationView extends
		AbstractListView<RelocationEntity, RelocationController, RelocationEntity.ColonyItem> {
	private TextView distanceView;

	@Override
	protected void initUI(View view) {
		super.initUI(view);
		distanceView = (TextView) view.findViewById(R.id.relocation_distance_value);
		initFooter(view);
		setDivider(null, 0);
		// Rows are display-only, so taps on colony rows do nothing.
		setItemsEnabled(false);
	}

	@Override
	protected void updateUI() {
		super.updateUI();
		// Formats the distance with space grouping before showing it, and runs after the base
		// update has refreshed the list.
		int distance = model.getDistance();
		String distanceFormatted = NumberUtils.formatNumberWithSpaces(distance);
		distanceView.setText(distanceFormatted);
	}

	@Override
	protected void prepareItem(View view, int position, RelocationEntity.ColonyItem item) {
		TextView colonyIdView = (TextView) view.findViewById(R.id.relocation_colony_id);
		String colonyId = NumberUtils.formatNumberWithSpaces(item.getColonyId());
		// A one-character id is padded with two leading spaces to line up with wider ids; for
		// example colony 7 becomes "  7", while 12 is left unchanged.
		if (colonyId.length() <= 1) {
			colonyId = "  " + colonyId;
		}
		colonyIdView.setText(colonyId);

		TextView happinessView = (TextView) view.findViewById(R.id.relocation_colony_happiness);
		String happiness = NumberUtils.formatNumberWithSpaces(item.getHappiness());
		happinessView.setText(happiness);

		TextView efficiencyView = (TextView) view.findViewById(R.id.relocation_colony_efficiency);
		String efficiency = item.getEfficiency();
		efficiencyView.setText(efficiency);
	}

	private void initFooter(View view) {
		Button changeLocationBt = (Button) view.findViewById(R.id.relocation_change_location_bt);
		Button viewOnMapBt = (Button) view.findViewById(R.id.relocation_view_on_map_bt);
		AbstractView<RelocationEntity, RelocationController>.AbstractOnClickListener listener = new AbstractView<RelocationEntity, RelocationController>.AbstractOnClickListener() {
			@Override
			public void onClickInternal(View v) {
				switch (v.getId()) {
				case R.id.relocation_change_location_bt:
					// The general permission flag is checked before the conditions flag, so a
					// player who is not allowed at all sees that error rather than the
					// unmet-conditions one.
					if (!model.getCanChangeLocation()) {
						showErrorMessage(R.string.relocation_cannot_change_location);
					} else if (!model.getCanChangeLocationConditions()) {
						showErrorMessage(R.string.relocation_conditions_not_fulfilled);
					} else {
						showToast("Change location", 0, 0);
					}
					break;
				case R.id.relocation_view_on_map_bt:
					// The map opens at the candidate's own coordinates, read from the model at
					// click time.
					int x = model.getX();
					int y = model.getY();
					controller.openGlobalMapOnPosition(x, y);
					break;
				}

			}
		};
		// Both buttons share the same listener instance, which tells them apart by view id.
		viewOnMapBt.setOnClickListener(listener);
		changeLocationBt.setOnClickListener(listener);
	}

	@Override
	protected RelocationEntity.ColonyItem[] getItems() {
		return model.getColony();
	}

	@Override
	protected int getListItemViewLayoutId(int layoutType) {
		return R.layout.view_settings_generate_location_list_item;
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.relocation);
	}

	@Override
	protected int getFooterViewLayoutId() {
		return R.layout.view_settings_generate_location_footer;
	}

	@Override
	protected int getListHeaderViewLayoutId() {
		return R.layout.view_settings_generate_location_header;
	}
}
