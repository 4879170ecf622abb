/*
 * Popup for an NPC holding on the global map that shows its coordinates, distance and level and
 * offers annex, vassal, attack, spy and an optional bookmark action. getButtons reads the model's
 * available actions once, enabling attack and spy and caching the annex and vassal permissions in
 * fields. onClick then either calls the controller and dismisses, or shows an error dialog when a
 * cached permission is false. Attack and vassal requests share one Bundle builder.
 */
package org.pelrirel.android.v6.mvc.view.map.alliance.possessions;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.mvc.controller.map.alliance.possessions.NpcController;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.NpcEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackConstants;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NameUtils;
import org.pelrirel.android.v6.util.ViewConstants;

public class NpcDialog extends EntityDialog<NpcEntity, NpcController> {

	/**
	 * Bundle key under which the attack request carries the model's exclusivity flag.
	 */
	public static final String IS_EXCLUSIVE = "is_exclusive";
	
	private int x;
	private int y;
	private String subId;
	private String holdingId;
	
	/**
	 * Set only in getButtons, so onClick relies on getButtons having run first; both stay false
	 * when the model gives no available actions.
	 */
	private boolean canAnnex;
	private boolean canTurnToVassal;

	@Override
	public Bundle getInitParams() {
		Bundle params = new Bundle();
		// Reuses the rally-point layout; initView relabels its alliance row as a level row.
		params.putInt("title_txt_id", R.string.neutral_province);
		params.putInt("layout_r_id_scrollable", R.layout.view_map_rally_point_dialog);
		return params;
	}

	@Override
	protected void initView(View dialogView) {
		Bundle arguments = getArguments();
		x = arguments.getInt("x");
		y = arguments.getInt("y");
		subId = arguments.getString("subId");
		holdingId = arguments.getString("holdingId");

		TextView tvX = (TextView) dialogView.findViewById(R.id.x);
		tvX.setText(String.valueOf(x));
		TextView tvY = (TextView) dialogView.findViewById(R.id.y);
		tvY.setText(String.valueOf(y));
		TextView tvDistance = (TextView) dialogView.findViewById(R.id.tvDistance);
		int distance = model.getDistance();
		tvDistance.setText(String.valueOf(distance));

		// These row ids keep their alliance names but here show the level label and value.
		TextView levelText = (TextView) dialogView.findViewById(R.id.allince);
		levelText.setText(getRealString(R.string.level));

		TextView tvLevel = (TextView) dialogView.findViewById(R.id.tvAlliance);
		int level = model.getLevel();
		tvLevel.setText(String.valueOf(level));
		String title = CustomLocaleUtil.formatWithLocale(
				getRealString(R.string.npc_dialog_title), model.getId());
		setDialogTitle(title);
	}

	@Override
	protected List<Button> getButtons() {
		// 5 is only the initial capacity; the list ends up holding four or five buttons.
		ArrayList<Button> buttonsList = new ArrayList<Button>(5);
		
		// Annex and vassal are always added and enabled; a missing permission is reported on click
		// instead of by disabling the button.
		Button annex = new IOButton(getActivity());
		annex.setText(R.string.annex);
		annex.setId(ViewConstants.ANNEX_BUTT_ID);
		annex.setOnClickListener(this);
		buttonsList.add(annex);
		
		Button turnToVasal = new IOButton(getActivity());
		turnToVasal.setText(R.string.turn_into_vassal);
		turnToVasal.setId(ViewConstants.TURN_TO_VASSAL_BUTT_ID);
		turnToVasal.setOnClickListener(this);
		buttonsList.add(turnToVasal);

		// Attack and spy start disabled and are enabled only when the available actions allow
		// them, so a null actions object leaves both disabled.
		Button bAttack = new IOButton(getActivity());
		bAttack.setEnabled(false);
		bAttack.setText(R.string.alliance_possesions_attack);
		bAttack.setId(ViewConstants.ATTACK_BUTT_ID);
		bAttack.setOnClickListener(this);
		buttonsList.add(bAttack);

		Button spy = new IOButton(getActivity());
		spy.setEnabled(false);
		spy.setText(R.string.alliance_possesions_spy);
		spy.setId(ViewConstants.SPY_BUTT_ID);
		spy.setOnClickListener(this);
		buttonsList.add(spy);

		NpcEntity.AvailableActions availableActions = model
				.getAvailableActions();
		if (availableActions != null) {
			if (availableActions.getCanAddBookmark()) {
				Button bBookmark = new IOButton(getActivity());
				bBookmark.setText(R.string.alliance_possesions_bookmark);
				bBookmark.setId(ViewConstants.BOOKMARK_BUTT_ID);
				bBookmark.setOnClickListener(this);
				buttonsList.add(bBookmark);
			}
			
			canAnnex =  availableActions.getCanAnnex();
			canTurnToVassal = availableActions.getCanTurnIntoVassal();
			
			if (availableActions.getCanAttack()) {
				bAttack.setEnabled(true);
			}
			if (availableActions.getCanSpy()) {
				spy.setEnabled(true);
			}
		}
		return buttonsList;
	}

