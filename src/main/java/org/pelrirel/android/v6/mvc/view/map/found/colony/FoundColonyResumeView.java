/*
 * Shows the final summary screen for founding a colony. initUI finds the row layouts and adds a
 * footer with a found button and a cancel button. updateUI fills in distance, happiness from
 * distance, travel and foundation times, and population from the model, and it disables found when
 * the required free population exceeds the free population. The found button reads x, y,
 * modifierId and terrainId from the params bundle, adds the special resource id when the model has
 * one, and calls controller.foundColony. The remaining getters expose model data to the inherited
 * terrain-bonus view.
 */
package org.pelrirel.android.v6.mvc.view.map.found.colony;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ITerrainBonus;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.controller.map.found.FoundColonyController;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexProvinceEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.IRequiredResources;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundColonyEntity;
import org.pelrirel.android.v6.mvc.view.map.annex.TerrainBonusesAbstractView;
import org.pelrirel.android.v6.util.DateUtils;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.UIUtils;
import org.pelrirel.android.v6.util.ViewConstants;

public class FoundColonyResumeView
		extends
			TerrainBonusesAbstractView<FoundColonyEntity, FoundColonyController>
		implements
			View.OnClickListener {

	/**
	 * Row views from the layout; each holds children with ids label and value, and icon rows also
	 * one with id icon, filled by setRowInfo and setIconRowInfo.
	 */
	private View distanceLayout;
	private View fromDistanceLayout;
	private View travellTimeLayout;
	private View foundationTimeLayout;
	private View populationLayout;
	private TextView requiredPopulation;

	@Override
	protected String getTitle() {
		return getRealString(R.string.map_found_colony_title);
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.view_map_found_colony;
	}

	@Override
	protected void initUI(View view) {
		super.initUI(view);
		distanceLayout = view.findViewById(R.id.distance_layout);
		fromDistanceLayout = view.findViewById(R.id.from_distance_layout);
		travellTimeLayout = view.findViewById(R.id.traveling_time_layout);
		foundationTimeLayout = view.findViewById(R.id.foundation_time_layout);
		populationLayout = view.findViewById(R.id.population_count_layout);
		requiredPopulation = (TextView) view
				.findViewById(R.id.found_colony_required_population_value);
		// foundButton is created here, so initUI must run before updateUI, which may disable it.
		initFooter();
	}

	private void initFooter() {
		TwoColumnsLayout buttonsLayout = new TwoColumnsLayout(getActivity());
		baseViewFooter.setVisibility(View.VISIBLE);
		baseViewFooter.addView(buttonsLayout);
		initFooterButtons(buttonsLayout);
	}

	private void initFooterButtons(TwoColumnsLayout buttonsLayout) {
		List<View> buttonsList = new ArrayList<>(2);

		// ids 11 and 13 identify the footer buttons in onClick
		foundButton = new IOButton(getActivity());
		// foundButton is an inherited field, kept so setPopulationInfo can disable it later.
		foundButton.setId(ViewConstants.FOUND_BUTT_ID);
		foundButton.setText(getRealString(R.string.map_found));
		foundButton.setOnClickListener(this);
		buttonsList.add(foundButton);

		Button cancel = new IOButton(getActivity());
		cancel.setId(ViewConstants.CANCEL_BUTT_ID);
		cancel.setText(getRealString(R.string.cancel));
		cancel.setOnClickListener(this);
		buttonsList.add(cancel);

		// The layout receives the buttons in list order, found first and cancel second.
		buttonsLayout.setViews(buttonsList);
	}

	@Override
	protected void updateUI() {
		super.updateUI();
		setDistanceInfo();
		setHappinessFormDistance();
		setTimeInfo();
		setPopulationInfo(model.getFreePopulation());
	}

	private void setDistanceInfo() {
		int distance = model.getDistance();
		String distanceStr = NumberUtils
				.formatNumberWithSpaces(Integer.valueOf(distance));
		setRowInfo(distanceLayout, R.string.distance, distanceStr);
	}

	private void setHappinessFormDistance() {
		int happiness = model.getFromDistance();
		TextView valueTxtV = (TextView) fromDistanceLayout
				.findViewById(R.id.value);
		// The value text is colored with the resource UIUtils returns for this happiness value
		// before setIconRowInfo fills in the text.
		valueTxtV.setTextColor(getResources().getColor(
				UIUtils.getModifierColor(happiness)));
		String fromDistanceStr = NumberUtils
				.formatNumberWithSpaces(Integer.valueOf(happiness));
		setIconRowInfo(fromDistanceLayout, R.string.map_from_distance,
				fromDistanceStr, R.drawable.img_res_happiness_1);
	}

	protected void setTimeInfo() {
		int travellTime = model.getTravelTime();
		String travellTimeStr = DateUtils
				.getTimerStringSeconds(travellTime, true);
		setIconRowInfo(travellTimeLayout, R.string.map_travell_time,
				travellTimeStr, R.drawable.img_clock_queue_bgr);

		int foundTime = model.getFoundationTime();
		String foundationTimeStr = DateUtils.getTimerStringSeconds(foundTime,
				true);
		setIconRowInfo(foundationTimeLayout, R.string.map_foundation_time,
				foundationTimeStr, R.drawable.img_clock_queue_bgr);
	}

	private void setPopulationInfo(int freePopulation) {
		TextView populationTv = setIconRowInfo(populationLayout,
				R.string.map_free_population,
				NumberUtils.formatNumberWithSpaces(Integer
						.valueOf(freePopulation)), R.drawable.img_res_population);
		String requiredPopulationString = NumberUtils
				.formatNumberWithSpaces(Integer.valueOf(model
						.getRequiredFreePopulation()));
		requiredPopulation.setText(requiredPopulationString);
		// For example, required 500 and free 300 turn the free value red and disable found, while
		// equal values leave both unchanged; this view's code never re-enables the button.
		if (model.getRequiredFreePopulation() > freePopulation) {
			populationTv.setTextColor(getResources().getColor(
					R.color.TextColorRed));
			foundButton.setEnabled(false);
		}
	}

	/**
	 * Returns the value TextView so callers can recolor it, as setPopulationInfo does.
	 */
	private TextView setRowInfo(View rowView, int labelResId, String value) {
		TextView lableTxtV = (TextView) rowView.findViewById(R.id.label);
		lableTxtV.setText(getRealString(labelResId));
		TextView valueTxtV = (TextView) rowView.findViewById(R.id.value);
		valueTxtV.setText(value);
		return valueTxtV;
	}

	private TextView setIconRowInfo(View rowView, int labelResId, String value,
			int icon) {
		ImageView iconImgV = (ImageView) rowView.findViewById(R.id.icon);
		iconImgV.setBackgroundResource(icon);
		return setRowInfo(rowView, labelResId, value);
	}

	@Override
	public void onClick(View v) {
		// The sound plays for any click, even one whose id matches neither case.
		playButtonSound();
		switch (v.getId()) {
			case ViewConstants.FOUND_BUTT_ID :
				handleFoundAction();
				break;
			case ViewConstants.CANCEL_BUTT_ID :
				closeView();
				break;
		}
	}

	private void handleFoundAction() {
		// params is the inherited argument bundle, and getInt returns 0 for any key it lacks.
		int x = params.getInt("x");
		int y = params.getInt("y");
		int modifierId = params.getInt("modifierId");
		int terrainId = params.getInt("terrainId");
		// Stays 0 unless the model reports a special resource bonus.
		int specialResourceId = 0;
		if (model.getHasSpecialResourceBonus()) {
			FoundColonyEntity.SpecialResource specResource = model.getSpecialResource();
			specialResourceId = specResource.getId();
		}
		controller.foundColony(x, y, modifierId, terrainId, specialResourceId,
				params);
	}

	@Override
	public boolean getHasSpecialResource() {
		return model.getHasSpecialResourceBonus();
	}

	@Override
	public String getSpecialResourceName() {
		FoundColonyEntity.SpecialResource specResource = model.getSpecialResource();
		return specResource.getName();
	}

	@Override
	public String getSpecialResourceDescription() {
		FoundColonyEntity.SpecialResource specResource = model.getSpecialResource();
		return specResource.getDescription();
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
	public AnnexProvinceEntity.Resources getAvailableResources() {
		// This screen supplies no available-resources data to the base view.
		return null;
	}
}
