/*
 * Renders the result tab of a battle report. updateUI drives it: it checks both sides' province
 * types to set isNomadCamp, then fills the attacker and defender panels (avatar, win/loss line,
 * names, alliance, honor, points) and the attacker's loot or camp reward, then builds a footer of
 * action buttons. The footer buttons carry small fixed ids that onClick switches on. Protection
 * and capitulation go through confirmation dialogs before the controller is called, and simulation
 * either opens the simulator or returns to the caller. Controller updates arrive in
 * updateReceived, which opens a ranking player or alliance dialog or reloads the report.
 */
package org.pelrirel.android.v6.mvc.view.militaryreport;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.militaryreport.MilitaryReportResultController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingAllianceDialogController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingPlayersDialogController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportResultEntity;
import org.pelrirel.android.v6.mvc.entity.militaryreport.ResultItem;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.ranking.RankingAllianceDialog;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayersDialog;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.UIUtils;

public class MilitaryReportResultView
		extends TabView<MilitaryReportResultEntity, MilitaryReportResultController>
		implements View.OnClickListener, GlobalMapController.OnUpdateReceivedListener {

	/**
	 * Fixed ids given to footer buttons in createButton; onClick switches on them, so the three
	 * must stay distinct.
	 */
	private static final int PROTECTION_ID = 1;
	private static final int CAPITULATE_ID = 2;
	private static final int SIMULATION_ID = 3;

	/**
	 * Looked up once in initUI; updateUI relies on initUI having run first, or these panels are
	 * null.
	 */
	private View defenderView;
	private View attackerView;

	/**
	 * Read by updatePopulation and updateLootedResources, so it must be set before either runs.
	 */
	private boolean isNomadCamp;

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.view_military_report_result;
	}

	@Override
	public void initUI(View view) {
		super.initUI(view);

		// Registers this view so controller updates are delivered to updateReceived.
		controller.setUpdateReceivedListener(this);

		defenderView = view.findViewById(R.id.military_report_defender_layout);
		attackerView = view.findViewById(R.id.military_report_attacker_layout);
	}

	@Override
	public void onTutorialRewardTaken() {
		// params can be null here; a fresh Bundle lets the flag be stored before delegating to the
		// base class.
		if (params == null) {
			params = new Bundle();
		}
		params.putBoolean("arg_open_village_on_refresh", true);
		super.onTutorialRewardTaken();
	}

	@Override
	protected void updateUI() {
		// On error the whole container is cleared instead of filling the panels and footer.
		if (hasError(model)) {
			viewContainer.removeAllViews();
		} else {
			ResultItem attacker = model.getAttacker();
			ResultItem defender = model.getDefender();
			// Both sides are checked before any panel is filled because updateLootedResources
			// reads the flag. For example, when a player attacks a camp, the flag comes from the
			// defender, and the attacker's population row depends on it.
			updateIsNomadCamp(attacker);
			updateIsNomadCamp(defender);
			updateItem(attackerView, attacker, true);
			// Loot and population appear only in the attacker's panel.
			updateLootedResources(attackerView, model.getAttacker());
			updateItem(defenderView, defender, false);
			udpateFooter();
		}
	}

	private void updateIsNomadCamp(ResultItem resultItem) {
		// Province type 8 marks a nomad camp throughout this class. For a camp, the name shows the
		// location, no profile links are made, and the alliance line shows the camp type.
		if (resultItem.getProvinceType() == 8) {
			isNomadCamp = true;
		}
	}

	private void udpateFooter() {
		// Buttons are collected in display order: protection, capitulate, simulate. In RTL,
		// capitulate is inserted at index 0, so with both allowed the order is capitulate,
		// protection, simulate.
		List<Button> buttonsList = new ArrayList<>();
		if (model.getCanActivateProtection()) {
			Button button = createButton(PROTECTION_ID, R.string.military_report_protection);
			buttonsList.add(button);
		}
		if (model.getCanCapitulate()) {
			Button button = createButton(CAPITULATE_ID, R.string.military_report_capitulate);
			if (!CustomLocaleUtil.isRTL()) {
				buttonsList.add(button);
			} else {
				buttonsList.add(0, button);
			}
		}
		// Besides adding the button, this informs the tab host that simulation is available for
		// the report.
		if (!this.isAllianceHolding()) {
			Button simulationButton = createButton(SIMULATION_ID, R.string.simulate);
			buttonsList.add(simulationButton);
			this.setCanSimulate(true);
		}

		int size = buttonsList.size();
		// The footer ends up empty only for a holding battle where neither protection nor
		// capitulation is allowed.
		if (size > 0) {
			TwoColumnsLayout buttonsContainer = new TwoColumnsLayout(getActivity());
			buttonsContainer.setViews(buttonsList);
			setFooterView(buttonsContainer);
			showFooter();
		} else {
			hideFooter();
		}
	}

	private void setCanSimulate(boolean canSimulate) {
		// The tab host is found by its class-name tag; if it is not found, the flag is simply not
		// stored.
		MilitaryReportTabHostView militaryReportTabHostView = (MilitaryReportTabHostView) getFragmentManager().findFragmentByTag(MilitaryReportTabHostView.class.getName());
		if (militaryReportTabHostView != null) {
			militaryReportTabHostView.setCanSimulate(canSimulate);
		}
	}

	// Province types 21 and 22 are holdings; battles involving them cannot be simulated
	private boolean isAllianceHolding() {
		// The defender is examined only when the attacker's type is neither 21 nor 22.
		boolean res = false;
		ResultItem attacker = model.getAttacker();
		int attackerProvinceType = attacker.getProvinceType();
		if (attackerProvinceType == 22 || attackerProvinceType == 21) {
			res = true;
		} else {
			ResultItem defender = model.getDefender();
			int defenderProvinceType = defender.getProvinceType();
			if (defenderProvinceType == 22 || defenderProvinceType == 21) {
				res = true;
			}
		}

		return res;
	}

	private Button createButton(int id, int stringId) {
		// Every button routes clicks to this view's onClick, which tells them apart by the id set
		// here.
		Button button = new IOButton(getActivity());
		button.setText(stringId);
		button.setId(id);
		button.setOnClickListener(this);
		return button;
	}

	/**
	 * For a nomad camp, the chest reward and the population are shown. Otherwise the looted resources and killed
	 * population are shown. The second isNomadCamp check at the resource condition is always false
	 * inside this branch.
	 */
	private void updateLootedResources(View attackerView, MilitaryReportResultEntity.Attacker attacker) {
		// Runs in both branches; it shows a row only when a camp took part and the given side is
		// not the camp.
		updatePopulation(attackerView, attacker);
		if (isNomadCamp) {
			View chestReward = attackerView.findViewById(R.id.military_report_chest_reward);
			chestReward.setVisibility(View.VISIBLE);
		} else {
			View lootedResourcesPopulationKilledLayout = attackerView.findViewById(R.id.military_report_looted_resources_layout);
			lootedResourcesPopulationKilledLayout.setVisibility(View.VISIBLE);
			LinearLayout lootedResourcesLinearLayout = (LinearLayout) lootedResourcesPopulationKilledLayout.findViewById(R.id.military_reports_looted_resources_linear_layout);
			LinearLayout populationKilledLayout = (LinearLayout) lootedResourcesPopulationKilledLayout.findViewById(R.id.military_report_population_killed_ll);

			MilitaryReportResultEntity.Attacker.Resources resources = attacker.getResources();
			// The row shows when at least one of the four amounts is positive. All four are then
			// written, zeros included; for example, wood 5 with the rest 0 shows 5 beside three
			// zeros.
			if ((resources != null && (resources.getGold() > 0 || resources.getStone() > 0
					|| resources.getWood() > 0 || resources.getIron() > 0)) || isNomadCamp) {
				lootedResourcesLinearLayout.setVisibility(View.VISIBLE);

				int iron = resources.getIron();
				updateResource(iron, R.id.th_iron, lootedResourcesLinearLayout);
				updateResource(resources.getGold(), R.id.th_gold, lootedResourcesLinearLayout);
				updateResource(resources.getStone(), R.id.th_stone, lootedResourcesLinearLayout);
				updateResource(resources.getWood(), R.id.th_wood, lootedResourcesLinearLayout);
			} else {
				lootedResourcesLinearLayout.setVisibility(View.GONE);
			}

			int populationKilled = attacker.getPopulationKilled();

			// Zero or negative kills hide the row; positive counts are shortened with
			// formatMillions.
			if (populationKilled > 0) {
				populationKilledLayout.setVisibility(View.VISIBLE);
				TextView populationKilledTextView = (TextView) populationKilledLayout.findViewById(R.id.military_report_population_killed_value);

				String populationKilledString = NumberUtils.formatMillions(populationKilled);
				populationKilledTextView.setText(populationKilledString);
			} else {
				populationKilledLayout.setVisibility(View.GONE);
			}
		}
	}


	/**
	 * Looks up the TextView by id under the given container and writes the value with
	 * space-grouped digits.
	 */
	private void updateResource(int value, int id, View view) {
		TextView resourceView = (TextView) view.findViewById(id);

		String valueString = NumberUtils.formatNumberWithSpaces(value);
		resourceView.setText(valueString);
	}

	/**
	 * The same layout ids are looked up under each panel view, so the attacker and defender panels
	 * share one layout and differ only by the root passed in.
	 */
	private void updateItem(View view, ResultItem item, boolean isAttacker) {
		updateImage(view, item);
		updateAttackerDefender(view, item, isAttacker);
		updateName(view, item);
		updateAllianceName(view, item);
		updateHonor(view, item);
		updatePoints(view, item);
		updateMilitaryPoints(view, item);
		updateSupplyTrain(view, item);
	}

	private void updatePopulation(View view, MilitaryReportResultEntity.Attacker item) {
		// Population is shown only when a nomad camp took part and this attacker is not itself the
		// camp. That happens when a player attacked a camp. Resources may be absent, as the parser
		// allows.
		if (isNomadCamp && item.getProvinceType() != 8 && item.getResources() != null) {
			LinearLayout populationLayout = (LinearLayout) view.findViewById(R.id.military_report_population_layout);
			populationLayout.setVisibility(View.VISIBLE);
			TextView populationTextView = (TextView) view.findViewById(R.id.military_report_population_value);
			// Population is formatted through the locale with a plain %s, not space-grouped like
			// the other numbers.
			String population = CustomLocaleUtil.formatWithLocale("%s", item.getResources().getPopulation());
			populationTextView.setText(population);
		}
	}

	/**
	 * Supply train, military points and points all use space-grouped numbers, while honor uses
	 * plain locale formatting.
	 */
	private void updateSupplyTrain(View view, ResultItem item) {
		TextView supplyTrainTextView = (TextView) view.findViewById(R.id.military_report_supply_train_value);
		int supplyTrain = item.getSupplyTrain();
		final String supplyTrainString = NumberUtils.formatNumberWithSpaces(supplyTrain);
		supplyTrainTextView.setText(supplyTrainString);
	}

	private void updateMilitaryPoints(View view, ResultItem item) {
		TextView militaryPoints = (TextView) view.findViewById(R.id.military_report_military_points_value);
		int militaryPointsValue = item.getMilitaryPoints();
		final String militaryPointsString = NumberUtils.formatNumberWithSpaces(militaryPointsValue);
		militaryPoints.setText(militaryPointsString);
	}

	private void updatePoints(View view, ResultItem item) {
		TextView pointsTextView = (TextView) view.findViewById(R.id.military_report_points_value);
		int points = item.getPoints();
		final String pointsString = NumberUtils.formatNumberWithSpaces(points);
		pointsTextView.setText(pointsString);
	}

	private void updateHonor(View view, ResultItem item) {
		TextView honor = (TextView) view.findViewById(R.id.military_report_honor_value);
		String honorString = CustomLocaleUtil.formatWithLocale("%s", item.getHonor());
		honor.setText(honorString);
	}

	private void updateAllianceName(View view, ResultItem item) {
		TextView fromAlliance = (TextView) view.findViewById(R.id.military_report_from_alliance);
		String allianceString = item.getAlliance();
		// A non-empty alliance name is always shown, but it becomes an underlined link only when
		// allianceId is positive.
		if (allianceString != null && !allianceString.equals("")) {
			fromAlliance.setText(allianceString);
			final int allianceId = item.getAllianceId();
			if (allianceId > 0) {
				fromAlliance.setPaintFlags(fromAlliance.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
				fromAlliance.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						playButtonSound();
						controller.openAllianceInfo(allianceId);
					}
				});
			}
		} else {
			// With no alliance name, a camp shows its type label and colour derived from bcType.
			// Any other side leaves the view's existing text untouched.
			if (item.getProvinceType() == 8) {
				int type = item.getBcType();
				allianceString = UIUtils.getNomadCampType(type, getActivity());
				int color = UIUtils.getNomadCampColor(type, getActivity());
				fromAlliance.setTextColor(color);
				fromAlliance.setText(allianceString);
			}
		}
	}

	private void updateName(View view, ResultItem item) {
		TextView playerName = (TextView) view.findViewById(R.id.military_report_result_player_name);
		int provinceType = item.getProvinceType();
		// Province types 7 and 8 show the location instead of a player name.
		String playerNameString = (provinceType == 7
				|| provinceType == 8) ? item.getLocation() : item.getName();

		if (playerNameString != null) {
			playerName.setText(playerNameString);
			final int userId = item.getUserId();
			// Linked only when userId exceeds 10 and the side is not a camp. For example, userId 5
			// stays plain text, whereas the avatar links any positive id.
			if (userId > 10 && item.getProvinceType() != 8) {
				playerName.setPaintFlags(playerName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
				playerName.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						playButtonSound();
						controller.openPlayerInfo(userId);
					}
				});
			}
		}
	}

	private void updateAttackerDefender(View view, ResultItem item, boolean isAttacker) {
		TextView attackerDefenderOutcome = (TextView) view.findViewById(R.id.military_report_attacker_or_defender);

		// Green "wins" goes to the attacker panel when the attacker won and to the defender panel
		// when it lost; the other panel gets red "loses".
		final boolean isAttackerWinner = model.isAttackerWinner();
		final int color;
		String winLoss;
		if (isAttacker && isAttackerWinner || !isAttacker && !isAttackerWinner) {
			color = getActivity().getResources().getColor(R.color.TextColorGreen);
			winLoss = getRealString(R.string.military_report_wins);
		} else {
			color = getActivity().getResources().getColor(R.color.TextColorRed);
			winLoss = getRealString(R.string.military_report_loses);
		}
		String attackerDefender;
		final String attackFromIn;
		// The role label is chosen by the runtime type of item, not by the isAttacker flag used
		// for colour.
		if (item instanceof MilitaryReportResultEntity.Attacker) {
			attackerDefender = getRealString(R.string.military_report_attacker);
			attackFromIn = getRealString(R.string.military_report_result_attack_from);
		} else {
			attackerDefender = getRealString(R.string.military_report_defender);
			attackFromIn = getRealString(R.string.military_report_result_attack_in);
		}

		TextView attackFromInTextView = (TextView) view.findViewById(R.id.military_report_attack_from);
		// The from/in line is hidden for province type 7 or a missing location; otherwise the
		// location fills the format string.
		if (item.getProvinceType() != 7
				&& item.getLocation() != null) {
			String result = CustomLocaleUtil.formatWithLocale(attackFromIn, item.getLocation());
			attackFromInTextView.setText(result);
			attackFromInTextView.setVisibility(View.VISIBLE);
		} else {
			attackFromInTextView.setVisibility(View.GONE);
		}

		attackerDefenderOutcome.setTextColor(color);
		// The wins/loses string is itself a format pattern that takes the role label.
		winLoss = CustomLocaleUtil.formatWithLocale(winLoss, attackerDefender);
		attackerDefenderOutcome.setText(winLoss);
	}

	private void updateImage(View view, ResultItem item) {
		String url = item.getAvatarURL();
		URLImageView image = (URLImageView) view.findViewById(R.id.military_report_avatar);
		int size = getResources().getDimensionPixelSize(R.dimen.dp67);
		image.load(url, size, size, getActivity(), true);
		// Camps get no click handler. For others, a click opens the player when userId is
		// positive, else the alliance when allianceId is positive, else it only plays the sound.
		if (item.getProvinceType() != 8) {
			final int userId = item.getUserId();
			final int allianceId = item.getAllianceId();
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					playButtonSound();
					if (userId > 0) {
						controller.openPlayerInfo(userId);
					} else if (allianceId > 0) {
						controller.openAllianceInfo(allianceId);
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		playButtonSound();
		final int id = v.getId();
		switch (id) {
			case PROTECTION_ID:
				openConfirmationPopup();
				break;
			case CAPITULATE_ID:
				String msgStr = getRealString(R.string.capitulation_confirm_msg);
				// The message names the attacker; accepting it leads to
				// confirmDialogPositiveButton, which capitulates to that attacker.
				String confirmMsg = String.format(msgStr, model.getAttacker().getName());
				showConfirmationMessage(confirmMsg);
				break;
			case SIMULATION_ID:
				// When params carry SIMULATION_BATTLE, the report id is stored under "report_id"
				// and the view goes back; otherwise the controller opens the simulator for this
				// report.
				int reportId = params.getInt(MilitaryReportTabHostView.MILITARY_REPORT_ID);
				if (params.containsKey(MilitaryReportTabHostView.SIMULATION_BATTLE)) {
					params.putInt("report_id", reportId);
					onBackPressed();
				} else {
					controller.loadSimulator(reportId);
				}
				break;
		}
	}

	@Override
	protected void confirmDialogPositiveButton(BaseDialog dialog) {
		// Runs once the capitulation confirmation is accepted, passing the attacker's user id.
		controller.doCapitulate(model.getAttacker().getUserId());
	}

	private void openConfirmationPopup() {
		BaseDialog dialog = DialogFactory.createConfirmationDialog(R.string.military_report_beginner_protection,
				new BaseDialog.DialogListener() {

					@Override
					public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
						// Only the positive button activates protection, passing the view's
						// params; any other button just closes the dialog.
						switch (viewId) {
							case BaseDialog.BUTTON_POSITIVE:
								controller.activateProtection(params);
								break;

							default:
								break;
						}
					}
				});
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				// Re-enables the root view when the dialog closes, however it was dismissed.
				enableRoot();
			}
		});
		dialog.show(getFragmentManager(), "MilitaryReportResultView");
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
		hideLoadingDialog();
		showMessagesAndErros((BaseEntity) update);
		// The update's bundle is merged into params first, so a report id it carries is available
		// for the reload below.
		params.putAll(param);
		// Ranking entities open a profile dialog; any other update reloads the report, but only if
		// a report id is known.
		if (update instanceof RankingAlliancesDialogEntity) {
			createAllianceDialog((RankingAlliancesDialogEntity) update, param);
		} else if (update instanceof RankingPlayersDialogEntity) {
			createPlayerDialog((RankingPlayersDialogEntity) update, param);
		} else {
			if (params.containsKey(MilitaryReportTabHostView.MILITARY_REPORT_ID)) {
				int reportId = params.getInt(MilitaryReportTabHostView.MILITARY_REPORT_ID);
				controller.reload(reportId);
			}
		}
	}

	private void createAllianceDialog(RankingAlliancesDialogEntity update, Bundle param) {
		RankingAllianceDialogController dialogController = ControllerFactory.getDialogController(RankingAllianceDialog.class);
		// The hosting activity must implement IOControllerCallback, or this cast fails.
		dialogController.setCallback((IOController.IOControllerCallback) getActivity());
		BaseDialog dialog = DialogFactory.createEntityDialog(
				RankingAllianceDialog.class,
				update,
				dialogController,
				param,
				null);
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				enableRoot();
			}
		});
		dialog.show(getFragmentManager(), "playerDialog");
	}

	private void createPlayerDialog(RankingPlayersDialogEntity playerInfo, Bundle param) {
		RankingPlayersDialogController dialogController = ControllerFactory.getDialogController(RankingPlayersDialog.class);
		dialogController.setCallback((IOController.IOControllerCallback) getActivity());
		BaseDialog dialog = DialogFactory.createEntityDialog(
				RankingPlayersDialog.class,
				playerInfo,
				dialogController,
				param,
				null);
		dialog.show(getFragmentManager(), "playerDialog");
	}
}
