/*
 * Extends the shared event rewards tab with a participant count in the list header, and sets its
 * own top picture and rule icon. The count view is found and made visible once in initUI. It is
 * then refreshed from the model on each updateUI, after the base refresh, so initUI must run
 * first.
 */
package org.pelrirel.android.v6.mvc.view.events;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.NumberUtils;

public class HalloweenEventRewardsTabView extends
		SpecialEventAbstractRewardTabView {

	private TextView participantsCount;

	@Override
	protected void initUI(View view) {
		super.initUI(view);
		participantsCount = (TextView) listViewHeader
				.findViewById(R.id.halloween_ranked_users);
		participantsCount.setVisibility(View.VISIBLE);
		topPicture.setImageResource(R.drawable.top_picture_halloween);
	}

	@Override
	protected void updateUI() {
		super.updateUI();
		participantsCount.setText(NumberUtils
				.formatNumberWithSpaces(model.getParticipants()));
	}

	@Override
	protected int getRuleIconResId() {
		return R.drawable.pumpkin_icon;
	}

}
