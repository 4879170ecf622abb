/*
 * Shows a popup for a holding that is still being built, with its coordinates, distance and an
 * info text, plus a destroy button supplied as the base dialog's neutral button. The holding id,
 * coordinates and type are read from the arguments before the base view is built; the coordinates
 * shown and the values given to the destroy flow both come from those arguments. onClick turns a
 * neutral-button press into the destroy confirmation for the holding's type.
 */
package org.pelrirel.android.v6.mvc.view.map.personal.possesions;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.mvc.controller.map.personal.possesions.MyHoldingDialogController;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.UnderConstructionEntity;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.util.NumberUtils;

public class UnderConstructionDialog extends
		EntityDialog<UnderConstructionEntity, MyHoldingDialogController> {

	private String id;
	private int x;
	private int y;
	private int holdingType;

	@Override
	protected void initView(View dialogView) {

		// Arguments are read before the base initView so the fields are set before any setup that
		// follows.
		initParams();
		super.initView(dialogView);

		setTerrainCoordinates(dialogView);
		setTerrainDistance(dialogView);

		setUnderConstructionInfo(dialogView);
	}

	private void initParams() {
		Bundle arguments = getArguments();
		id = arguments.getString("holdingId");
		x = arguments.getInt("x");
		y = arguments.getInt("y");
		holdingType = arguments.getInt("holdingType");
	}

	private void setUnderConstructionInfo(View dialogView) {
		TextView message = (TextView) dialogView
				.findViewById(R.id.map_under_construction_info);

		String underConstructionInfo = model.getInfo();
		message.setText(underConstructionInfo);

	}

	private void setTerrainCoordinates(View dialogView) {
		TextView x_TxtView = (TextView) dialogView
				.findViewById(R.id.map_terrain_txt_v_x);
		// Coordinates come from the launch arguments, not the model; only the distance and info
		// text come from the model.
		x_TxtView.setText(String.valueOf(x));

		TextView y_TxtView = (TextView) dialogView
				.findViewById(R.id.map_terrain_txt_v_y);
		y_TxtView.setText(String.valueOf(y));
	}

	private void setTerrainDistance(View dialogView) {
		TextView distanceTxtview = (TextView) dialogView
				.findViewById(R.id.map_terrain_txt_v_distance);
		String distance = NumberUtils.formatNumberWithSpaces(model.getDistance());
		distanceTxtview.setText(distance);
	}

	@Override
	public Bundle getInitParams() {
		Bundle arg = new Bundle();
		arg.putInt("title_txt_id", R.string.map_under_construction_title);
		arg.putInt("layout_r_id", R.layout.dialog_map_under_construction);
		// Asks the base dialog for a neutral button labelled with the destroy text; onClick
		// matches it by BUTTON_NEUTRAL.
		arg.putBoolean("neutral_btn", true);
		arg.putInt("neutral_btn_txt_id", R.string.map_destroy);
		return arg;
	}

	@Override
	public void onClick(View v) {
		// 113 is the id of the neutral (destroy) button
		if (v.getId() == BUTTON_NEUTRAL) {
			// Chooses the destroy confirmation by holding type; any other type just closes the
			// dialog.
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
		}
		// Every click, neutral or not, also reaches the base handler after any destroy handling.
		super.onClick(v);
	}

}
