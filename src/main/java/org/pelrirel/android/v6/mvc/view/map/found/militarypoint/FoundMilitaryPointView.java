/*
 * Shows a dialog for founding a military point on the map and sends the founding request to the
 * controller. initUI finds the terrain, distance, time and resource rows and builds a footer with
 * a found button and a cancel button. updateUI either stores the model's error text in params and
 * closes the dialog, or fills those rows from the model. The update methods read fields that
 * initUI assigns, so they depend on it running first. The request takes only the map coordinates
 * from params plus the model's terrain id, with no modifier and no special resource.
 */
package org.pelrirel.android.v6.mvc.view.map.found.militarypoint;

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
import org.pelrirel.android.v6.mvc.controller.map.found.FoundMilitaryPointController;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundMilitaryPointEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DateUtils;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewConstants;

/**
 * Handles clicks for both footer buttons and separates them by the ids assigned in
 * initFooterButtons.
 */
public class FoundMilitaryPointView extends
		AbstractView<FoundMilitaryPointEntity, FoundMilitaryPointController> implements View.OnClickListener {

	private TextView terrainDescription;
	private ListView terrainBonusesListView;

	private View distanceLayout;

	private View travellTimeLayout;
	private View foundationTimeLayout;

	private View resourcesLayout;

	private Button foundButton;

	private void initTerrainInfo(View dialogView) {
		terrainDescription = (TextView) dialogView
				.findViewById(R.id.map_found_military_point_terrain_description);
		terrainBonusesListView = (ListView) dialogView
				.findViewById(R.id.map_found_military_point_terrain_bonuses_list);
	}

	/**
	 * Creates a new adapter over the model's terrain bonuses on every update and sets it on the
	 * list in place of any earlier one.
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
				.findViewById(R.id.map_found_military_point_distance_layout);
	}

	protected void updateDistanceInfo() {
		int distance = model.getDistance();
		String distanceStr = NumberUtils.formatNumberWithSpaces(distance);
		setRowInfo(distanceLayout, R.string.distance, distanceStr);
	}

	protected void initTimeInfo(View dialogView) {
		travellTimeLayout = dialogView
				.findViewById(R.id.map_found_military_point_travelling_time);
		foundationTimeLayout = dialogView
				.findViewById(R.id.map_found_military_point_foundation_time);
	}

	/**
	 * The two durations pass different flag values to getTimerStringSeconds and share the same
	 * clock icon drawable.
	 */
	protected void updateTimeInfo() {
		String travellTimeStr = DateUtils.getTimerStringSeconds(model.getTravelTime(),
				true);
		setIconRowInfo(travellTimeLayout, R.string.map_travell_time, travellTimeStr,
				R.drawable.img_clock_queue_bgr);
		String foundationTimeStr = DateUtils.getTimerStringSeconds(model.getFoundationTime(),
				false);
		setIconRowInfo(foundationTimeLayout, R.string.map_foundation_time, foundationTimeStr,
				R.drawable.img_clock_queue_bgr);
	}

	protected void initResources(View dialogView) {
		resourcesLayout = dialogView.findViewById(R.id.resources_layout);
	}

	/**
	 * If the model has no required resources, the wood, stone, iron and gold views are left
	 * unchanged.
	 */
	protected void setResources() {
		FoundMilitaryPointEntity.RequiredResources requiredRes = model.getRequiredResources();
		if (requiredRes != null) {
			setResourceValue(R.id.wood_count, requiredRes.getWood());
			setResourceValue(R.id.stone_count, requiredRes.getStone());
			setResourceValue(R.id.iron_count, requiredRes.getIron());
			setResourceValue(R.id.gold_count, requiredRes.getGold());
		}
	}

	/**
	 * Looks up the count view inside resourcesLayout, which is null until initResources runs.
	 */
	private void setResourceValue(int resCountTextViewRId, int count) {
		TextView resCountTxtV = (TextView) resourcesLayout.findViewById(resCountTextViewRId);
		String resCountStr = NumberUtils.formatResource(count);
		resCountTxtV.setText(resCountStr);
	}

	/**
	 * The label and value ids repeat across rows, so the search is scoped to the given row view.
	 */
	private void setRowInfo(View rowView, int labelResId, String value) {
		TextView lableTxtV = (TextView) rowView.findViewById(R.id.label);
		lableTxtV.setText(getActivity().getString(labelResId));
		TextView valueTxtV = (TextView) rowView.findViewById(R.id.value);
		valueTxtV.setText(value);
	}

	/**
	 * Applies the icon as a background resource before delegating label and value to setRowInfo.
	 */
	private void setIconRowInfo(View rowView, int labelResId, String value, int icon) {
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
		return getRealString(R.string.map_found_military_point_title);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.dialog_map_found_military_point;
	}

	@Override
	protected void initUI(View view) {
		initTerrainInfo(view);
		initDistanceInfo(view);
		initTimeInfo(view);
		initResources(view);
		initFooter();
	}

	/**
	 * Shows the footer and adds the two-column layout that holds the buttons.
	 */
	private void initFooter() {
		TwoColumnsLayout buttonsLayout = new TwoColumnsLayout(getActivity());

		baseViewFooter.setVisibility(View.VISIBLE);
		baseViewFooter.addView(buttonsLayout);
		initFooterButtons(buttonsLayout);
	}

	private void initFooterButtons(TwoColumnsLayout buttonsLayout) {
		// Sized for the two buttons, found and cancel, added below.
		List<View> viewList = new ArrayList<View>(2);

		foundButton = new IOButton(getActivity());
		foundButton.setId(ViewConstants.FOUND_BUTT_ID);
		foundButton.setText(getRealString(R.string.map_found_military_point_footer_button));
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
		// messages[0] is read only after hasMessage returns true. A first message of type 3 puts
		// its text under error_msg in params and closes the dialog instead of filling the rows.
		if (model.hasMessage() && messages[0].getType() == 3) {
			String message = messages[0].getText();
			params.putString("error_msg", message);
			
			closeView();
		} else {
			updateTerrainInfo();
			updateDistanceInfo();
			updateTimeInfo();
			setResources();
		}
	}

	@Override
	public void onClick(View v) {
		// The button sound plays before the id is checked. There is no default case, so any other
		// id produces only the sound.
		playButtonSound();
		switch (v.getId()) {
		case ViewConstants.FOUND_BUTT_ID:
			handleFoundAction();
			break;

		case ViewConstants.CANCEL_BUTT_ID:
			closeView();
			break;
		}
	}

	private void handleFoundAction() {
		// Bundle.getInt returns 0 for a missing key, so absent coordinates are sent as 0.
		int x = params.getInt("x");
		int y = params.getInt("y");
		int terrainId = model.getTerrainId();
		controller.foundMillitaryPoint(x, y, terrainId, params);
	}
}
