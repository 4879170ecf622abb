/*
 * Runs the terrain choice step of colony founding. When showNext runs, a terrain flagged as having
 * modifiers sends the flow to the bonus choice step through loadColonyTerrainBonuses. Any other
 * terrain goes straight to the colony resume with the modifier id carried by the terrain item.
 * Both paths use the inherited x and y and build their bundle with createParams.
 */
package org.pelrirel.android.v6.mvc.view.map.found.colony;

import android.os.Bundle;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.map.found.FoundColonyController;
import org.pelrirel.android.v6.mvc.entity.map.annex.ITerrainTypesItem;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundTerrainsEntity;
import org.pelrirel.android.v6.mvc.view.map.annex.ChooseTerrainAbstractView;

public class FoundColonyChooseTerrainView
		extends
			ChooseTerrainAbstractView<FoundTerrainsEntity, FoundColonyController> {

	@Override
	protected ITerrainTypesItem[] getTerrainTypes() {
		return model.getTerrains();
	}

	@Override
	protected String getFooterButtonText() {
		return getRealString(R.string.map_found_colony_footer_button);
	}

	@Override
	public void showNext(int viewId) {
		ITerrainTypesItem selectedTerrain = getSelectedTerrain();
		// handleHasModifiers both tests the flag and starts the bonus-step load, so handleFound
		// runs only when that load did not happen.
		if (!handleHasModifiers(selectedTerrain)) {
			handleFound(selectedTerrain);
		}
	}

	private void handleFound(ITerrainTypesItem selectedTerrain) {
		int selectedTerrainId = selectedTerrain.getId();
		// For a terrain without modifiers, the modifier id comes from the terrain item itself.
		int modifierId = selectedTerrain.getModifierId();
		Bundle params = super.createParams(selectedTerrainId, modifierId);
		controller.loadColonyFoundResume(x, y, modifierId, selectedTerrainId,
				params);
	}

	private boolean handleHasModifiers(ITerrainTypesItem selectedTerrain) {
		boolean hasModifiers = false;
		if (selectedTerrain.getHasModifiers()) {
			int selectedTerrainId = selectedTerrain.getId();
			// Modifier 0 is passed because no bonus is chosen yet; the bonus step later supplies
			// the selected bonus id as the modifier.
			Bundle params = super.createParams(selectedTerrainId, 0);
			controller.loadColonyTerrainBonuses(x, y, selectedTerrainId, params);
			hasModifiers = true;
		}
		return hasModifiers;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.map_found_colony_title);
	}
}
