/*
 * Extends the generic info dialog for a recruitable unit, supplying accessors for the barracks
 * recruit requirement type and the id of the message view. populateFields first lets the base
 * class fill the shared fields, then reveals the unit stats block and divider and copies each stat
 * from the arguments into its text view. When the dialog is dismissed, a listener carried inside
 * the argument Bundle is notified.
 */
package org.pelrirel.android.v6.mvc.view.barracks;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseInfoDialog;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity;

public class UnitInfoDialog extends
		BaseInfoDialog<BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem> {

	public static final String ARG_ITEM_ATTACK = "item_unit_dialog_attack";
	public static final String ARG_ITEM_HIT_POINTS = "item_unit_dialog_hit_points";
	public static final String ARG_ITEM_SPEED = "item_unit_dialog_speed";
	public static final String ARG_ITEM_CARRYING_CAPACITY = "item_unit_dialog_carrying_capacity";
	public static final String ARG_ITEM_PILLAGE_STRENGTH = "item_unit_dialog_pillage_strength";
	public static final String ARG_ITEM_UPKEEP = "item_unit_dialog_upkeep";
	public static final String ARG_ON_DISMISS_LISTENER = "arg_on_dismiss_listener";

	/**
	 * The listener must be Serializable because it travels in the argument Bundle under
	 * ARG_ON_DISMISS_LISTENER.
	 */
	public interface OnUnitInfoDialogDismissListener extends Serializable {
		void onUnitInfoDialogDismiss();
	}

	@Override
	protected void populateFields(View v, Bundle args) {
		// The base fields are filled first. The unit-specific block is then made visible, since
		// the shared layout is shared with dialogs that do not show it.
		super.populateFields(v, args);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.unit_dialog_info);
		layout.setVisibility(View.VISIBLE);

		View divider = v.findViewById(R.id.unit_dialog_divider);
		divider.setVisibility(View.VISIBLE);

		updateUnitField(v, R.id.unit_dialog_attack_value, args,
				ARG_ITEM_ATTACK);

		updateUnitField(v, R.id.unit_dialog_hit_points_value, args,
				ARG_ITEM_HIT_POINTS);
		updateUnitField(v, R.id.unit_dialog_speed_value, args,
				ARG_ITEM_SPEED);
		updateUnitField(v, R.id.unit_dialog_carrying_capacity_value, args,
				ARG_ITEM_CARRYING_CAPACITY);
		updateUnitField(v, R.id.unit_dialog_pillage_strength_value, args,
				ARG_ITEM_PILLAGE_STRENGTH);
		updateUnitField(v, R.id.unit_dialog_upkeep_value, args,
				ARG_ITEM_UPKEEP);
	}

	/**
	 * A stat whose key is absent keeps whatever text the layout already holds. Values are read
	 * with getString, so callers must store them as strings, not numbers.
	 */
	private void updateUnitField(View v, int id, Bundle args, String key) {
		if (args.containsKey(key)) {
			TextView textView = (TextView) v.findViewById(id);
			String valueString = args.getString(key);
			textView.setText(valueString);
		}
	}

	@Override
	protected int getRequirementId(BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem requirement) {
		return requirement.getId();
	}

	@Override
	protected int getRequirementLevel(BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem requirement) {
		return requirement.getLevel();
	}

	@Override
	protected String getRequirementName(BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem requirement) {
		return requirement.getName();
	}

	@Override
	protected int getMessageId() {
		// Tells the base dialog which message view in the shared layout belongs to unit dialogs.
		return R.id.dialog_textview_message_unit;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Runs after the base dismissal so the listener sees the dialog already closed.
		fireOnDismiss();
	}

	/**
	 * Does nothing when there are no arguments or no listener stored, so the listener is optional.
	 */
	private void fireOnDismiss() {
		Bundle args = getArguments();
		if (args != null) {
			OnUnitInfoDialogDismissListener listener = (OnUnitInfoDialogDismissListener) args
					.getSerializable(ARG_ON_DISMISS_LISTENER);
			if (listener != null) {
				listener.onUnitInfoDialogDismiss();
			}
		}
	}
}
