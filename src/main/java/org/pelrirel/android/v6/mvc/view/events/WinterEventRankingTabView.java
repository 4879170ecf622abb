/*
 * Winter ranking tab: reuses the shared ranking tab, adds the total-hits icon at the left of the
 * upper hits header and labels the third column with the points string.
 */
package org.pelrirel.android.v6.mvc.view.events;

import android.view.View;

import org.pelrirel.android.v6.R;

public class WinterEventRankingTabView extends SpecialEventAbstractRankingTabView {

    @Override
    protected void initUI(View view) {
        super.initUI(view);
        upperHeaderHits.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wb_header_total_hits, 0, 0, 0);
    }

    @Override
    protected String getThirdColumnLabel() {
        return getRealString(R.string.points);
    }

}
