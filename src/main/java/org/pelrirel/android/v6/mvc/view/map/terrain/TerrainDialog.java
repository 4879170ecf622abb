/*
 * Terrain details popup for one map cell. It reads the cell's x, y and holding id from the
 * fragment arguments and shows the coordinates and formatted distance alongside the base class's
 * terrain content. It also offers found-object and bookmark buttons whose clicks go to the
 * TerrainDialogController. The entity model supplies the distance, special resource, terrain type
 * and bonuses, and decides which buttons appear, while getInitParams gives the base dialog its
 * title and layout ids.
 */
package org.pelrirel.android.v6.mvc.view.map.terrain;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ITerrainBonus;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.map.terrain.TerrainDialogController;
import org.pelrirel.android.v6.mvc.entity.map.terrain.TerrainEntity;
import org.pelrirel.android.v6.util.NumberUtils;

public class TerrainDialog extends TerrainBonusesAbstractDialog<TerrainEntity, TerrainDialogController> {

	private String id;
	private int x;
	private int y;

	@Override
	protected void initView(View dialogView) {
		// Arguments are read first because initDistance and the click handlers use x, y and id;
		// getArguments must not return null here.
		Bundle arguments = getArguments();
		x = arguments.getInt("x");
		y = arguments.getInt("y");
		id = arguments.getString("holdingId");
		this.initDistance(dialogView);
		super.initView(dialogView);
	}

	/**
	 * Setting the coordinates and distance of the terrain
	 */
	private void initDistance(View dialogView) {
		TextView terrainXTxtV = ((TextView) dialogView.findViewById(R.id.map_terrain_txt_v_x));
		terrainXTxtV.setText(String.valueOf(x));

		TextView terrainYTxtV = ((TextView) dialogView.findViewById(R.id.map_terrain_txt_v_y));
		terrainYTxtV.setText(String.valueOf(y));

		TextView distanceLblTxtV = ((TextView) dialogView.findViewById(R.id.map_terrain_txt_v_distance_lbl));
		distanceLblTxtV.setText(getRealString(R.string.map_terrain_popup_distance_lbl));
		TextView distanceTxtV = ((TextView) dialogView.findViewById(R.id.map_terrain_txt_v_distance));
		String distance = NumberUtils.formatNumberWithSpaces(model.getDistance());
		distanceTxtV.setText(distance);
	}

	@Override
	public boolean getHasSpecialResource() {
		return model.getSpecialResource() != null;
	}

	@Override
	public String getSpecialResourceName() {
		TerrainEntity.SpecialResource specialResource = model.getSpecialResource();
		// No null check: the base class calls this only after getHasSpecialResource has returned
		// true.
		return specialResource.getName();
	}

	@Override
	public String getSpecialResourceDescription() {
		TerrainEntity.SpecialResource specialResource = model.getSpecialResource();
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
	protected List<Button> getButtons() {
		// The list holds zero, one or both buttons depending on the model; an empty list offers
		// neither action.
		List<Button> buttonsList = new ArrayList<Button>(2);

		// Add found object button
		if (model.getFoundActions() != null) {
			Button foundObject = new IOButton(getActivity());
			foundObject.setId(FOUND_ACTION_BUTTON_ID);
			foundObject.setText(getRealString(R.string.map_terrain_popup_found_obj_button));
			buttonsList.add(foundObject);
		}

		// Add bookmark button
		if (model.getCanAddBookmark()) {
			Button bookmarkButt = new IOButton(getActivity());
			bookmarkButt.setId(ADD_BOOKMARK_BUTTON_ID);
			bookmarkButt.setText(getRealString(R.string.map_terrain_popup_bookmark_button));
			buttonsList.add(bookmarkButt);
		}
		return buttonsList;
	}

	/**
	 * These ids tag the generated buttons so that onClick can route them, and onClick compares
	 * them against the id of every clicked view.
	 */
	private static final int FOUND_ACTION_BUTTON_ID = 11;
	private static final int ADD_BOOKMARK_BUTTON_ID = 15;

	@Override
	public Bundle getResult() {
		// The same arguments bundle the dialog was opened with, including x, y and holdingId, is
		// returned as the dialog's result.
		return getArguments();
	}

	@Override
	public void onClick(View v) {
		// The base handler runs first. Each action then calls the controller with the cell's id
		// and coordinates and dismisses the dialog, while other ids fall to the default case and
		// are ignored here.
		super.onClick(v);
		int viewId = v.getId();
		switch (viewId) {
		case FOUND_ACTION_BUTTON_ID:
			controller.showFoundOptionsDialog(id, x, y, model);
			dismiss();
			break;
		case ADD_BOOKMARK_BUTTON_ID:
			controller.addBookmark(id, x, y);
			dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public Bundle getInitParams() {
		Bundle params = new Bundle();
		params.putInt("title_txt_id", R.string.map_terrain_popup_title);
		params.putInt("layout_r_id", R.layout.dialog_map_terrain);
		return params;
	}
}
