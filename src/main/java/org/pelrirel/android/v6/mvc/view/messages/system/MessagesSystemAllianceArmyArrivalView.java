/*
 * Shows the army from an alliance army arrival message in the shared army grid; a tap opens the
 * holding given by the model's id and type.
 */
package org.pelrirel.android.v6.mvc.view.messages.system;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceArmyArrivalEntity;

public class MessagesSystemAllianceArmyArrivalView extends
		MessagesSystemShowArmyView<MessagesSystemAllianceArmyArrivalEntity> {

	@Override
	protected String getTitle() {
		return getRealString(R.string.msg_alliance);
	}

	@Override
	protected void updateUI() {
		super.updateUI();
		prepareGrid(model.getArmy());
	}

	@Override
	public void onClick(View v) {
		onClickAction(model.getHoldingId(), model.getHoldingType());
	}

}
