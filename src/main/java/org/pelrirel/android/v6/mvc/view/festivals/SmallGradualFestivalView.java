/*
 * Gold-paid tab for small gradual festivals. It configures the base view before the base initUI
 * runs, and forwards single and start-all requests to the controller with the
 * SMALL_GRADUAL_FESTIVAL code.
 */
package org.pelrirel.android.v6.mvc.view.festivals;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.festivals.FestivalsEntity;

public class SmallGradualFestivalView extends FestivalsAbstractView {

    @Override
    public void initUI(View view) {
        // Title, currency and instant flag are set before super.initUI so the base view has them
        // when rows, the header and the rules message are built.
        String title = getRealString(R.string.festivals_small_gradual_festivals);
        setListTitle(title);
        setCurrency(R.drawable.img_res_gold);
        setIsInstant(Boolean.FALSE);
        super.initUI(view);
    }
    @Override
    protected void onStartClicked(int provinceId, int itemCountUsed) {
        controller.startSmallGradualSingle(SMALL_GRADUAL_FESTIVAL, provinceId,itemCountUsed);
    }

    @Override
    protected void setButtonStartEverywhere() {
        // Calling super first stops the timers and rebuilds the adapter before the controller
        // starts every province.
        super.setButtonStartEverywhere();
        controller.startSmallGradualStartAll(SMALL_GRADUAL_FESTIVAL);
    }

    @Override
    public void onItemTimerFinished(FestivalsEntity.ProvincesItem item) {
        // When a row's countdown ends, the data is reloaded only if the fragment is attached and
        // visible.
        if (isAdded() && isVisible()) {
            controller.loadSmallGradual(SMALL_GRADUAL_FESTIVAL);
        }
    }
}
