/*
 * Adds an icon to the left of the points header after the base setup has run, and takes the third
 * column's header text from a string resource.
 */
package org.pelrirel.android.v6.mvc.view.events;

import android.view.View;

import org.pelrirel.android.v6.R;

public class HalloweenEventRankingTabView extends
		SpecialEventAbstractRankingTabView {

	@Override
	protected void initUI(View view) {
		super.initUI(view);
		upperHeaderHits.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.icon_bonbon, 0, 0, 0);
	}

	@Override
	protected String getThirdColumnLabel() {
		return getRealString(R.string.halloween_ranking_candies);
	}

}
