/*
 * Shows one member's unit trainings as a tab list with live countdowns. The timer list base asks
 * getItems for the model's trainings and calls prepareItem for each row, which fills in the
 * province with a type pictogram, the unit name, the count and a status of pending, a countdown,
 * or trained. The base reads and writes each item's remaining seconds through getTimeLeftForItem
 * and setTimeLeftForItem, and treats only values above zero as running. When a timer ends while
 * the view is visible, refresh asks the controller to reload using the "userId" string in params.
 * onDestroy stops the adapter's timer.
 */
package org.pelrirel.android.v6.mvc.view.alliance.members;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.TimerItemAdapter;
import org.pelrirel.android.v6.mvc.controller.alliance.members.AllianceMemberTrainingsTabController;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAmiesEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabTimerListView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.DateUtils;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.NumberUtils;

public class AllianceMemberTrainingsTabView
		extends
		TabTimerListView<AllianceMemberAmiesEntity, AllianceMemberTrainingsTabController, AllianceMemberAmiesEntity.TrainingsItem> {
	private TextView userName;

	@Override
	public void initUI(View view) {
		// Items are switched off before super.initUI runs, so the base setup already sees them as
		// disabled.
		setItemsEnabled(false);
		super.initUI(view);
		disableDivider();
	}

	@Override
	protected void updateUI() {
		super.updateUI();
		String name = model.getUserName();
		userName.setText(name);
	}

	@Override
	protected AllianceMemberAmiesEntity.TrainingsItem[] getItems() {
		return model.getTrainings();
	}

	@Override
	protected int getListHeaderViewLayoutId() {
		return R.layout.header_alliance_member_traings;
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return R.layout.item_alliance_member_tainings;
	}

	@Override
	protected void prepareItem(View view, int position, AllianceMemberAmiesEntity.TrainingsItem item) {
		prepareProvince(view, item);
		prepareUnit(view, item);
		prepareCount(view, item);
		prepareStatus(view, item);
	}

	private void prepareProvince(View view, AllianceMemberAmiesEntity.TrainingsItem item) {
		TextView province = (TextView) view.findViewById(R.id.training_province);
		province.setText(item.getProvince());
		int pictogramId = IconUtils.getDefaultPictogram(item.getType());
		// Puts the pictogram on the starting side of the text: right for right-to-left locales and
		// left otherwise.
		if (CustomLocaleUtil.isRTL()) {
			province.setCompoundDrawablesWithIntrinsicBounds(0, 0, pictogramId,
					0);
		} else {
			province.setCompoundDrawablesWithIntrinsicBounds(pictogramId, 0, 0,
					0);
		}
	}

	private void prepareUnit(View view, AllianceMemberAmiesEntity.TrainingsItem item) {
		TextView unit = (TextView) view.findViewById(R.id.training_unit);
		unit.setText(item.getName());
	}

	private void prepareCount(View view, AllianceMemberAmiesEntity.TrainingsItem item) {
		TextView count = (TextView) view.findViewById(R.id.training_count);
		int unitCount = item.getCount();
		count.setText(NumberUtils.formatNumberWithSpaces(unitCount));
	}

	private void prepareStatus(View view, AllianceMemberAmiesEntity.TrainingsItem item) {
		TextView status = (TextView) view.findViewById(R.id.training_status);
		// Pending takes priority, so its remaining time is not looked at.
		if (item.getIsPending()) {
			status.setText(getRealString(R.string.alliance_members_training_pending));
		} else {
			int timeLeft = item.getTimeLeft();
			if (timeLeft > 0) {
                // Converts seconds to milliseconds, so 90 gives 90000; the int product is exact
                // only up to 2147483 seconds.
                int milSecondsLeft = timeLeft * 1000;
				String timeLeftAsString = DateUtils.getTimerString(milSecondsLeft, true);
				status.setText(timeLeftAsString);
			} else {
				status.setText(getRealString(R.string.alliance_members_training_trained));
			}
		}
	}

	@Override
	protected void setTimeLeftForItem(AllianceMemberAmiesEntity.TrainingsItem item, long secondsLeft) {
		// Narrows the base's long seconds to the int field that prepareStatus and
		// isItemTimerActive read.
		item.setTimeLeft((int) secondsLeft);
	}

	@Override
	protected long getTimeLeftForItem(AllianceMemberAmiesEntity.TrainingsItem item) {
		return item.getTimeLeft();
	}

	@Override
	protected boolean isItemTimerActive(AllianceMemberAmiesEntity.TrainingsItem item) {
		// Zero or negative time counts as finished, which matches the "trained" status in
		// prepareStatus.
		return item.getTimeLeft() > 0;
	}

	@Override
	public void onItemTimerFinished(AllianceMemberAmiesEntity.TrainingsItem item) {
		if (isVisible()) {
			// Reloads with the view's current params, which sends the controller request in
			// refresh again.
			refresh(params);
		}
	}

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	protected void setListHeaderListeners(View view) {
		// The header hook is used to bind the user-name view, so updateUI needs it to have run
		// before it sets the name.
		userName = (TextView) view.findViewById(R.id.member_training_user_name);
	}

	@Override
	public void refresh(Bundle params) {
		super.refresh(params);
		// Reads this.params after super.refresh has run; without a "userId" key no reload is
		// requested.
		if (this.params != null && this.params.containsKey("userId")) {
			String userId = this.params.getString("userId");
			controller.refresh(userId);
		}
	}

	@Override
	public void onDestroy() {
		// Casts the adapter to TimerItemAdapter so its countdown stops ticking once the view is
		// destroyed.
		super.onDestroy();
		((TimerItemAdapter) adapter).stopTimer();
	}

}
