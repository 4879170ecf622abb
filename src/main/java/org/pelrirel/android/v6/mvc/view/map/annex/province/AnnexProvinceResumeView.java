/*
 * Renders the final summary screen of province annexation. The overrides at the bottom answer the
 * base class's queries about terrain, bonuses, special resource and resources from the
 * AnnexProvinceEntity. This class adds free and required population and a footer with a single
 * annex button. updateUI applies an optional title from params and disables the button when
 * population falls short. Pressing the button reads the coordinates and ids back from the params
 * bundle and calls the controller's annex.
 */
package org.pelrirel.android.v6.mvc.view.map.annex.province;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ITerrainBonus;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.controller.map.annex.AnnexController;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexProvinceEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexProvinceEntity.Resources;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexProvinceEntity.SpecialResource;
import org.pelrirel.android.v6.mvc.entity.map.annex.IRequiredResources;
import org.pelrirel.android.v6.mvc.view.map.annex.TerrainBonusesAbstractView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewConstants;

public class AnnexProvinceResumeView extends
		TerrainBonusesAbstractView<AnnexProvinceEntity, AnnexController>
		implements OnClickListener {

	private TextView freePopulationCount;
	private TextView requiredPopulationCount;

	@Override
	protected String getTitle() {
		return getRealString(R.string.map_annex_province_title);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.view_map_annex_province_final_step;
	}

	@Override
	protected void initUI(View view) {
		// Base setup runs before the population labels and the footer are bound.
		super.initUI(view);
		initPopulationInfo(view);
		initFooter();
	}

	private void initPopulationInfo(View view) {
		TextView freePopulationLabel = (TextView) view
				.findViewById(R.id.free_population_label);
		freePopulationLabel
				.setText(getRealString(R.string.map_annex_free_population));
		freePopulationCount = (TextView) view
				.findViewById(R.id.free_population_value);
		requiredPopulationCount = (TextView) view
				.findViewById(R.id.required_population_value);
	}

	private void initFooter() {
		TwoColumnsLayout buttonsLayout = new TwoColumnsLayout(getActivity());
		showFooter();
		setFooterView(buttonsLayout);
		initFooterButtons(buttonsLayout);
	}

	private void initFooterButtons(TwoColumnsLayout buttonsLayout) {
		List<View> viewList = new ArrayList<View>(2);
		// foundButton is inherited; setPopulationInfo may later disable it, so it has to exist
		// before updateUI runs.
		foundButton = new IOButton(getActivity());
		foundButton.setId(ViewConstants.FOUND_BUTT_ID);
		foundButton.setText(getRealString(R.string.map_annex));
		foundButton.setOnClickListener(this);
		viewList.add(foundButton);
		buttonsLayout.setViews(viewList);
	}

	@Override
	protected void updateUI() {
		// The base update runs first, then the title and population steps; only the population
		// step can disable the annex button.
		super.updateUI();
		initTitle();
		setPopulationInfo();
	}

	@Override
	protected Bundle getViewResult() {
		// Hands back the same params bundle the screen was opened with.
		return params;
	}

	private void initTitle() {
		// A "title" entry in params replaces the title from getTitle; without that entry, the
		// getTitle title stays.
		String title = params.getString("title");
		if (title != null) {
			setTitle(title);
		}
	}

	/**
	 * Free population is formatted with spaces, and the required count is formatted through the
	 * locale. Equal counts pass: with 100 free and 100 required, the count keeps the default
	 * colour. With 80 free it turns red and the annex button is disabled, and nothing here
	 * re-enables it.
	 */
	private void setPopulationInfo() {
		int freePopulation = model.getFreePopulation();
		freePopulationCount.setText(NumberUtils
				.formatNumberWithSpaces(freePopulation));
		String requiredPopulationValue = CustomLocaleUtil.formatWithLocale(
				"%s", model.getRequiredFreePopulation());
		requiredPopulationCount.setText(requiredPopulationValue);
		if (isPopulationEnough()) {
			freePopulationCount.setTextColor(getResources().getColor(
					R.color.TextColorInDefaultBackground));
		} else {
			freePopulationCount.setTextColor(getResources().getColor(
					R.color.TextColorRed));
			foundButton.setEnabled(false);
		}
	}

	private boolean isPopulationEnough() {
		return model.getFreePopulation() >= model.getRequiredFreePopulation();
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	public void onClick(View v) {
		playButtonSound();
		// Ids other than the found and cancel ids only play the sound.
		switch (v.getId()) {
		case ViewConstants.FOUND_BUTT_ID:
			handleFoundAction();
			break;
		case ViewConstants.CANCEL_BUTT_ID:
			super.closeView();
			break;
		}
	}

	/**
	 * Reads every id back from params rather than from the model, so the bundle has to carry x, y,
	 * terrainId, modifierId and specialResourceId. Bundle.getInt gives 0 for any of them that is
	 * missing.
	 */
	private void handleFoundAction() {
		Bundle params = this.params;
		int x = params.getInt("x");
		int y = params.getInt("y");
		int terrainId = params.getInt("terrainId");
		int modifierId = params.getInt("modifierId");
		int specialResourceId = params.getInt("specialResourceId");
		controller.annex(x, y, modifierId, terrainId, specialResourceId, params);
	}

	/**
	 * Each getter below passes the model's value straight through to the base class.
	 */
	@Override
	public boolean getHasSpecialResource() {
		return model.getHasSpecialResourceBonus();
	}

	@Override
	public String getSpecialResourceName() {
		SpecialResource specialResource = model.getSpecialResource();
		return specialResource.getName();
	}

	@Override
	public String getSpecialResourceDescription() {
		SpecialResource specialResource = model.getSpecialResource();
		return specialResource.getDescription();
	}

	@Override
	public String getTerrainType() {
		return model.getTerrainType();
	}

	@Override
	public ITerrainBonus[] getTerrainBonuses() {
		return model.getTerrainBonuses();
	}

	@Override
	public IRequiredResources getResourcesNeeded() {
		return model.getRequiredResources();
	}

	@Override
	public Resources getAvailableResources() {
		return model.getResources();
	}

}
