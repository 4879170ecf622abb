/*
 * Fills in the three navigation hooks of the shared dispatcher view for colony founding. Each hook
 * forwards its coordinates, ids and bundle to the matching colony load on FoundColonyController.
 * Which hook runs is decided by the base class.
 */
package org.pelrirel.android.v6.mvc.view.map.found.colony;

import android.os.Bundle;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.map.found.FoundColonyController;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.view.map.annex.FoundAnnexAbstractDispatcherView;

public class FoundColonyDispatcherView
		extends
			FoundAnnexAbstractDispatcherView<AnnexScreenDispatcherEntity, FoundColonyController> {

	/**
	 * Skips both choice steps, forwarding the modifier and terrain ids that are already known.
	 */
	@Override
	protected void goToResume(int x, int y, int modifierId, int terrainId,
			Bundle params) {
		controller.loadColonyFoundResume(x, y, modifierId, terrainId, params);
	}

	@Override
	protected void goToTerrainChoose(int x, int y, Bundle params) {
		controller.loadColonyTerrains(x, y, params);
	}

	/**
	 * Opens bonus choice for a terrain id that is already fixed.
	 */
	@Override
	protected void goToTerrainBonusChoose(int x, int y, int terrainId,
			Bundle params) {
		controller.loadColonyTerrainBonuses(x, y, terrainId, params);
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.map_found_colony_title);
	}
}
