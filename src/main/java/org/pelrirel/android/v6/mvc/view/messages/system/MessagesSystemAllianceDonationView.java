/*
 * Shows the army donated to an alliance in the shared army grid, with the net points subtracted,
 * and hides the footer.
 */
package org.pelrirel.android.v6.mvc.view.messages.system;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceDonationEntity;
import org.pelrirel.android.v6.util.NumberUtils;

public class MessagesSystemAllianceDonationView extends
		MessagesSystemShowArmyView<MessagesSystemAllianceDonationEntity> {

	@Override
	protected void initUI(View view) {
		super.initUI(view);
		hideFooter();
	}

	@Override
	protected void updateUI() {
		super.updateUI();
		prepareGrid(model.getArmy());
		prepareNetPoints();
	}

	private void prepareNetPoints() {
		// Inserts the subtracted net points, formatted with spaces between digit groups, into the
		// localized pattern.
		netPointsView.setText(String.format(getRealString(R.string.msg_net_points_alliance),
				NumberUtils.formatNumberWithSpaces(model.getNetPointsSubtracted())));
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.msg_alliance);
	}

	@Override
	public void onClick(View v) {

	}

}
