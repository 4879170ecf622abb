/*
 * Shows a dialog of founding and annexing actions for one terrain cell and routes the chosen
 * action to the controller. initView reads x, y and the holding id from the fragment arguments,
 * then makes visible one layout button for each action the model lists, tagging it with the action
 * and its disabled-reason text. A click reads that tag: a disabled action opens an error dialog
 * with the stored reason, while an enabled one calls the controller method chosen by button id and
 * then dismisses this dialog. getInitParams supplies the title and the layout that holds those
 * buttons.
 */
package org.pelrirel.android.v6.mvc.view.map.found;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.mvc.controller.map.found.FoundOptionsDialogController;
import org.pelrirel.android.v6.mvc.entity.map.terrain.TerrainEntity;

public class FoundOptionsDialog extends EntityDialog<TerrainEntity, FoundOptionsDialogController> implements
        View.OnClickListener {

	/**
	 * Cell coordinates read in initParams and passed to every controller call in
	 * handleFoundOptions.
	 */
	private int x;
	private int y;
	private String id;

	@Override
	protected void initView(View dialogView) {
		// Fills x, y and id first; it reads getArguments without a null check, so the dialog must
		// be created with an arguments bundle.
		initParams();
		// A null array leaves every action button as the layout defines it.
		TerrainEntity.FoundActionsItem[] foundActions = model.getFoundActions();
		if (foundActions != null) {
			for (TerrainEntity.FoundActionsItem foundAction : foundActions) {
				initButton(dialogView, foundAction);
			}
		}
	}

	private void initParams() {
		Bundle params = getArguments();
		x = params.getInt("x");
		y = params.getInt("y");
		id = params.getString("holdingId");
	}

	private void initButton(View dialogView, TerrainEntity.FoundActionsItem foundAction) {
		// An action with no matching case gives id -1, so findViewById returns null and
		// the action is skipped.
		Button foundButton = (Button) dialogView.findViewById(getButtonId(foundAction));
		if (foundButton == null) {
			return;
		}
		// Only buttons for listed actions are made visible here.
		foundButton.setVisibility(View.VISIBLE);

		// The reason is computed for every action, enabled or not, and stored on the action so
		// onClick can show it without looking it up again.
		foundAction.setDisabledReason(getDisabledReason(foundAction));
		// The tag carries the action to onClick, which casts it back.
		foundButton.setTag(foundAction);
		foundButton.setOnClickListener(this);

	}

	/**
	 * The same five action names are mapped here, in getDisabledReason and in handleFoundOptions,
	 * so a new action needs a case in all three; for example "viewColonizeTerrain" gives the
	 * colony button id.
	 */
	private int getButtonId(TerrainEntity.FoundActionsItem foundAction) {
		int buttonId = -1;
		switch (foundAction.getAction()) {
			case "showTerrainAnnexInfo":
				buttonId = R.id.found_object_annex_province_button;
				break;

			case "viewColonizeTerrain":
				buttonId = R.id.found_object_found_colony_button;
				break;

			case "viewMilitaryPostFoundation":
				buttonId = R.id.found_object_found_mililtary_post_button;
				break;

			case "doRallyPointFoundation":
				buttonId = R.id.found_object_found_rally_point_button;
				break;

			case "viewTradingPostFoundation":
				buttonId = R.id.found_object_found_trade_post_button;
				break;
		}
		return buttonId;
	}
	
	/**
	 * Resolves the localized message for a disabled action; any name outside the five cases gets
	 * an empty string.
	 */
	private String getDisabledReason(TerrainEntity.FoundActionsItem foundAction) {
		int disabledReasonId;
		switch (foundAction.getAction()) {
			case "showTerrainAnnexInfo":
				disabledReasonId = R.string.map_disabled_action_annex;
				break;

			case "viewColonizeTerrain":
				disabledReasonId = R.string.map_disabled_action_colonize;
				break;

			case "viewMilitaryPostFoundation":
				disabledReasonId = R.string.map_disabled_action_military_post_foundation;
				break;

			case "doRallyPointFoundation":
				disabledReasonId = R.string.map_disabled_action_rally_point_foundation;
				break;

			case "viewTradingPostFoundation":
				disabledReasonId = R.string.map_disabled_action_trade_post_foundation;
				break;
				
			default: return "";
		}
		return getRealString(disabledReasonId);
	}

	@Override
	public void onClick(View v) {
		TerrainEntity.FoundActionsItem foundAction = (TerrainEntity.FoundActionsItem) v.getTag();
		// Disabled buttons stay clickable so that tapping one explains why it cannot be used.
		if (!foundAction.getIsDisabled()) {
			int viewId = v.getId();
			handleFoundOptions(viewId);
		} else {
			String disabledReason = foundAction.getDisabledReason();
			BaseDialog errorDialog = DialogFactory.createErrorDialog(disabledReason);
			FragmentManager fm = getFragmentManager();
			errorDialog.show(fm, "error_dialog");
		}
	}

	/**
	 * Dispatches on the id getButtonId gave the button; every branch except the rally point also
	 * forwards the bundle. The dialog is dismissed after any id, matched or not.
	 */
	private void handleFoundOptions(int viewId) {
		Bundle params = getParams();
		switch (viewId) {
		case R.id.found_object_annex_province_button:
			controller.loadAnnex(x, y, params);
			break;

		case R.id.found_object_found_colony_button:
			controller.loadFoundColonyInformation(x, y, params);
			break;

		case R.id.found_object_found_trade_post_button:
			controller.loadFoundCommercialPointInfo(x, y, params);
			break;

		case R.id.found_object_found_mililtary_post_button:
			controller.loadFoundMilitaryPointInfo(x, y, params);
			break;

		case R.id.found_object_found_rally_point_button:
			controller.loadFoundRallyPoint(x, y);
			break;
		}

		dismiss();
	}

	/**
	 * Puts "specialResourceId" into the bundle getArguments returns when the model has a special
	 * resource, so x, y, holdingId and that id travel together to the controller.
	 */
	private Bundle getParams() {
		Bundle params = getArguments();
		TerrainEntity.SpecialResource specialResource = model.getSpecialResource();
		if (specialResource != null) {
			params.putInt("specialResourceId", specialResource.getId());
		}
		return params;
	}

	@Override
	public Bundle getInitParams() {
		// Title and layout resource ids go under "title_txt_id" and "layout_r_id"; that layout
		// must contain the five button ids getButtonId returns.
		Bundle arg = new Bundle();
		arg.putInt("title_txt_id", R.string.map_found_object);
		arg.putInt("layout_r_id", R.layout.dialog_map_found_object_options);
		return arg;
	}
}
