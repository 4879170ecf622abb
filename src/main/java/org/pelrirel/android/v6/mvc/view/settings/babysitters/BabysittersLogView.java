/*
 * Shows a read-only list of babysitter log entries taken from the model's babysitters array, with
 * one row per item showing its name and date. Rows cannot be selected. When there are no rows, a
 * "no logs" text takes the list's place.
 */
package org.pelrirel.android.v6.mvc.view.settings.babysitters;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.settings.babysitters.BabysittersLogController;
import org.pelrirel.android.v6.mvc.entity.settings.babysitters.BabysittersLogEntity;
import org.pelrirel.android.v6.mvc.view.AbstractListView;

public class BabysittersLogView
		extends
		AbstractListView<BabysittersLogEntity, BabysittersLogController, BabysittersLogEntity.BabysittersItem> {
	@Override
	protected void initUI(View view) {
		super.initUI(view);
		// Rows are display-only and are drawn with no divider between them.
		setItemsEnabled(false);
		setDivider(null, 0);
	}

	@Override
	protected void prepareItem(View view, int position,
			BabysittersLogEntity.BabysittersItem item) {
		TextView playerName = (TextView) view
				.findViewById(R.id.babysitter_log_player_name);
		String name = item.getName();
		playerName.setText(name);

		TextView date = (TextView) view
				.findViewById(R.id.babysitter_log_date);
		String dateStr = item.getDate();
		date.setText(dateStr);
	}

	@Override
	protected BabysittersLogEntity.BabysittersItem[] getItems() {
		return model.getBabysitters();
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return R.layout.list_item_babysitter_log;
	}

	@Override
	protected int getListHeaderViewLayoutId() {
		return R.layout.component_babysitter_log_header;
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.babysitter_log);
	}

	@Override
	protected void initEmptyView(View view) {
		TextView noItemsView = (TextView) view
				.findViewById(android.R.id.empty);
		String text = getRealString(R.string.no_babysitters_logs);
		noItemsView.setText(text);
		listView.setEmptyView(noItemsView);
	}

}
