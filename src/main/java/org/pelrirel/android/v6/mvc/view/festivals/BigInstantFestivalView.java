/*
 * Shows the diamond-paid instant festival list using the shared festival list behaviour. Single
 * starts and start-everywhere go to the controller's big instant actions, and the list reloads
 * when a row timer finishes while the fragment is added and visible.
 */
package org.pelrirel.android.v6.mvc.view.festivals;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.festivals.FestivalsEntity;

public class BigInstantFestivalView extends FestivalsAbstractView {

	@Override
	public void initUI(View view) {
		setListTitle(getRealString(R.string.big_instant_festival));
		setCurrency(R.drawable.img_res_diamonds);
		setIsInstant(true);
		super.initUI(view);
	}

	@Override
	protected void onStartClicked(int provinceId, int itemCountUsed) {
		controller.startBigInstantSingle(BIG_INSTANT_FESTIVAL,
				provinceId, itemCountUsed);
	}

	@Override
	protected void setButtonStartEverywhere() {
		super.setButtonStartEverywhere();
		controller.startAllBigInstant(BIG_INSTANT_FESTIVAL);
	}

	@Override
	public void onItemTimerFinished(FestivalsEntity.ProvincesItem item) {
		if (isAdded() && isVisible()) {
			controller.loadBigInstant(BIG_INSTANT_FESTIVAL);
		}
	}
}
