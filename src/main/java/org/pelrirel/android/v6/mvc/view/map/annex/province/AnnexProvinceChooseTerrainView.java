/*
 * Acts as the terrain selection step of province annexation. On the footer action, the selected
 * terrain is routed by a fixed priority: a terrain with modifiers opens bonus choice, otherwise an
 * existing holding opens the city actions screen, otherwise the annex summary loads. Each branch
 * builds its params bundle from the terrain id and its modifier id through the base class.
 */
package org.pelrirel.android.v6.mvc.view.map.annex.province;

import android.os.Bundle;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.map.annex.AnnexController;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexTerrainsEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.ITerrainTypesItem;
import org.pelrirel.android.v6.mvc.view.map.annex.ChooseTerrainAbstractView;

public class AnnexProvinceChooseTerrainView extends
		ChooseTerrainAbstractView<AnnexTerrainsEntity, AnnexController> {

	@Override
	protected ITerrainTypesItem[] getTerrainTypes() {
		return model.getTerrains();
	}

	@Override
	public void showNext(int viewId) {
		ITerrainTypesItem selectedTerrain = getSelectedTerrain();

		// Order matters: a terrain with modifiers goes to bonus choice even when hasHolding is
		// set, so the holding check applies only to terrains without modifiers.
		if (!handleHasModifiers(selectedTerrain)) {
			if (!handleHasNPC(selectedTerrain)) {
				handleAnnex(selectedTerrain);
			}
		}
	}

	private boolean handleHasNPC(ITerrainTypesItem selectedTerrain) {
		boolean handled;
		if (hasHolding) {
			int selectedTerrainId = selectedTerrain.getId();
			int modifierId = selectedTerrain.getModifierId();
			Bundle params = super.createParams(selectedTerrainId, modifierId);
			controller.loadAnnexCityActions(x, y, params);
			handled = true;
		} else {
			handled = false;
		}
		return handled;
	}

	private void handleAnnex(ITerrainTypesItem selectedTerrain) {
		int selectedTerrainId = selectedTerrain.getId();
		int modifierId = selectedTerrain.getModifierId();
		Bundle params = super.createParams(selectedTerrainId, modifierId);
		// No bonus was chosen on this path, so the terrain's own modifier id fills the modifier
		// argument.
		controller.loadAnnexResume(x, y, modifierId, selectedTerrainId, params);
	}

	private boolean handleHasModifiers(ITerrainTypesItem selectedTerrain) {
		boolean handled;
		if (selectedTerrain.getHasModifiers()) {
			int selectedTerrainId = selectedTerrain.getId();
			int modifierId = selectedTerrain.getModifierId();
			Bundle params = super.createParams(selectedTerrainId, modifierId);
			// The modifier id travels only in the bundle; the bonus list is requested by
			// coordinates and terrain id.
			controller.loadProvinceTerrainBonuses(x, y, selectedTerrainId,
					params);
			handled = true;
		} else {
			handled = false;
		}
		return handled;
	}

	@Override
	protected String getTitle() {
		return "";
	}

	@Override
	protected String getFooterButtonText() {
		return getRealString(R.string.map_annex);
	}

}