	@Override
	public void onClick(View v) {
	
		// The base handler runs first for every tap; the switch then handles only this dialog's
		// ids.
		super.onClick(v);
		
		switch (v.getId()) {
		case ViewConstants.BOOKMARK_BUTT_ID:
			// Bookmark uses holdingId, while spy, annex and vassal use subId.
			controller.addBookmark(holdingId, x, y);
			dismiss();
			break;
		case ViewConstants.ATTACK_BUTT_ID:
			controller.loadAttack(getAttackParams());
			dismiss();
			break;
		case ViewConstants.SPY_BUTT_ID:
			// Spy needs a numeric id, so subId is converted with NameUtils.holdingIdToInt.
			int iHoldingId = NameUtils.holdingIdToInt(subId);
			controller.loadSpyNPC(iHoldingId, x, y);
			dismiss();
			break;
		case ViewConstants.ANNEX_BUTT_ID:
			// When annex is refused, this dialog stays open beneath the error dialog so the player
			// can pick another action.
			if(canAnnex){
				controller.annex(subId, x, y);
				dismiss();
			}else{
				BaseDialog errorDialog = DialogFactory.createErrorDialog(R.string.map_disabled_action_annex);
				FragmentManager fm = getFragmentManager();
				errorDialog.show(fm, "error_dialog");
			}
			break;
		case ViewConstants.TURN_TO_VASSAL_BUTT_ID:
			if(canTurnToVassal){
				controller.loadAttack(getTurnToVassalParams());
				dismiss();
			}else{
				BaseDialog errorDialog = DialogFactory.createErrorDialog(R.string.map_disabled_action_make_vassal);
				FragmentManager fm = getFragmentManager();
				errorDialog.show(fm, "error_dialog");
			}
			break;
		}
	}

	/**
	 * Starts from the vassal bundle, so the target id, holding type and global-map flag are
	 * shared; putInt then replaces attack_type with the NPC attack type, while
	 * turn_into_vassal_attack_annex stays true.
	 */
	private Bundle getAttackParams() {
		
		Bundle bundle = getTurnToVassalParams();
		bundle.putBoolean(IS_EXCLUSIVE, model.getIsExclusive());
		
		bundle.putBoolean(
				"attack_from_global_map_on_npc", true);
		bundle.putInt("attack_type",  AttackConstants.ATTACK_TYPE_ATTACK_NPC);
		
		return bundle; 
	}
	
	/**
	 * Base request for the NPC target identified by subId, typed as a vassal action.
	 */
	private Bundle getTurnToVassalParams() {
		Bundle bundle = new Bundle();
		bundle.putString("attack_target_id", subId);
		bundle.putInt("attack_holding_type",
				GlobalMapView.NPC);
		bundle.putBoolean("attack_from_global_map", true);
		bundle.putBoolean("turn_into_vassal_attack_annex", true);
		bundle.putInt("attack_type", AttackConstants.ATTACK_TYPE_VASSAL);
		return bundle;
	}
}
