/*
 * Acts as the bonus selection step when annexing a province. The chosen bonus id goes into a
 * params bundle built by the base class. The footer action then opens the city actions screen when
 * the bundle marks an existing holding, and loads the annex summary otherwise.
 */
package org.pelrirel.android.v6.mvc.view.map.annex.province;

import android.os.Bundle;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.map.annex.AnnexController;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexModifiersEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.ISpecialTerrainBonus;
import org.pelrirel.android.v6.mvc.view.map.annex.ChooseTerrainBonusAbstractView;

public class AnnexProvinceChooseTerrainBonusView extends
		ChooseTerrainBonusAbstractView<AnnexModifiersEntity, AnnexController> {

	@Override
	protected ISpecialTerrainBonus[] getSpecialTerrainBonuses() {
		return model.getModifiers();
	}

	@Override
	public void showNext(int viewId) {
		ISpecialTerrainBonus terrainBonus = getSelectedSpecialTerrainBonus();
		int bonusId = terrainBonus.getId();
		Bundle params = createParams(bonusId);
		// The holding check comes first; the summary loads only when no holding is marked.
		if (!handleNasNpc(params)) {
			handleAnnex(params);
		}
	}

	private boolean handleNasNpc(Bundle params) {
		boolean handled;
		// A missing key counts as no holding.
		if (params.containsKey("has_holding")
				&& params.getBoolean("has_holding")) {
			controller.loadAnnexCityActions(x, y, params);
			handled = true;
		} else {
			handled = false;
		}
		return handled;
	}

	private void handleAnnex(Bundle params) {
		ISpecialTerrainBonus terrainBonus = getSelectedSpecialTerrainBonus();
		int bonusId = terrainBonus.getId();
		// The bonus id is passed in the modifier position of loadAnnexResume, together with the
		// terrain id kept by the base class.
		controller.loadAnnexResume(x, y, bonusId, terrainId, params);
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
