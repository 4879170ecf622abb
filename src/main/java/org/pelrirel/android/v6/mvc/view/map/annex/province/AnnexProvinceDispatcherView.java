/*
 * Supplies the province-specific targets for the base dispatcher's routing. Each goTo hook
 * forwards its coordinates, ids and bundle to the matching AnnexController loader.
 */
package org.pelrirel.android.v6.mvc.view.map.annex.province;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.controller.map.annex.AnnexController;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.view.map.annex.FoundAnnexAbstractDispatcherView;

public class AnnexProvinceDispatcherView
		extends
		FoundAnnexAbstractDispatcherView<AnnexScreenDispatcherEntity, AnnexController> {

	@Override
	protected void goToResume(int x, int y, int modifierId, int terrainId,
			Bundle params) {
		// An existing holding skips the summary and opens the city actions screen; the modifier
		// and terrain ids are not passed to that call.
		if (model.getHasHolding()) {
			controller.loadAnnexCityActions(x, y, params);
		} else {
			controller.loadAnnexResume(x, y, modifierId, terrainId, params);
		}
	}

	@Override
	protected void goToTerrainChoose(int x, int y, Bundle params) {
		controller.loadProvinceTerrains(x, y, params);
	}

	@Override
	protected void goToTerrainBonusChoose(int x, int y, int terrainId,
			Bundle params) {
		controller.loadProvinceTerrainBonuses(x, y, terrainId, params);
	}

	@Override
	protected String getTitle() {
		return "";
	}

}
