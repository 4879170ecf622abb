/*
 * Shows details of a world boss holding in a dialog. initView copies the coordinates and holding
 * id from the fragment arguments into fields, then fills the hit-point rows and the title from the
 * model. getButtons builds the action row from the model's available actions. onClick turns a
 * press into a controller call using those fields and then dismisses the dialog. onClick therefore
 * depends on initView having run first; otherwise the id stays null and the coordinates stay zero.
 */
package org.pelrirel.android.v6.mvc.view.map;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.mvc.controller.map.WorldBossMapController;
import org.pelrirel.android.v6.mvc.entity.map.WorldBossMapEntity;
import org.pelrirel.android.v6.util.ViewConstants;

public class WorldBossDialog extends EntityDialog<WorldBossMapEntity, WorldBossMapController> {

	/**
	 * Filled in initView from the arguments and read again only when a button is pressed.
	 */
	private String holdingId;
	private int xCords;
	private int yCords;

	@Override
	public Bundle getInitParams() {
		Bundle params = new Bundle();
		params.putInt("title_txt_id", R.string.world_boss_title);
		params.putInt("layout_r_id_scrollable", R.layout.world_boss_map_dialog);
		return params;
	}

	@Override
	protected void initView(View dialogView) {
		Bundle arguments = getArguments();
		xCords = arguments.getInt("x");
		yCords = arguments.getInt("y");
		holdingId = arguments.getString("holdingId");

		// When the model has no hit-point info, both text views keep whatever the layout gives
		// them.
		WorldBossMapEntity.Info info = model.getHitPointsInfo();
		if (info != null) {
			String remainingHitPointsStr = info.getText();
			TextView remainingHitPointsStrView = (TextView) dialogView.findViewById(R.id.world_boss_remaining_hit_points_str);
			remainingHitPointsStrView.setText(remainingHitPointsStr);
			String remainingHitPoints = info.getValue();
			TextView remainingHitPointsView = (TextView) dialogView.findViewById(R.id.world_boss_remaining_hit_points);
			remainingHitPointsView.setText(remainingHitPoints);
		}
		
		String title = model.getName();
		setDialogTitle(title);
	}

	@Override
	protected List<Button> getButtons() {
		List<Button> buttonsList = new ArrayList<Button>(2);
		
		// The attack button is always in the list, always first, and starts disabled. It is
		// enabled only when the model's actions allow attacking, so a null actions object yields a
		// single disabled button.
		Button attackButton = new IOButton(getActivity());
		attackButton.setEnabled(false);
		attackButton.setText(R.string.alliance_possesions_attack);
		attackButton.setId(ViewConstants.ATTACK_BUTT_ID);
		attackButton.setOnClickListener(this);
		buttonsList.add(attackButton);
		
		WorldBossMapEntity.Actions availableActions = model.getAvailableActions();
		if (availableActions != null) {
			if (availableActions.isCanAddBookmark()) {
				Button bBookmark = new IOButton(getActivity());
				bBookmark.setText(R.string.alliance_possesions_bookmark);
				bBookmark.setId(ViewConstants.BOOKMARK_BUTT_ID);
				bBookmark.setOnClickListener(this);
				buttonsList.add(bBookmark);
			}

			if (availableActions.isCanAttack()) {
				attackButton.setEnabled(true);
			}
		}

		return buttonsList;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case ViewConstants.BOOKMARK_BUTT_ID:
			controller.addBookmark(holdingId, xCords, yCords);
			dismiss();
			break;
		case ViewConstants.ATTACK_BUTT_ID:
			controller.loadAttack(getAttackParams());
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the extras handed to the controller's attack flow: the holding id as target, the
	 * world boss holding type, and several flags marking a global-map annex attack.
	 */
	private Bundle getAttackParams() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("with_ATTACK_TYPE_ANNEX_NPC", true);
		bundle.putString("attack_target_id", holdingId);
		bundle.putInt("attack_holding_type", GlobalMapView.WORLD_BOSS);
		bundle.putBoolean("attack_from_global_map", true);
		bundle.putBoolean("turn_into_vassal_attack_annex", true);
		bundle.putInt("attack_type", 1);
		return bundle;
	}

}
