/*
 * Shows a popup for one of the player's own holdings on the terrain-bonus layout, with
 * coordinates, distance, a title built from the holding type and number, and go-there and optional
 * destroy buttons. initView fills coordinates, distance and title before handing over to the
 * terrain-bonus base class, which reads the special resource and bonuses through the overridden
 * getters. getButtons first loads the holding id, coordinates and type from the arguments;
 * canDestroy and onClick then depend on those fields.
 */
package org.pelrirel.android.v6.mvc.view.map.personal.possesions;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ITerrainBonus;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.map.personal.possesions.MyHoldingDialogController;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.MyHoldingDialogEntity;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.map.terrain.TerrainBonusesAbstractDialog;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewConstants;

public class MyHoldingDialog
		extends
		TerrainBonusesAbstractDialog<MyHoldingDialogEntity, MyHoldingDialogController> {

	/**
	 * Shown as the coordinates in initView; read from the model, unlike x and y, which come from
	 * the arguments.
	 */
	private int capitalX;
	private int capitalY;
	/**
	 * Set only by initParams, which getButtons calls; before that it is zero and canDestroy
	 * returns false.
	 */
	private int holdingType;
	private String id;
	private int x;
	private int y;

	@Override
	protected void initView(View dialogView) {
		capitalX = model.getX();
		capitalY = model.getY();
		initDistance(dialogView);
		hideTerrainDescription(dialogView);

		String holdingTypeName = model.getHoldingType();
		int number = model.getHoldingNumber();

		String dialogTitle;
		// The locale decides word order: number 3 with type name T gives "3 T" when the pattern is
		// switched and "T 3" otherwise.
		if (CustomLocaleUtil.shouldSwitchPattern()) {
			dialogTitle = CustomLocaleUtil.formatWithLocale("%s %s", number,
				holdingTypeName);
		} else {
			dialogTitle = CustomLocaleUtil.formatWithLocale("%s %s", holdingTypeName,
				number);
		}

		setDialogTitle(dialogTitle);
		// The title and distance are set before the base initView runs, so the base class sees
		// them already filled.
		super.initView(dialogView);
	}

	private boolean canDestroy() {
		// Only colonies, military posts and trade posts can be destroyed; any other type gets no
		// destroy button.
		return holdingType == GlobalMapView.COLONY || holdingType == GlobalMapView.MILITARY_POST || holdingType == GlobalMapView.TRADE_POST;
	}

	private void hideTerrainDescription(View dialogView) {
		dialogView.findViewById(R.id.terrain_description_layout).setVisibility(
				View.GONE);
	}

	private void initParams() {
		Bundle arguments = getArguments();
		x = arguments.getInt("x");
		y = arguments.getInt("y");
		id = arguments.getString("holdingId");
		holdingType = arguments.getInt("holdingType");

	}

	private void initDistance(View dialogView) {
		TextView terrainXTxtV = (TextView) dialogView
				.findViewById(R.id.map_terrain_txt_v_x);
		terrainXTxtV.setText(String.valueOf(capitalX));
		TextView terrainYTxtV = (TextView) dialogView
				.findViewById(R.id.map_terrain_txt_v_y);
		terrainYTxtV.setText(String.valueOf(capitalY));
		TextView distanceLblTxtV = (TextView) dialogView
				.findViewById(R.id.map_terrain_txt_v_distance_lbl);
		distanceLblTxtV.setText(getRealString(R.string.map_terrain_popup_distance_lbl));
		TextView distanceTxtV = (TextView) dialogView
				.findViewById(R.id.map_terrain_txt_v_distance);
		int distanceInt = model.getDistance();

		// A distance of zero hides both the value and its label; INVISIBLE keeps their space in
		// the layout, unlike GONE.
		if (distanceInt == 0) {
			distanceTxtV.setVisibility(View.INVISIBLE);
			distanceLblTxtV.setVisibility(View.INVISIBLE);

		} else {
			String distance = NumberUtils.formatNumberWithSpaces(distanceInt);
			distanceTxtV.setText(distance);
		}
	}

	@Override
	public boolean getHasSpecialResource() {
		return model.getSpecialResource() != null;
	}

	@Override
	public String getSpecialResourceName() {
		// No null check here, so this must only be called when getHasSpecialResource is true.
		MyHoldingDialogEntity.SpecialResource specialResource = model
				.getSpecialResource();
		return specialResource.getName();
	}

	@Override
	public String getSpecialResourceDescription() {
		MyHoldingDialogEntity.SpecialResource specialResource = model
				.getSpecialResource();
		return specialResource.getDescription();
	}

	@Override
	public String getTerrainType() {
		// This dialog shows no terrain type name, so the base class gets an empty string.
		return "";
	}

	@Override
	public ITerrainBonus[] getTerrainBonuses() {
		return model.getTerrainBonuses();
	}

	@Override
	protected List<Button> getButtons() {
		// Must run first: canDestroy below and the ids and coordinates used in onClick come from
		// these arguments.
		initParams();
		// Capacity two holds the go-there button and the optional destroy button.
		ArrayList<Button> buttonsList = new ArrayList<Button>(2);
		Button goThereButton = new IOButton(getActivity());
		goThereButton.setId(ViewConstants.GO_THERE_BUTT_ID);
		goThereButton.setText(getRealString(R.string.map_my_holding_go_there_button));
		buttonsList.add(goThereButton);

		if (canDestroy()) {
			Button destroyButton = new IOButton(getActivity());
			destroyButton.setId(ViewConstants.DESTROY_BUTT_ID);
			destroyButton.setText(getRealString(R.string.map_my_holding_destroy_button));
			buttonsList.add(destroyButton);
		}
		return buttonsList;
	}

	@Override
	public Bundle getResult() {
		// The launch arguments go back unchanged as the dialog's result.
		return getArguments();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case ViewConstants.GO_THERE_BUTT_ID:
			// Visits the holding by its string id from the arguments.
			controller.visitHolding(id, 1);
			dismiss();
			break;
		case ViewConstants.DESTROY_BUTT_ID:
			// Chooses the confirmation dialog by holding type; an unknown type opens nothing but
			// still dismisses.
			switch (holdingType) {
			case GlobalMapView.COLONY:
				controller.showDestroyColonyDialog(id, x, y);
				break;
			case GlobalMapView.TRADE_POST:
				controller.showDestroyCommersialPointDialog(id, x, y);
				break;
			case GlobalMapView.MILITARY_POST:
				controller.showDestroyMilitaryPointDialog(id, x, y);
				break;

			default:
				break;
			}
			dismiss();
			// Unlike go-there, destroy also passes the click to the base handler after dismissing.
			super.onClick(v);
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
