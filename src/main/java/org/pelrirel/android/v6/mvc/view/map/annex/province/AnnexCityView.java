/*
 * Shows the choice between annexing an occupied holding peacefully, by paying resources, or by
 * force, and routes the chosen action to the controller. initUI copies the coordinates, terrain,
 * modifier, special resource, holding type and holding id out of the params bundle into fields and
 * binds the widgets. updateUI then sets the title and fills the descriptions and resource costs
 * from the model's HoldingInfo, which relies on initUI having bound those widgets first. A click
 * picks the vassal or NPC branch by holding type. It then either calls the controller's annex
 * method with the params bundle or opens the command center for an attack.
 */
package org.pelrirel.android.v6.mvc.view.map.annex.province;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.map.annex.AnnexController;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexCityEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexCityEntity.HoldingInfo;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexCityEntity.HoldingInfo.AvailableResources;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexCityEntity.HoldingInfo.RequiredResources;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;

public class AnnexCityView extends
		AbstractView<AnnexCityEntity, AnnexController> implements
		OnClickListener {

	private TextView annexPeacefullyMessage;
	private TextView annexByForceMessage;
	/**
	 * Kept as a field so setResourceValue can disable it when any required resource is short.
	 */
	private Button annexPeacefullyButt;
	private View resourcesLayout;
	/**
	 * Copied from params by initParams; holdingType selects the branch in handleAnnex, and id is
	 * used only on the attack path.
	 */
	private int x;
	private int y;
	private int terrainId;
	private int modifierId;
	private int specialResourceId;
	private int holdingType;
	private String id;

	@Override
	protected void initUI(View view) {
		initParams();
		initAnnexByForce(view);
		initAnnexPeacefully(view);
		resourcesLayout = view.findViewById(R.id.resources_layout);
	}
	
	/**
	 * Reads holdingType from params directly rather than from the field. Any value other than 6 or
	 * 7 throws; 6 gets the vassal title and 7 the NPC title.
	 */
	private void setTitle(){
		int holdingType = this.params.getInt("holdingType");
		if(holdingType != 6 && holdingType != 7)
			throw new RuntimeException("AnnexCityView invalid holding type");
		
		String title;
		if(holdingType == 6)
			title = getRealString(R.string.map_annex_vasal_view_title);
		else
		    title = getRealString(R.string.map_annex_npc_view_title);
		
		// getTitle returns an empty string, so this call, made from updateUI, is what puts the
		// real title on screen.
		super.setTitle(title);
	}

	private void initAnnexPeacefully(View view) {
		TextView annexByPeaceTitle = (TextView) view
				.findViewById(R.id.annex_peacefully_title);
		annexByPeaceTitle.setText(getRealString(R.string.map_annex_peacefully));
		annexPeacefullyMessage = (TextView) view
				.findViewById(R.id.annex_peacefully_message);
		annexPeacefullyButt = (Button) view
				.findViewById(R.id.annex_peacefully_button);
		annexPeacefullyButt
				.setText(getRealString(R.string.map_pay_to_annex_button));
		annexPeacefullyButt.setOnClickListener(this);
	}

	private void initAnnexByForce(View view) {
		TextView annexByForceTitle = (TextView) view
				.findViewById(R.id.annex_by_force_title);
		annexByForceTitle.setText(getRealString(R.string.map_annex_by_force));
		annexByForceMessage = (TextView) view
				.findViewById(R.id.annex_by_force_message);
		Button annexByForceButt = (Button) view
				.findViewById(R.id.annex_by_force_button);
		annexByForceButt
				.setText(getRealString(R.string.map_attack_to_annex_button));
		annexByForceButt.setOnClickListener(this);
	}

	@Override
	protected void updateUI() {
		setTitle();
		HoldingInfo holdingInfo = model.getHoldingInfo();
		// With no HoldingInfo only the title is updated, and the descriptions and costs keep their
		// layout values.
		if (holdingInfo != null) {
			updateAnnexByForce(holdingInfo);
			// This is the only update step that can disable the pay button.
			updateResources(holdingInfo);
			updateAnnexPeacefully(holdingInfo);
		}
	}

	private void updateAnnexPeacefully(HoldingInfo holdingInfo) {
		annexPeacefullyMessage.setText(holdingInfo
				.getAnnexPeacefullyDescription());
	}

	private void updateAnnexByForce(HoldingInfo holdingInfo) {
		annexByForceMessage.setText(holdingInfo.getAnnexByForceDescription());
	}

	private void updateResources(HoldingInfo holdingInfo) {
		AvailableResources availableResources = holdingInfo
				.getAvailableResources();
		RequiredResources requiredResources = holdingInfo
				.getRequiredResources();
		setResourceValue(R.id.wood_count, availableResources.getWood(),
				requiredResources.getWood());
		setResourceValue(R.id.stone_count, availableResources.getStone(),
				requiredResources.getStone());
		setResourceValue(R.id.iron_count, availableResources.getIron(),
				requiredResources.getIron());
		setResourceValue(R.id.gold_count, availableResources.getGold(),
				requiredResources.getGold());
	}

	/**
	 * Displays the needed amount, not the available one, and marks it red when the player has
	 * less. Example: 100 wood available against 250 needed turns the wood count red, disables the
	 * pay button and shows 250 formatted by NumberUtils. Nothing here resets the colour or
	 * re-enables the button, so once one resource falls short the button stays disabled even if
	 * the remaining resources are covered.
	 */
	private void setResourceValue(int resCountTextViewRId,
			long availableResValue, long neededResValue) {
		TextView resCountTxtV = (TextView) resourcesLayout
				.findViewById(resCountTextViewRId);
		if (availableResValue < neededResValue) {
			resCountTxtV.setTextColor(getResources().getColor(
					R.color.TextColorRed));
			annexPeacefullyButt.setEnabled(false);
		}
		String resCountStr = NumberUtils.formatResource(neededResValue);
		resCountTxtV.setText(resCountStr);
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return "";
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.view_map_annex_npc;
	}

	/**
	 * Both buttons share this listener; the view id decides force or peace, and any other id only
	 * plays the sound.
	 */
	@Override
	public void onClick(View v) {
		playButtonSound();
		if (v.getId() == R.id.annex_by_force_button) {
			handleAnnex(false);
		} else if (v.getId() == R.id.annex_peacefully_button) {
			handleAnnex(true);
		}
	}

	private void handleAnnex(boolean isPeacefully) {
		// Holding types other than 6 and 7 fall through and the click does nothing further.
		switch (holdingType) {
		case 6:
			annexVassal(isPeacefully);
			break;
		case 7:
			annexNPC(isPeacefully);
			break;
		default:
			break;
		}
	}

	private void annexVassal(boolean isPeacefully) {
		// Built before the branch, so is_peacefully is written into the shared bundle even on the
		// attack path, where the bundle is not passed to the controller.
		Bundle params = createParams(isPeacefully);
		if (isPeacefully) {
			controller.annexVassal(x, y, modifierId, terrainId,
					specialResourceId, params);
		} else {
			controller.openCommandCenterForAttack(id, holdingType, x, y,
					modifierId, terrainId, specialResourceId);
		}
	}

	private void annexNPC(boolean isPeacefully) {
		// Unlike annexVassal, the bundle is only written to when annexing peacefully.
		if (isPeacefully) {
			Bundle params = createParams(isPeacefully);
			controller.annexNPC(x, y, modifierId, terrainId, specialResourceId,
					params);
		} else {
			controller.openCommandCenterForAttack(id, holdingType, x, y,
					modifierId, terrainId, specialResourceId);
		}
	}

	/**
	 * Returns the view's own params bundle, not a copy, after storing the flag in it. The flag
	 * therefore stays in that bundle for anything else that reads it.
	 */
	private Bundle createParams(boolean isPeacefully) {
		Bundle params = this.params;
		params.putBoolean("is_peacefully", isPeacefully);
		return params;
	}

	/**
	 * Bundle.getInt yields 0 for an absent key and getString yields null, so a missing holdingId
	 * reaches the attack call as null.
	 */
	private void initParams() {
		x = params.getInt("x");
		y = params.getInt("y");
		terrainId = params.getInt("terrainId");
		modifierId = params.getInt("modifierId");
		specialResourceId = params.getInt("specialResourceId");
		holdingType = params.getInt("holdingType");
		id = params.getString("holdingId");
	}

}
