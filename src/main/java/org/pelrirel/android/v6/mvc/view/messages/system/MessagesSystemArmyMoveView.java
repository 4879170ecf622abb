/*
 * Shows a moved-army system message as a bare army grid. The footer and message text are hidden at
 * init, updateUI adds the grid after the parent's update, and taps do nothing.
 */
package org.pelrirel.android.v6.mvc.view.messages.system;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemArmyMovePartSuccessEntity;

public class MessagesSystemArmyMoveView extends MessagesSystemShowArmyView<MessagesSystemArmyMovePartSuccessEntity> {
	
	@Override
	protected void updateUI() {
		super.updateUI();
		prepareGrid(model.getArmy());
	}
	
	@Override
	protected void initUI(View rootView) {
		super.initUI(rootView);
		hideFooter();
		messageView.setVisibility(View.GONE);
	}
	
	@Override
	protected String getTitle() {
		return getRealString(R.string.system_message_moved_army);
	}
	
	@Override
	public void onClick(View v) {
	}

	@Override
	protected void prepareMessage() {
	}
}
