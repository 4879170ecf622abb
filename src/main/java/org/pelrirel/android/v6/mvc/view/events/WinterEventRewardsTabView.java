/*
 * Winter rewards tab: sets the winter top picture once the base class has found topPicture, and
 * uses the snow icon for rule and goal lines.
 */
package org.pelrirel.android.v6.mvc.view.events;

import android.view.View;

import org.pelrirel.android.v6.R;

public class WinterEventRewardsTabView extends SpecialEventAbstractRewardTabView {

    @Override
    protected void initUI(View view) {
        super.initUI(view);
        topPicture.setImageResource(R.drawable.top_picture_winter);
    }

    @Override
    protected int getRuleIconResId() {
        return R.drawable.snow_icon;
    }

}
