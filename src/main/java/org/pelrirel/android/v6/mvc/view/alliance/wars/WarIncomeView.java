/*
 * Tab listing pending war income per war: each row shows the enemy alliance, either a gold amount
 * for the treasury or wood and iron amounts, and a receive button. Rows come straight from the
 * model's income array. The receive button calls controller.receiveIncome with the war id and an
 * income type, and an underlined enemy name calls openAllianceInfo. Responses reach
 * updateReceived, which hides the loading dialog, shows messages, and for an alliance ranking
 * entity opens a RankingAllianceDialog whose close re-enables the root view.
 */
package org.pelrirel.android.v6.mvc.view.alliance.wars;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.alliance.wars.WarIncomeController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingAllianceDialogController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.wars.AllianceWarsEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.view.ranking.RankingAllianceDialog;
import org.pelrirel.android.v6.mvc.view.tab.TabListView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public class WarIncomeView
		extends
		TabListView<AllianceWarsEntity, WarIncomeController, AllianceWarsEntity.WarIncomeItem>
		implements GlobalMapController.OnUpdateReceivedListener {

	@Override
	public void initUI(View view) {
		super.initUI(view);
		// Unlike the battles view, the listener is registered after super.initUI has run.
		controller.setUpdateReceivedListener(this);
	}

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	protected void prepareItem(View view, int position,
			AllianceWarsEntity.WarIncomeItem item) {
		prepareName(view, item);
		prepareResources(view, item);
		final int warId = item.getWarId();
		int gold = item.getIncome().getGold();
		// Type 1 means gold income, 2 means wood and iron: gold 500 gives 1, gold 0 gives 2. The
		// test matches prepareResources, so the requested type matches what the row shows.
		final int type = gold > 0 ? 1 : 2;
		Button receiveButton = (Button) view
				.findViewById(R.id.wars_income_receive_button);
		// The click listener captures this row's warId and type as final copies.
		receiveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				controller
						.receiveIncome(warId, type);
			}
		});
	}

	private void prepareResources(View view, AllianceWarsEntity.WarIncomeItem item) {
		TextView woodOrTreasury = (TextView) view
				.findViewById(R.id.wars_income_wood_treasury);
		TextView ironOrGold = (TextView) view
				.findViewById(R.id.wars_income_iron_gold);
		int gold = item.getIncome().getGold();
		// With gold, the first field becomes a treasury label and the second shows the gold
		// amount; otherwise the two fields show wood and iron amounts.
		if (gold > 0) {
			String forTreasury = getRealString(R.string.wars_for_treasury);
			woodOrTreasury.setText(forTreasury);
			// In right-to-left layouts the icon goes in the left drawable slot, otherwise in the
			// right, so it sits after the text in reading order.
			if (CustomLocaleUtil.isRTL()) {
				ironOrGold.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.img_res_gold, 0, 0, 0);
			} else {
				ironOrGold.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.img_res_gold, 0);
			}
			String goldString = NumberUtils.formatNumberWithSpaces(gold);
			ironOrGold.setText(goldString);
		} else {
			String woodString = NumberUtils.formatNumberWithSpaces(item
					.getIncome().getWood());
			woodOrTreasury.setText(woodString);
			String ironString = NumberUtils.formatNumberWithSpaces(item
					.getIncome().getIron());
			ironOrGold.setText(ironString);
			if (CustomLocaleUtil.isRTL()) {
				woodOrTreasury.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.img_res_wood, 0, 0, 0);
				ironOrGold.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.img_res_iron, 0, 0, 0);
			} else {
				woodOrTreasury.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.img_res_wood, 0);
				ironOrGold.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.img_res_iron, 0);
			}
		}
	}

	private void prepareName(View view, AllianceWarsEntity.WarIncomeItem item) {
		TextView enemy = (TextView) view.findViewById(R.id.wars_enemy_value);
		String enemyString = item.getEnemyAlliance().getName();
		enemy.setText(enemyString);
		final int allianceId = item.getEnemyAlliance().getId();
		// Only positive alliance ids get the underline and click handler; an id of 0 or below
		// leaves the name as plain text.
		if (allianceId > 0) {
			enemy.setPaintFlags(enemy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			enemy.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					playButtonSound();
					controller
							.openAllianceInfo(allianceId);
				}
			});
		}
	}

	@Override
	protected AllianceWarsEntity.WarIncomeItem[] getItems() {
		return model.getWarIncome();
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return R.layout.list_item_war_income;
	}

	private void createAllianceDialog(RankingAlliancesDialogEntity update, Bundle param) {
		RankingAllianceDialogController dialogController = ControllerFactory
				.getDialogController(RankingAllianceDialog.class);
		// The hosting activity is cast to IOControllerCallback, so an activity that doesn't
		// implement it throws ClassCastException here.
		dialogController.setCallback((IOController.IOControllerCallback) getActivity());
		BaseDialog dialog = DialogFactory.createEntityDialog(
				RankingAllianceDialog.class, update, dialogController, param, null);
		// Closing the dialog re-enables the root view.
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			
			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
				
			}
		});
		dialog.show(getFragmentManager(), "playerDialog");
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		// The loading dialog is hidden and messages are shown for every update, but only an
		// alliance ranking entity opens a dialog.
		hideLoadingDialog();
		showMessagesAndErros((BaseEntity) update);
		if (update instanceof RankingAlliancesDialogEntity) {
			createAllianceDialog((RankingAlliancesDialogEntity) update, param);
		}
	}
}
