/*
 * Gold-paid tab for small instant festivals. It sets its title, currency and instant flag before
 * the base setup and stops any leftover adapter timer. It then rebuilds the adapter on every
 * update and forwards start requests with the SMALL_INSTANT_FESTIVAL code.
 */
package org.pelrirel.android.v6.mvc.view.festivals;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.TimerItemAdapter;
import org.pelrirel.android.v6.mvc.entity.festivals.FestivalsEntity;

public class SmallInstantFestivalView extends FestivalsAbstractView {

    @Override
	public void initUI(View view) {
        String title = getRealString(R.string.festivals_small_instant_festivals);
		setListTitle(title);
        setCurrency(R.drawable.img_res_gold);
        // Setting instant true makes full-happiness rows show the notice instead of a start
        // button.
        setIsInstant(Boolean.TRUE);
        // stop the timer of an existing adapter
        if(adapter != null) {
            ((TimerItemAdapter<FestivalsEntity.ProvincesItem>) adapter).stopTimer();
        }
        super.initUI(view);
    }

    @Override
    protected void updateUI() {
        // Each update rebuilds the adapter, dropping running countdowns, before the base
        // recomputes the footer totals.
        resetTimers();
        super.updateUI();
    }

    @Override
    protected void setButtonStartEverywhere() {
        // Super runs first so the timers are reset before the start-all request.
        super.setButtonStartEverywhere();
        controller.startSmallInstantStartAll(SMALL_INSTANT_FESTIVAL);
    }

    @Override
    protected void onStartClicked(int provinceId, int itemCountUsed) {
        controller.startSmallInstantSingle(SMALL_INSTANT_FESTIVAL, provinceId, itemCountUsed);
    }

    @Override
    public void onItemTimerFinished(FestivalsEntity.ProvincesItem item) {
        // When a countdown ends, the tab reloads only while the fragment is attached and visible.
        if (isAdded() && isVisible()) {
            controller.loadSmallInstant(SMALL_INSTANT_FESTIVAL);
        }
    }
}
