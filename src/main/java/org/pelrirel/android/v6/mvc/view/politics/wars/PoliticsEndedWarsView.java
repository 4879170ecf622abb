/*
 * Labels the shared war list for ended wars, giving it its own title and empty-list text. The same
 * four header slots that read aggressor and defender for active wars are relabelled winner and
 * loser here, so the row layout is reused unchanged.
 */
package org.pelrirel.android.v6.mvc.view.politics.wars;

import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.politics.wars.PoliticsWarsController;
import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsEndedWarsEntity;

public class PoliticsEndedWarsView extends PoliticsWarsView<PoliticsEndedWarsEntity, PoliticsWarsController> {

	@Override
	protected String getTitle() {
		return getRealString(R.string.politics_ended_wars);
	}

	@Override
	protected void setTextInViews(TextView aggressorView,
			TextView defenderView, TextView aggressorPointsView,
			TextView defenderPointsView) {
		// The aggressor slots carry the winner labels and the defender slots the loser labels.
		aggressorView.setText(getRealString(R.string.politics_winner));
		defenderView.setText(getRealString(R.string.politics_loser));
		aggressorPointsView.setText(getRealString(R.string.politics_winner_wp));
		defenderPointsView.setText(getRealString(R.string.politics_loser_wp));
	}

	@Override
	protected String getEmptyListMsg() {
		return getRealString(R.string.politics_no_ended_wars);
	}
}
