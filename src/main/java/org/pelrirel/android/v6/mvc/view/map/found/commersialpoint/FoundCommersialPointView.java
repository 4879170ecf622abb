/*
 * Shows a dialog for founding a commercial point on the map and sends the founding request to the
 * controller. initUI finds the layout's rows and builds a footer with a found button and a cancel
 * button. updateUI then either closes the dialog with an error taken from the model, or fills the
 * rows from the model's special resource, terrain, distance, times and required resources. The
 * update methods read view fields that the init methods assign, so updateUI relies on initUI
 * having run first. The params bundle is shared: it supplies the map coordinates and modifier id
 * for the request, and it carries any error text back as the view result.
 */
package org.pelrirel.android.v6.mvc.view.map.found.commersialpoint;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ITerrainBonus;
import org.pelrirel.android.v6.custom.adapter.ItemAdapter;
import org.pelrirel.android.v6.custom.adapter.TerrainModifierViewProvider;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.controller.map.found.FoundCommersialPointController;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundCommersialPointEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DateUtils;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewConstants;

/**
 * Acts as the click listener for both footer buttons and tells them apart by the ids set in
 * initFooterButtons.
 */
public class FoundCommersialPointView extends
		AbstractView<FoundCommersialPointEntity, FoundCommersialPointController>
		implements View.OnClickListener {

	private TextView specialResourceName;
	private TextView specialResourceDescription;

	private TextView terrainDescription;
	private ListView terrainBonusesListView;

	private View distanceLayout;

	private View travellTimeLayout;
	private View foundationTimeLayout;

	private View resourcesLayout;

	private Button foundButton;

	private void initSpecialTerrainInfo(View dialogView) {
		specialResourceName = (TextView) dialogView
				.findViewById(R.id.map_found_commersial_point_special_terrain_name);
		specialResourceDescription = (TextView) dialogView
				.findViewById(R.id.map_found_commersial_point_special_terrain_description);
	}

	private void updateSpecialTerrainInfo() {
		FoundCommersialPointEntity.SpecialResource specialResource = model
				.getSpecialResource();
		// With no special resource the two text views keep their layout text. handleFoundAction
		// then sends 0 as the special resource id.
		if (specialResource != null) {
			String name = specialResource.getName();
			specialResourceName.setText(name);
			String description = specialResource.getDescription();
			specialResourceDescription.setText(description);
		}
	}

	private void initTerrainInfo(View dialogView) {
		terrainDescription = (TextView) dialogView
				.findViewById(R.id.map_found_commersial_point_terrain_description);
		terrainBonusesListView = (ListView) dialogView
				.findViewById(R.id.map_found_commersial_point_terrain_bonuses_list);
	}

	/**
	 * Builds a new adapter over the model's terrain bonuses on each call and sets it in place of
	 * any earlier adapter on the list.
	 */
	private void updateTerrainInfo() {
		terrainDescription.setText(model.getTerrainType());

		ItemAdapter<ITerrainBonus> bonusesAdapter = new ItemAdapter<ITerrainBonus>(
				getActivity(), new TerrainModifierViewProvider<ITerrainBonus>(
						getActivity()), model.getTerrainBonuses());
		terrainBonusesListView.setAdapter(bonusesAdapter);
	}

	protected void initDistanceInfo(View dialogView) {
		distanceLayout = dialogView
				.findViewById(R.id.map_found_commersial_point_distance_layout);
	}

	protected void updateDistanceInfo() {
		int distance = model.getDistance();
		String distanceStr = NumberUtils.formatNumberWithSpaces(distance);
		setRowInfo(distanceLayout, R.string.distance, distanceStr);
	}

	protected void initTimeInfo(View dialogView) {
		travellTimeLayout = dialogView
				.findViewById(R.id.map_found_commersial_point_travelling_time);
		foundationTimeLayout = dialogView
				.findViewById(R.id.map_found_commersial_point_foundation_time);
	}

	/**
	 * Travel time and foundation time are formatted with different values of
	 * getTimerStringSeconds' second argument, and both rows get the same clock icon.
	 */
	protected void updateTimeInfo() {
		String travellTimeStr = DateUtils.getTimerStringSeconds(
				model.getTravelTime(), true);
		setIconRowInfo(travellTimeLayout, R.string.map_travell_time,
				travellTimeStr, R.drawable.img_clock_queue_bgr);
		String foundationTimeStr = DateUtils.getTimerStringSeconds(
				model.getFoundationTime(), false);
		setIconRowInfo(foundationTimeLayout, R.string.map_foundation_time,
				foundationTimeStr, R.drawable.img_clock_queue_bgr);
	}

	protected void initResources(View dialogView) {
		resourcesLayout = dialogView.findViewById(R.id.resources_layout);
	}

	/**
	 * With no required resources, the four count views keep the text they already show.
	 */
	protected void setResources() {
		FoundCommersialPointEntity.RequiredResources requiredResources = model
				.getRequiredResources();
		if (requiredResources != null) {
			setResourceValue(R.id.wood_count, requiredResources.getWood());
			setResourceValue(R.id.stone_count, requiredResources.getStone());
			setResourceValue(R.id.iron_count, requiredResources.getIron());
			setResourceValue(R.id.gold_count, requiredResources.getGold());
		}
	}

	/**
	 * Searches only inside resourcesLayout, so initResources must have run first, and the count
	 * goes through NumberUtils.formatResource before display.
	 */
	private void setResourceValue(int resCountTextViewRId, int count) {
		TextView resCountTxtV = (TextView) resourcesLayout
				.findViewById(resCountTextViewRId);
		String resCountStr = NumberUtils.formatResource(count);
		resCountTxtV.setText(resCountStr);
	}

	/**
	 * Every row reuses the child ids label and value, so searching inside rowView keeps rows that
	 * share those ids from overwriting each other.
	 */
	private void setRowInfo(View rowView, int labelResId, String value) {
		TextView lableTxtV = (TextView) rowView.findViewById(R.id.label);
		lableTxtV.setText(getActivity().getString(labelResId));
		TextView valueTxtV = (TextView) rowView.findViewById(R.id.value);
		valueTxtV.setText(value);
	}

	/**
	 * Sets the icon as a background resource, then fills label and value the same way a plain row
	 * is filled.
	 */
	private void setIconRowInfo(View rowView, int labelResId, String value,
			int icon) {
		ImageView iconImgV = (ImageView) rowView.findViewById(R.id.icon);
		iconImgV.setBackgroundResource(icon);
		setRowInfo(rowView, labelResId, value);
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.map_found_commersial_point_title);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.dialog_map_found_commersial_point;
	}

	@Override
	protected void initUI(View view) {
		initSpecialTerrainInfo(view);
		initTerrainInfo(view);
		initDistanceInfo(view);
		initTimeInfo(view);
		initResources(view);
		initFooter();
	}

	/**
	 * The footer is made visible and given a two-column layout, which then receives the buttons.
	 */
	private void initFooter() {
		TwoColumnsLayout buttonsLayout = new TwoColumnsLayout(getActivity());

		baseViewFooter.setVisibility(View.VISIBLE);
		baseViewFooter.addView(buttonsLayout);
		initFooterButtons(buttonsLayout);
	}

	private void initFooterButtons(TwoColumnsLayout buttonsLayout) {
		// Capacity 2 matches the found and cancel buttons added below.
		List<View> viewList = new ArrayList<View>(2);

		foundButton = new IOButton(getActivity());
		foundButton.setId(ViewConstants.FOUND_BUTT_ID);
		foundButton
				.setText(getRealString(R.string.map_found_commersial_point_footer_button));
		foundButton.setOnClickListener(this);
		viewList.add(foundButton);

		Button cancel = new IOButton(getActivity());
		cancel.setId(ViewConstants.CANCEL_BUTT_ID);
		cancel.setText(getRealString(R.string.cancel));
		cancel.setOnClickListener(this);
		viewList.add(cancel);

		buttonsLayout.setViews(viewList);
	}

	@Override
	protected void updateUI() {
		Message[] messages = model.getMessages();
		// hasMessage is checked first, so messages[0] is read only when a message exists. Only the
		// first message is inspected. A type of 3 stores its text under error_msg and closes the
		// dialog without filling any row.
		if (model.hasMessage() && messages[0].getType() == 3) {
			String message = messages[0].getText();
			params.putString("error_msg", message);
			
			closeView();
		} else {
			updateSpecialTerrainInfo();
			updateTerrainInfo();
			updateDistanceInfo();
			updateTimeInfo();
			setResources();
		}
	}

	@Override
	protected Bundle getViewResult() {
		return params;
	}

	@Override
	public void onClick(View v) {
		// The sound plays on every click before the id check, even for an id that matches no case.
		playButtonSound();
		switch (v.getId()) {
		case ViewConstants.FOUND_BUTT_ID:
			handleFoundAction();
			break;

		case ViewConstants.CANCEL_BUTT_ID:
			closeView();
			break;

		default:
			break;
		}
	}

	private void handleFoundAction() {
		// Bundle.getInt returns 0 for an absent key, so a missing x, y or modifierId reads as 0.
		// For example, modifierId 7 with special resource id 12 calls
		// foundCommersialPointWithModifier(x, y, 7, terrainId, 12, params), while modifierId 0
		// calls foundCommersialPointNoModifier(x, y, terrainId, 12, params).
		int x = params.getInt("x");
		int y = params.getInt("y");
		int modifierId = params.getInt("modifierId");
		int terrainId = model.getTerrainId();
		FoundCommersialPointEntity.SpecialResource specialResource = model
				.getSpecialResource();
		int specialResourceId = specialResource != null ? specialResource
				.getId() : 0;
		if (modifierId != 0) {
			controller.foundCommersialPointWithModifier(x, y, modifierId,
					terrainId, specialResourceId, params);
		} else {
			controller.foundCommersialPointNoModifier(x, y, terrainId,
					specialResourceId, params);
		}
	}
}
