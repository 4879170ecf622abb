/*
 * Runs the terrain-bonus choice step of colony founding. The inherited view lists the bonuses the
 * model returns. When showNext runs, the selected bonus id becomes the modifier id, and the
 * controller loads the colony resume with the inherited x, y and terrainId.
 */
package org.pelrirel.android.v6.mvc.view.map.found.colony;

import android.os.Bundle;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.map.found.FoundColonyController;
import org.pelrirel.android.v6.mvc.entity.map.annex.ISpecialTerrainBonus;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundModifiersEntity;
import org.pelrirel.android.v6.mvc.view.map.annex.ChooseTerrainBonusAbstractView;

public class FoundColonyChooseTerrainBonusView
		extends
			ChooseTerrainBonusAbstractView<FoundModifiersEntity, FoundColonyController> {

	@Override
	protected ISpecialTerrainBonus[] getSpecialTerrainBonuses() {
		return model.getSpecialTerrainBonuses();
	}

	@Override
	protected String getFooterButtonText() {
		return getRealString(R.string.map_found_colony_footer_button);
	}

	@Override
	public void showNext(int viewId) {
		// handleFound reads the selection's id without a check, so a bonus must be selected when
		// showNext runs.
		ISpecialTerrainBonus terrainBonus = getSelectedSpecialTerrainBonus();
		handleFound(terrainBonus);
	}

	private void handleFound(ISpecialTerrainBonus terrainBonus) {
		// The bonus id goes both into the params bundle and into the modifierId argument of the
		// resume request.
		int modifierId = terrainBonus.getId();
		Bundle params = createParams(modifierId);
		controller.loadColonyFoundResume(x, y, modifierId, terrainId, params);
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.map_found_colony_title);
	}
}
