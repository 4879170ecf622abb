/*
 * Tab for setting the alliance diamond treasury quotas: one global quota, a personal quota for one
 * member picked from a dialog, and a reset of all quotas. onClick checks that the text fields are
 * not empty and that a member is picked, then passes the values to the controller. The picker
 * dialog records the chosen member's id and index in selectedMemberId and selectedPosition.
 * initSelectedMember then looks that member up by id in the model and fills the name field, its
 * tag and the personal quota field. It runs both right after a pick and after every updateUI.
 */
package org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds.AllianceDiamondsTreasuryQuotasTabController;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryQuotasTabEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabView;

public class AllianceDiamondsTreasuryQuotasTabView extends
		TabView<AllianceDiamondTreasuryQuotasTabEntity, AllianceDiamondsTreasuryQuotasTabController> implements
		View.OnClickListener {

	private static final int LAYOUT_R_ID = R.layout.view_alliance_diamond_treasury_set_quota_tab;
	private EditText quotaTxtV;
	private EditText playerTxtV;
	private EditText personalQuotaTxtV;
	private Button setQuotaBtn;
	private Button setPersonalQuotaBtn;
	private Button resetBtn;
	/**
	 * Index of the picked member in the current members array, or -1 when no member is picked;
	 * initSelectedMember rewrites it to the index where the id is found now, or back to -1 when
	 * the id is gone.
	 */
	private int selectedPosition = -1;
	/**
	 * Id of the member picked in the dialog; valid only while selectedPosition is not -1.
	 */
	private int selectedMemberId;

	/**
	 * Not swipable
	 */
	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	public int getViewLayoutId() {
		return LAYOUT_R_ID;
	}

	@Override
	public void initUI(View view) {
		super.initUI(view);
		quotaTxtV = (EditText) view.findViewById(R.id.set_quota_edit_text);
		setQuotaBtn = (Button) view.findViewById(R.id.set_quota_btn);
		setQuotaBtn.setOnClickListener(this);

		playerTxtV = (EditText) view.findViewById(R.id.quota_player_name);
		playerTxtV.setOnClickListener(this);
		personalQuotaTxtV = (EditText) view
				.findViewById(R.id.quota_player_value);
		setPersonalQuotaBtn = (Button) view
				.findViewById(R.id.set_player_quota_btn);
		setPersonalQuotaBtn.setOnClickListener(this);

		resetBtn = (Button) view.findViewById(R.id.set_quota_reset_btn);
		resetBtn.setOnClickListener(this);

	}

	@Override
	protected void updateUI() {
		int quota = model.getDiamondsQuota();
		quotaTxtV.setText(String.valueOf(quota));
		// The name field and its tag are cleared on every model update, so the personal quota
		// button finds no player unless initSelectedMember finds the picked member again and
		// refills both.
		playerTxtV.setText("");
		playerTxtV.setTag(null);
		initSelectedMember();
	}

	@Override
	public void onClick(View v) {
		playButtonSound();
		switch (v.getId()) {
		case R.id.set_quota_btn:
			String quotaString = quotaTxtV.getText().toString();
			// An empty field shows the quota error and sends nothing to the controller; the
			// personal quota branch below makes the same check before it looks at the player.
			if (quotaString.isEmpty()) {
				showError(getString(R.string.alliance_dimonds_treasury_set_quota_error));
			} else {
				int quota = Integer.parseInt(quotaString);
				controller.setGlobalQuota(quota);
			}
			break;
		case R.id.quota_player_name:
			showSelectPlayerDialog();
			break;
		case R.id.set_player_quota_btn:
			quotaString = personalQuotaTxtV.getText().toString();
			if (quotaString.isEmpty()) {
				showError(getString(R.string.alliance_dimonds_treasury_set_quota_error));
			} else {
				// The tag holds the member id written by initSelectedMember; it is null before any
				// pick and after an update in which the picked member is no longer in the model.
				Integer playerId = (Integer) playerTxtV.getTag();
				if(playerId == null) {
					showError(getString(R.string.alliance_dimonds_treasury_no_player_selected));
				} else {
					int quota = Integer.parseInt(quotaString);
					controller.setPersonalQuota(playerId, quota);
				}
			}
			break;
		case R.id.set_quota_reset_btn:
			controller.resetAll();
			break;

		}

	}

	private void showSelectPlayerDialog() {
		final AllianceDiamondTreasuryQuotasTabEntity.MembersItem[] allianceMembers = model
				.getMembers();
		// With no members there is nothing to pick, so no dialog opens.
		if (allianceMembers == null || allianceMembers.length == 0)
			return;
		PickerDialogValue[] values = new PickerDialogValue[allianceMembers.length];

		for (int i = 0; i < values.length; i++) {
			String allyName = allianceMembers[i].getName();
			// Each picker value carries its index i, which the listener below uses to index
			// allianceMembers.
			values[i] = new PickerDialogValue(allyName, i);
		}
		BaseDialog selectAllyDialog = DialogFactory
				.createPickerDialog(
						R.string.alliance_dimonds_treasury_set_quota_persona_quota,
						R.string.alliance_dimonds_treasury_set_quota_choose_btn,
						values, 0, new BaseDialog.DialogListener() {

							@Override
							public void onClick(BaseDialog dialog,
									Bundle resultBundle, int viewId) {
								PickerDialogValue picked = (PickerDialogValue) resultBundle
										.getParcelable("result");
								// The id comes from the array captured when the dialog opened, so
								// the picked index matches the list that was shown even if the
								// model changed meanwhile; it must be set before onAllySelected,
								// because the lookup in initSelectedMember matches on this id.
								selectedMemberId = allianceMembers[picked.getPosition()].getId();
								onAllySelected(resultBundle);
								dialog.dismiss();
							}
						});

		selectAllyDialog
				.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {

					@Override
					public void onClose(DialogInterface dialog) {
						enableRoot();
					}
				});
		selectAllyDialog.show(getFragmentManager(), "AttackView");
	}

	private void onAllySelected(Bundle resultBundle) {
		PickerDialogValue result = (PickerDialogValue) resultBundle
				.getParcelable("result");
		// Stored so updateUI can pick the same member again after the model changes; the member
		// is found again by id, so a new order or size of the members array is handled.
		selectedPosition = result.getPosition();
		initSelectedMember();
	}

	private void initSelectedMember() {
		// Without a pick the fields keep what updateUI left in them.
		if (selectedPosition == -1) {
			return;
		}
		// Finds the picked member by id in the current members array; if it is gone, the
		// selection is dropped.
		AllianceDiamondTreasuryQuotasTabEntity.MembersItem[] members = model.getMembers();
		AllianceDiamondTreasuryQuotasTabEntity.MembersItem memberItem = null;
		// For example, with member ids 7 and 9 and id 9 picked at index 1, a new array with ids 9
		// and 12 finds it at index 0, and selectedPosition becomes 0.
		for (int i = 0; members != null && i < members.length; i++) {
			if (members[i].getId() == selectedMemberId) {
				memberItem = members[i];
				selectedPosition = i;
				break;
			}
		}
		if (memberItem == null) {
			selectedPosition = -1;
			return;
		}
		String name = memberItem.getName();
		playerTxtV.setText(name);
		int id = memberItem.getId();
		// The id goes into the tag that the personal quota button reads back in onClick.
		playerTxtV.setTag(id);
		String quota = String.valueOf(memberItem.getQuota());
		personalQuotaTxtV.setText(quota);
	}

}
