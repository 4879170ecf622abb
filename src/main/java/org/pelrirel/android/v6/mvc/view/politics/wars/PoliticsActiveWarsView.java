/*
 * Labels the shared war list for active wars: the title, the empty-list text and the four column
 * headings (aggressor, defender and each side's points) come from string resources, while loading
 * the items and filling each row are inherited from PoliticsWarsView.
 */
package org.pelrirel.android.v6.mvc.view.politics.wars;

import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.politics.wars.PoliticsWarsController;
import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsActiveWarsEntity;

public class PoliticsActiveWarsView extends PoliticsWarsView<PoliticsActiveWarsEntity, PoliticsWarsController> {

	@Override
	protected String getTitle() {
		return getRealString(R.string.politics_active_wars);
	}

	@Override
	protected void setTextInViews(TextView aggressorView,
			TextView defenderView, TextView aggressorPointsView,
			TextView defenderPointsView) {
		// Called for every row as it is prepared, so each row's headings are written again rather
		// than once.
		aggressorView.setText(getRealString(R.string.politics_aggressor));
		defenderView.setText(getRealString(R.string.politics_defender));
		aggressorPointsView.setText(getRealString(R.string.politics_aggressor_mp));
		defenderPointsView.setText(getRealString(R.string.politics_defender_mp));
	}

	@Override
	protected String getEmptyListMsg() {
		return getRealString(R.string.politics_no_active_wars);
	}
}
