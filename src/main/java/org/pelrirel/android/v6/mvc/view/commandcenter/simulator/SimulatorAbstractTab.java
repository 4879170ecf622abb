/*
 * Base screen for a battle simulator tab that shows two opposing sides in a left and a right
 * column, each with a name button, an avatar, a unit list and summary totals. Per-side state is
 * stored by owner, user or opponent, rather than by column: units, parameters, army minimums,
 * generals and skills. Paired left/right getters map a column to that state from isUserAttacker
 * and isSwitched. A click disables the root view, which is re-enabled either at once or in
 * updateReceived when the controller answers with a player profile or a simulation list. A
 * simulation request sends the left column as attacker and the right column as defender, both
 * built through getRequestSideInfo.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.animation.Animator;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.simulator.SimulatorTabsControler;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingPlayersDialogController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulationEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ParametersModel;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.SkillsModel;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.UnitModel;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayersDialog;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.NumberUtils;

/**
 * Abstract tab that registers itself as the controller's update listener in initUI and as the
 * click listener for its buttons and for the simulations list.
 */
public abstract class SimulatorAbstractTab extends TabView<SimulatorEntity, SimulatorTabsControler> implements View.OnClickListener,
		GlobalMapController.OnUpdateReceivedListener, AdapterView.OnItemClickListener {
	/**
	 * Key in this tab's params bundle. refresh reads it and, when present, removes it and asks the
	 * controller to rebuild the simulator from that report id, so later refreshes do not repeat
	 * the load.
	 */
	public static final String REPORT_ID = "report_id";
	protected static final int ACTION_NONE = 0;
	protected static final int ACTION_WHOLE_ARMY = 1;
	protected static final int ACTION_ALL_PROVINCES = 2;
	protected static final int ACTION_THIS_PROVINCE = 3;
	protected static final int ACTION_SHOW_ALL = 4;
	protected static final int ACTION_REMOVE_ALL = 5;
	protected static final int ACTION_CLEAR_ALL = 6;
	protected static final int ACTION_PUT_GENERAL = 7;
	/**
	 * Unit lists are kept by owner, not by column. getLeftUnitModel and getRightUnitModel pick one
	 * of them from isUserAttacker and isSwitched, and create an empty list on first access.
	 */
	protected List<UnitModel> unitsModelUser;
	protected List<UnitModel> unitsModelOpponent;
	/**
	 * When true, the two columns trade places: the side info, unit, parameter, general and skill
	 * getters each return the other side.
	 */
	protected boolean isSwitched;
	/**
	 * Recomputed in every updateUI by comparing the model's attacker id with the logged-in user's
	 * id, so a value passed in through setIsUserAttacker holds only until the next updateUI.
	 */
	protected boolean isUserAttacker;
	private Button siegeButton;
	private Button fieldButton;
	private ImageButton simulationsButton;
	private FrameLayout simulationsHolder;
	private ListView simulationsList;
	/**
	 * Avatar bitmap cache, borrowed lazily from the host fragment by getCache and shared with it.
	 */
	protected LruCache<String, Bitmap> cache;
	protected Button leftSideName;
	protected Button rightSideName;
	protected ImageButton leftAddButton;
	protected ImageButton rightAddButton;
	protected TextView leftPillageStrenght;
	protected TextView leftGoldCapacity;
	protected TextView leftCarryingCapacity;
	protected TextView rightPillageStrenght;
	protected TextView rightGoldCapacity;
	protected TextView rightCarryingCapacity;
	protected ImageView leftAvatarImage;
	protected ImageView rightAvatarImage;
	protected ImageButton handle;
	protected RelativeLayout accountMainInfo;
	protected ImageButton switchSideBtn;
	protected ImageButton leftActionsButton;
	protected ImageButton rightActionsButton;
	/**
	 * Side type codes returned by getUserType, getOpponentType and getTypeBySide.
	 */
	protected final int ATTACKER_TYPE = 1;
	protected final int DEFENDER_TYPE = 2;

	/**
	 * Per-army minimum parameter values by parameter id. populateParametersFromUnitModel raises
	 * both a parameter's value and its minimum to these when the id is present.
	 */
	protected HashMap<String, Integer> minRequirementsByArmyForUser;
	protected HashMap<String, Integer> minRequirementsByArmyForOpponent;

	/**
	 * Generals chosen for each owner. getGeneralInfoParam copies the one for a column into the
	 * request, or sends a general with only skills and talents when it is null.
	 */
	protected SimulatorEntity.GeneralInfo userGeneral;
	protected SimulatorEntity.GeneralInfo opponentGeneral;
	protected List<SkillsModel> skillsUser;
	protected List<SkillsModel> skillsOpponent;

	protected List<ParametersModel> parametersModelUser;
	protected List<ParametersModel> parametersModelOpponent;

	protected RecyclerView leftListView;
	protected RecyclerView rightListView;
	/**
	 * Square pixel size that avatars are resized to before they are shown and cached.
	 */
	private int imgSize;

	@Override
	protected boolean getShouldBeScrollable() {
		return false;
	}

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.simulator_tab_layout;
	}

	/**
	 * Looks up every view and wires the click listeners. It must run before updateUI, which writes
	 * to these fields. Both RecyclerViews get a vertical LinearLayoutManager here, but no adapter
	 * is set here.
	 */
	@Override
	protected void initUI(View view) {
		super.initUI(view);
		// Routes controller answers, such as player info and simulation lists, to updateReceived.
		controller.setUpdateReceivedListener(this);

		leftSideName = (Button) view.findViewById(R.id.attacker_name);
		leftSideName.setOnClickListener(this);
		rightSideName = (Button) view.findViewById(R.id.defender_name);
		rightSideName.setOnClickListener(this);

		leftAddButton = (ImageButton) view.findViewById(R.id.add_attacker_item);
		leftAddButton.setOnClickListener(this);

		rightAddButton = (ImageButton) view.findViewById(R.id.add_defender_item);
		rightAddButton.setOnClickListener(this);

		leftListView = (RecyclerView) view.findViewById(R.id.attacker_list);
		leftListView.setLayoutManager(new LinearLayoutManager(getContext()));
		rightListView = (RecyclerView) view.findViewById(R.id.defender_list);
		rightListView.setLayoutManager(new LinearLayoutManager(getContext()));

		handle = (ImageButton) view.findViewById(R.id.handle);
		handle.setOnClickListener(this);

		accountMainInfo = (RelativeLayout) view.findViewById(R.id.accounts_main_info);

		leftPillageStrenght = (TextView) view.findViewById(R.id.attacker_pillage_strenght);
		rightPillageStrenght = (TextView) view.findViewById(R.id.defender_pillage_strenght);
		leftGoldCapacity = (TextView) view.findViewById(R.id.attacker_gold_capacity);
		rightGoldCapacity = (TextView) view.findViewById(R.id.defender_gold_capacity);
		leftCarryingCapacity = (TextView) view.findViewById(R.id.attacker_carring_capacity);
		rightCarryingCapacity = (TextView) view.findViewById(R.id.defender_carring_capacity);

		leftAvatarImage = (ImageView) view.findViewById(R.id.attacker_avatar);
		rightAvatarImage = (ImageView) view.findViewById(R.id.defender_avatar);
		imgSize = getResources().getDimensionPixelSize(R.dimen.dp70);

		switchSideBtn = (ImageButton) view.findViewById(R.id.switch_side);
		switchSideBtn.setOnClickListener(this);

		leftActionsButton = (ImageButton) view.findViewById(R.id.attacker_actions);
		leftActionsButton.setOnClickListener(this);
		rightActionsButton = (ImageButton) view.findViewById(R.id.defender_actions);
		rightActionsButton.setOnClickListener(this);

		setFooterView(R.layout.simulator_footer);
		showFooter();
		siegeButton = (Button) view.findViewById(R.id.siege_battle_btn);
		siegeButton.setOnClickListener(this);
		fieldButton = (Button) view.findViewById(R.id.field_battle_btn);
		fieldButton.setOnClickListener(this);

		simulationsButton = (ImageButton) view.findViewById(R.id.simulations_btn);
		simulationsButton.setOnClickListener(this);
		simulationsHolder = (FrameLayout) view.findViewById(R.id.simulations_holder);
		simulationsList = (ListView) view.findViewById(R.id.simulations_list);
		TextView emptySimulationsView = (TextView) view.findViewById(R.id.empty_view);
		// With no simulations, the list shows the empty_view text instead of rows.
		simulationsList.setEmptyView(emptySimulationsView);
		simulationsList.setOnItemClickListener(this);

	}

	/**
	 * Redraws both names, both avatars and the simulation list. The name color marks whether a
	 * side has a positive user id: a blue name opens a player profile in onClick, while a white
	 * one only re-enables the root.
	 */
	@Override
	protected void updateUI() {
		isUserAttacker = model.getAttacker().getUserId() == UserSingleton.getInstance().getUserId();
		// getLeftInfo returns the attacker unless isSwitched is true, whatever isUserAttacker is,
		// so by default the left name is the attacker's.
		SimulatorEntity.SideInfo leftSideInfo = getLeftInfo(isUserAttacker, isSwitched);
		String nameLeft = leftSideInfo.getUserName();
		leftSideName.setText(nameLeft);
		if (leftSideInfo.getUserId() > 0) {
			leftSideName.setTextColor(getResources().getColor(R.color.TextColorBlue));
		} else {
			leftSideName.setTextColor(getResources().getColor(R.color.TextColorWhite));
		}
		SimulatorEntity.SideInfo rightSideInfo = getRightInfo(isUserAttacker, isSwitched);
		String nameRight = rightSideInfo.getUserName();
		rightSideName.setText(nameRight);
		if (rightSideInfo.getUserId() > 0) {
			rightSideName.setTextColor(getResources().getColor(R.color.TextColorBlue));
		} else {
			rightSideName.setTextColor(getResources().getColor(R.color.TextColorWhite));
		}
		updateAvatars();
		updateSimulations();
	}

	/**
	 * Totals pillage strength, gold equivalent and carrying capacity for one column. The left
	 * column counts only field units, while the right column adds garrison units. Example: a
	 * right-side unit with pillage 1.5, 2 field and 1 garrison gives 1.5 × 3 = 4.5, and if it is
	 * the only unit the shown pillage is ceil(4.5) = 5. An empty list shows zero for all three
	 * values.
	 */
	protected void updateSummaryInfo(boolean isLeft) {
		List<UnitModel> sourceList = getUnitModelsBySyde(isLeft);
		double pillageStrenght = 0;
		long gold = 0;
		long carryingCapacity = 0;

		for (UnitModel unitModel : sourceList) {
			int fieldCount;
			if (isLeft) {
				fieldCount = unitModel.getFieldCount();
			} else {
				fieldCount = (unitModel.getFieldCount() + unitModel.getGarrisonCount());
			}
			pillageStrenght += unitModel.getPillageStrength() * fieldCount;
			gold += unitModel.getGoldEquivalent() * fieldCount;
			carryingCapacity += unitModel.getCarryingCapacity() * fieldCount;
		}

		TextView pillageTv = isLeft ? leftPillageStrenght : rightPillageStrenght;
		TextView goldTv = isLeft ? leftGoldCapacity : rightGoldCapacity;
		TextView carryingTv = isLeft ? leftCarryingCapacity : rightCarryingCapacity;

		// Pillage is summed as a double and rounded up before formatting. Gold and capacity are
		// summed as longs and need no rounding.
		String pillageText = NumberUtils.formatResource((long) Math.ceil(pillageStrenght));
		pillageTv.setText(pillageText);
		String goldText = NumberUtils.formatResource(gold);
		goldTv.setText(goldText);
		String capacityText = NumberUtils.formatResource(carryingCapacity);
		carryingTv.setText(capacityText);
	}

	/**
	 * Column-to-list mapping shared by the summary totals and the request payload.
	 */
	protected List<UnitModel> getUnitModelsBySyde(boolean isLeft) {
		return isLeft ? getLeftUnitModel(isUserAttacker, isSwitched) : getRightUnitModel(isUserAttacker, isSwitched);
	}

	/**
	 * Avatars use the same column mapping as the names, so switching sides swaps them too.
	 */
	protected void updateAvatars() {

		SimulatorEntity.SideInfo leftInfo = getLeftInfo(isUserAttacker, isSwitched);
		loadAvatar(leftAvatarImage, leftInfo.getAvatarUrl(), getCache());

		SimulatorEntity.SideInfo rightInfo = getRightInfo(isUserAttacker, isSwitched);
		loadAvatar(rightAvatarImage, rightInfo.getAvatarUrl(), getCache());
	}

	/**
	 * Every click first disables the root view so that no second action starts while one is
	 * pending. Branches that finish at once re-enable it themselves. The battle requests and
	 * player lookups leave it disabled until updateReceived re-enables it. Ids with no case fall
	 * through to the enableRoot call at the end.
	 */
	@Override
	public void onClick(View v) {
		disableRoot();
		// Any click other than the simulations toggle and the two battle buttons first closes the
		// simulations panel if it is open.
		if (v.getId() != R.id.simulations_btn && v.getId() != R.id.siege_battle_btn && v.getId() != R.id.field_battle_btn) {
			closeSimulations();
		}
		switch (v.getId()) {
			case R.id.simulations_btn: {
				toggleSimulationsVisibility();
				enableRoot();
				return;
			}
			case R.id.field_battle_btn: {
				requestSimulation(SimulatorUtil.ATTACK_TYPE_FIELD);
				return;
			}
			case R.id.siege_battle_btn: {
				requestSimulation(SimulatorUtil.ATTACK_TYPE_SIEGE);
				return;
			}
			case R.id.handle: {
				toggleTopVisibility();
				enableRoot();
				return;
			}
			case R.id.switch_side: {
				// Flipping the flag and then redrawing swaps the names and avatars between the
				// columns.
				isSwitched = !isSwitched;
				updateUI();
				enableRoot();

				return;
			}
			case R.id.attacker_name: {
				int id = getLeftInfo(isUserAttacker, isSwitched).getUserId();
				// When the id is not positive, no request is made, so the root is re-enabled here.
				if (id > 0) {
					controller.openPlayerInfo(id);
				} else {
					enableRoot();
				}
				return;
			}
			case R.id.defender_name: {
				int id = getRightInfo(isUserAttacker, isSwitched).getUserId();
				if (id > 0) {
					controller.openPlayerInfo(id);
				} else {
					enableRoot();
				}
				return;
			}
		}
		enableRoot();
	}

	/**
	 * Opens the panel to a fixed 300dp height or collapses it, and sets the button icon to match.
	 * Visibility stays VISIBLE until a collapse animation ends, so during that time this method
	 * still treats the panel as shown.
	 */
	private void toggleSimulationsVisibility() {
		boolean isHidden = simulationsHolder.getVisibility() == View.GONE;
		if (isHidden) {
			expand(simulationsHolder, 300, getContext().getResources().getDimensionPixelSize(R.dimen.dp300));
			simulationsButton.setImageResource(R.drawable.selector_simulator_close);
		} else {
			collapse(simulationsHolder, 300);
			simulationsButton.setImageResource(R.drawable.selector_simulator_open);
		}
	}

	/**
	 * One-way close with a shorter 200 ms animation. It does nothing when the panel is already
	 * GONE.
	 */
	private void closeSimulations() {
		boolean isHidden = simulationsHolder.getVisibility() == View.GONE;
		if (!isHidden) {
			collapse(simulationsHolder, 200);
			simulationsButton.setImageResource(R.drawable.selector_simulator_open);
		}
	}

	/**
	 * Expands the account info block to its measured content height or collapses it, and flips the
	 * handle icon to match.
	 */
	private void toggleTopVisibility() {
		boolean isHidden = accountMainInfo.getVisibility() == View.GONE;
		if (isHidden) {
			expand(accountMainInfo, 200);
			handle.setImageResource(R.drawable.simulator_close_handle);
		} else {
			collapse(accountMainInfo, 200);
			handle.setImageResource(R.drawable.simulator_open_handle);
		}
	}

	/**
	 * True when the user's data belongs in the left column: the user attacks and the sides are not
	 * switched, or the user defends and the sides are switched.
	 */
	private boolean isUserOnLeftSide(boolean isUserAttacker, boolean isSwitched) {
		return (isUserAttacker && !isSwitched) || (!isUserAttacker && isSwitched);
	}

	/**
	 * Shows the profile dialog for a player lookup result. The hosting activity must implement
	 * IOController.IOControllerCallback, or the cast throws.
	 */
	private void createPlayerDialog(RankingPlayersDialogEntity playerInfo, Bundle param) {
		RankingPlayersDialogController dialogController = ControllerFactory.getDialogController(RankingPlayersDialog.class);
		dialogController.setCallback((IOController.IOControllerCallback) getActivity());
		BaseDialog dialog = DialogFactory.createEntityDialog(RankingPlayersDialog.class, playerInfo, dialogController, param, null);
		dialog.show(getFragmentManager(), "playerDialog");
	}

	/**
	 * Uses the same user-on-left test as the unit getters. The chosen list is created empty on
	 * first access, so callers never get null.
	 */
	protected List<SkillsModel> getLeftSkills(boolean isUserAttacker, boolean isSwitched) {
		List<SkillsModel> skillsModel;
		if ((isUserAttacker && !isSwitched) || (!isUserAttacker && isSwitched)) {
			if (skillsUser == null) {
				skillsUser = new ArrayList<>();
			}
			skillsModel = skillsUser;
		} else {
			if (skillsOpponent == null) {
				skillsOpponent = new ArrayList<>();
			}
			skillsModel = skillsOpponent;
		}
		return skillsModel;
	}

	/**
	 * Mirror of getLeftSkills: it returns the user list when the user's data sits in the right
	 * column.
	 */
	protected List<SkillsModel> getRightSkills(boolean isUserAttacker, boolean isSwitched) {
		List<SkillsModel> skillsModel;
		if ((!isUserAttacker && !isSwitched) || (isUserAttacker && isSwitched)) {
			if (skillsUser == null) {
				skillsUser = new ArrayList<>();
			}
			skillsModel = skillsUser;
		} else {
			if (skillsOpponent == null) {
				skillsOpponent = new ArrayList<>();
			}
			skillsModel = skillsOpponent;
		}
		return skillsModel;
	}

	/**
	 * Stores a general for whichever owner, user or opponent, occupies the left column.
	 * setRightGeneralInfo applies the mirror test.
	 */
	protected void setLeftGeneralInfo(SimulatorEntity.GeneralInfo generalInfo) {
		if ((isUserAttacker && !isSwitched) || (!isUserAttacker && isSwitched)) {
			userGeneral = generalInfo;
		} else {
			opponentGeneral = generalInfo;
		}
	}

	protected void setRightGeneralInfo(SimulatorEntity.GeneralInfo generalInfo) {
		if ((!isUserAttacker && !isSwitched) || (isUserAttacker && isSwitched)) {
			userGeneral = generalInfo;
		} else {
			opponentGeneral = generalInfo;
		}
	}

	/**
	 * Returns null when no general has been set for the owner in that column.
	 */
	protected SimulatorEntity.GeneralInfo getLeftGeneral(boolean isUserAttacker, boolean isSwitched) {
		SimulatorEntity.GeneralInfo generalInfo = null;
		if ((isUserAttacker && !isSwitched) || (!isUserAttacker && isSwitched)) {
			if (userGeneral != null) {
				generalInfo = userGeneral;
			}
		} else {
			if (opponentGeneral != null) {
				generalInfo = opponentGeneral;
			}
		}
		return generalInfo;
	}

	protected SimulatorEntity.GeneralInfo getRightGeneral(boolean isUserAttacker, boolean isSwitched) {
		SimulatorEntity.GeneralInfo generalInfo = null;
		if ((!isUserAttacker && !isSwitched) || (isUserAttacker && isSwitched)) {
			if (userGeneral != null) {
				generalInfo = userGeneral;
			}
		} else {
			if (opponentGeneral != null) {
				generalInfo = opponentGeneral;
			}
		}
		return generalInfo;
	}

	/**
	 * Both branches of the outer test are the same, so the result depends only on isSwitched: the
	 * attacker when it is false, the defender when it is true.
	 */
	protected SimulatorEntity.SideInfo getLeftInfo(boolean isUserAttacker, boolean isSwitched) {
		return isUserAttacker ? isSwitched ? model.getDefender() : model.getAttacker() : isSwitched ? model.getDefender() : model.getAttacker();
	}

	protected SimulatorEntity.SideInfo getRightInfo(boolean isUserAttacker, boolean isSwitched) {
		return isUserAttacker ? isSwitched ? model.getAttacker() : model.getDefender() : isSwitched ? model.getAttacker() : model.getDefender();
	}

	/**
	 * Picks the user list when the user attacks and the sides are not switched, or the user
	 * defends and the sides are switched; otherwise it picks the opponent list. Example: user
	 * defends and isSwitched is true, so the result is unitsModelUser.
	 */
	protected List<UnitModel> getLeftUnitModel(boolean isUserAttacker, boolean isSwitched) {
		List<UnitModel> unitModel;
		if ((isUserAttacker && !isSwitched) || (!isUserAttacker && isSwitched)) {
			if (unitsModelUser == null) {
				unitsModelUser = new ArrayList<>();
			}
			unitModel = unitsModelUser;
		} else {
			if (unitsModelOpponent == null) {
				unitsModelOpponent = new ArrayList<>();
			}
			unitModel = unitsModelOpponent;
		}
		return unitModel;
	}

	protected List<UnitModel> getRightUnitModel(boolean isUserAttacker, boolean isSwitched) {
		List<UnitModel> unitModel;
		if ((!isUserAttacker && !isSwitched) || (isUserAttacker && isSwitched)) {
			if (unitsModelUser == null) {
				unitsModelUser = new ArrayList<>();
			}
			unitModel = unitsModelUser;
		} else {
			if (unitsModelOpponent == null) {
				unitsModelOpponent = new ArrayList<>();
			}
			unitModel = unitsModelOpponent;
		}
		return unitModel;
	}

	/**
	 * Same column mapping for army minimums. A missing map is created empty, so a lookup on it
	 * finds nothing and adds no minimum.
	 */
	protected HashMap<String, Integer> getLeftMinRequirementByArmy(boolean isUserAttacker, boolean isSwitched) {
		HashMap<String, Integer> minRequirenentByArmy;

		if ((isUserAttacker && !isSwitched) || (!isUserAttacker && isSwitched)) {
			if (minRequirementsByArmyForUser == null) {
				minRequirementsByArmyForUser = new HashMap<>();
			}
			minRequirenentByArmy = minRequirementsByArmyForUser;
		} else {
			if (minRequirementsByArmyForOpponent == null) {
				minRequirementsByArmyForOpponent = new HashMap<>();
			}
			minRequirenentByArmy = minRequirementsByArmyForOpponent;
		}
		return minRequirenentByArmy;
	}

	protected HashMap<String, Integer> getRightMinRequirementByArmy(boolean isUserAttacker, boolean isSwitched) {
		HashMap<String, Integer> minRequirenentByArmy;

		if ((!isUserAttacker && !isSwitched) || (isUserAttacker && isSwitched)) {
			if (minRequirementsByArmyForUser == null) {
				minRequirementsByArmyForUser = new HashMap<>();
			}
			minRequirenentByArmy = minRequirementsByArmyForUser;
		} else {
			if (minRequirementsByArmyForOpponent == null) {
				minRequirementsByArmyForOpponent = new HashMap<>();
			}
			minRequirenentByArmy = minRequirementsByArmyForOpponent;
		}
		return minRequirenentByArmy;
	}

	/**
	 * Parameter display names for one column. Unlike getLeftInfo, this result depends on
	 * isUserAttacker: with isSwitched false, a user attacker gets the attacker names and a user
	 * defender gets the defender names.
	 */
	protected HashMap<String, String> getLeftParametersNameInfo(boolean isUserAttacker, boolean isSwitched) {
		SimulatorEntity.DefaultParameters defaultParameters = model.getParameters();
		return isUserAttacker ? isSwitched ? defaultParameters.getDefender() : defaultParameters.getAttacker() : isSwitched ? defaultParameters
				.getAttacker() : defaultParameters.getDefender();
	}

	protected HashMap<String, String> getRightParametersNameInfo(boolean isUserAttacker, boolean isSwitched) {
		SimulatorEntity.DefaultParameters defaultParameters = model.getParameters();
		return isUserAttacker ? isSwitched ? defaultParameters.getAttacker() : defaultParameters.getDefender() : isSwitched ? defaultParameters.getDefender() : defaultParameters.getAttacker();
	}

	/**
	 * Parameter model lists follow the owner mapping of the unit lists and are created empty on
	 * first access.
	 */
	protected List<ParametersModel> getLeftParametersModel(boolean isUserAttacker, boolean isSwitched) {
		List<ParametersModel> parametersModel;
		if ((isUserAttacker && !isSwitched) || (!isUserAttacker && isSwitched)) {
			if (parametersModelUser == null) {
				parametersModelUser = new ArrayList<>();
			}
			parametersModel = parametersModelUser;
		} else {
			if (parametersModelOpponent == null) {
				parametersModelOpponent = new ArrayList<>();
			}
			parametersModel = parametersModelOpponent;
		}
		return parametersModel;
	}

	protected List<ParametersModel> getRightParametersModel(boolean isUserAttacker, boolean isSwitched) {
		List<ParametersModel> parametersModel;
		if ((!isUserAttacker && !isSwitched) || (isUserAttacker && isSwitched)) {
			if (parametersModelUser == null) {
				parametersModelUser = new ArrayList<>();
			}
			parametersModel = parametersModelUser;
		} else {
			if (parametersModelOpponent == null) {
				parametersModelOpponent = new ArrayList<>();
			}
			parametersModel = parametersModelOpponent;
		}
		return parametersModel;
	}

	/**
	 * Handles controller answers. Loading and progress dialogs are hidden and the root is
	 * re-enabled whatever the update type, which ends the disabled state started in onClick.
	 */
	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
		hideLoadingDialog();
		hideProgressDialog();
		if (update instanceof RankingPlayersDialogEntity) {
			RankingPlayersDialogEntity playerInfo = (RankingPlayersDialogEntity) update;
			createPlayerDialog(playerInfo, param);
		} else if (update instanceof SimulationEntity) {
			SimulationEntity simulationEntity = (SimulationEntity) update;
			// Only a result with no error and no message replaces the stored simulations.
			// Otherwise the errors or messages are shown and the list stays as it was.
			if (!simulationEntity.hasError() && !simulationEntity.hasMessage()) {
				model.setSimulations(simulationEntity.getSimulations());
				updateSimulations();

				// A fresh result opens the panel when it is closed, so the new list becomes
				// visible.
				boolean isHidden = simulationsHolder.getVisibility() == View.GONE;
				if (isHidden) {
					expand(simulationsHolder, 300, getContext().getResources().getDimensionPixelSize(R.dimen.dp300));
					simulationsButton.setImageResource(R.drawable.selector_simulator_close);
				}
			} else {
				showMessagesAndErros(simulationEntity);
			}
		}

		enableRoot();
	}

	/**
	 * Builds a new adapter on each call instead of updating one in place.
	 */
	private void updateSimulations() {
		SimulationsAdapter adapter = new SimulationsAdapter(getContext(), model.getSimulations());
		simulationsList.setAdapter(adapter);
	}

	/**
	 * Expects the host fragment to be registered under SimulatorTabHostView's class name. The
	 * first call fetches its units cache, and later calls reuse that cache.
	 */
	protected LruCache<String, Bitmap> getCache() {
		if (cache == null) {
			SimulatorTabHostView simulatorTabHostView = (SimulatorTabHostView) getFragmentManager().findFragmentByTag(SimulatorTabHostView.class.getName());
			cache = simulatorTabHostView.getUnitsCache();
		}
		return cache;
	}

	/**
	 * Animates the height from 0 to a given pixel height. The height is set to 0 before the view
	 * becomes VISIBLE, so the view does not appear at full size before the animation starts.
	 */
	protected void expand(final View v, long duration, int height) {
		v.getLayoutParams().height = 0;
		v.setVisibility(View.VISIBLE);
		// ofObject drives HeightEvaluator, which writes each interpolated value to the view's
		// layout height.
		ValueAnimator animator = ValueAnimator.ofObject(new HeightEvaluator(v), 0, height);
		animator.setDuration(duration);
		animator.start();
	}

	/**
	 * Variant that measures the view to find its target height instead of taking one as a
	 * parameter.
	 */
	protected void expand(final View v, long duration) {
		v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		final int targetHeight = v.getMeasuredHeight();
		v.getLayoutParams().height = 0;
		v.setVisibility(View.VISIBLE);
		ValueAnimator animator = ValueAnimator.ofObject(new HeightEvaluator(v), 0, targetHeight);
		animator.setDuration(duration);
		animator.start();
	}

	/**
	 * Animates from the last measured height down to 0 and sets GONE only when the animation ends,
	 * so the view stays laid out while it shrinks.
	 */
	protected void collapse(final View v, long duration) {
		int initialHeight = v.getMeasuredHeight();
		ValueAnimator animator = ValueAnimator.ofObject(new HeightEvaluator(v), initialHeight, 0);
		animator.setDuration(duration);
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				v.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationCancel(Animator animator) {
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
			}
		});
		animator.start();
	}

	/**
	 * Closes the panel and asks the controller for the battle report of the tapped simulation. The
	 * root is not disabled on this path.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		closeSimulations();
		SimulatorEntity.Simulation simulation = (SimulatorEntity.Simulation) simulationsList.getAdapter().getItem(position);
		controller.loadBattleReport(simulation.getId());
	}

	/**
	 * Shows a cached bitmap at once, or loads it with Picasso, resized to imgSize and cached under
	 * the cleaned URL on success. A null or empty URL, or a failed load, shows the default avatar.
	 */
	protected void loadAvatar(final ImageView imageView, String urlExternal, final LruCache<String, Bitmap> cache) {
		if (urlExternal != null && !urlExternal.equals("")) {
			// Replaces the escaped slashes "\/" with "/". The cleaned form is used both to load
			// the image and as the cache key.
			final String url = urlExternal.replace("\\/", "/");
			Bitmap image = cache.get(url);
			if (image != null) {
				imageView.setImageBitmap(image);
			} else {
				Picasso.with(getActivity())
						.load(url)
						.centerInside()
						.resize(imgSize, imgSize)
						.into(new Target() {
							@Override
							public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
								cache.put(url, bitmap);
								imageView.setImageBitmap(bitmap);
							}

							@Override
							public void onBitmapFailed(Drawable errorDrawable) {
								imageView.setImageResource(R.drawable.img_avatar_personal_small);
							}

							@Override
							public void onPrepareLoad(Drawable placeHolderDrawable) {

							}
						});
			}
		} else {
			imageView.setImageResource(R.drawable.img_avatar_personal_small);
		}
	}

	/**
	 * Type of the user's side, independent of isSwitched. getOpponentType returns the other code.
	 */
	protected int getUserType() {
		return isUserAttacker ? ATTACKER_TYPE : DEFENDER_TYPE;
	}

	protected int getOpponentType() {
		return isUserAttacker ? DEFENDER_TYPE : ATTACKER_TYPE;
	}

	/**
	 * Type for a column: the left is ATTACKER_TYPE unless the sides are switched, which matches
	 * getLeftInfo.
	 */
	protected int getTypeBySide(boolean isLeft) {
		return isLeft ? isSwitched ? DEFENDER_TYPE : ATTACKER_TYPE : isSwitched ? ATTACKER_TYPE : DEFENDER_TYPE;
	}

	/**
	 * Setters used by onTabWillBeChanged to pass state to the next tab. Each one assigns the given
	 * reference directly.
	 */
	public void setUnitsModelOpponent(List<UnitModel> unitsModelOpponent) {
		this.unitsModelOpponent = unitsModelOpponent;
	}

	public void setUnitsModelUser(List<UnitModel> unitsModelUser) {
		this.unitsModelUser = unitsModelUser;
	}

	public void setIsSwitched(boolean isSwitched) {
		this.isSwitched = isSwitched;
	}

	public void setIsUserAttacker(boolean isUserAttacker) {
		this.isUserAttacker = isUserAttacker;
	}

	public void setMinRequirementsByArmyForUser(HashMap<String, Integer> minRequirementsByArmyForUser) {
		this.minRequirementsByArmyForUser = minRequirementsByArmyForUser;
	}

	public void setMinRequirementsByArmyForOpponent(HashMap<String, Integer> minRequirementsByArmyForOpponent) {
		this.minRequirementsByArmyForOpponent = minRequirementsByArmyForOpponent;
	}

	public void setParametersModelUser(List<ParametersModel> parametersModelUser) {
		this.parametersModelUser = parametersModelUser;
	}

	public void setParametersModelOpponent(List<ParametersModel> parametersModelOpponent) {
		this.parametersModelOpponent = parametersModelOpponent;
	}

	public void setUserGeneral(SimulatorEntity.GeneralInfo userGeneral) {
		this.userGeneral = userGeneral;
	}

	public void setOpponentGeneral(SimulatorEntity.GeneralInfo opponentGeneral) {
		this.opponentGeneral = opponentGeneral;
	}

	public void setSkillsUser(List<SkillsModel> skillsUser) {
		this.skillsUser = skillsUser;
	}

	public void setSkillsOpponent(List<SkillsModel> skillsOpponent) {
		this.skillsOpponent = skillsOpponent;
	}

	/**
	 * Rebuilds one column's parameter list from the side info maps. The keys are the union of this
	 * side's and the opposite side's parameters, and this side's value wins on a shared id. Each
	 * entry gets a display name, a value raised to the global and per-army minimums, a minimum, a
	 * maximum, an order value, and its earlier selected value looked up by id. The list is cleared
	 * and refilled in place, so other holders of the same list see the new content.
	 */
	protected void populateParametersFromUnitModel(boolean isLeft) {
		HashMap<String, String> parametersNames = new HashMap<>();

		SimulatorEntity.Requirements requirements = model.getParameters().getRequirements();
		HashMap<String, Integer> maxRequirements = requirements.getMax();
		HashMap<String, Integer> minRequirements = requirements.getRequired();

		// Names from both columns are merged so that ids present on only one side still get a
		// name. On a shared id the right column's name wins, because it is added last.
		parametersNames.putAll(getLeftParametersNameInfo(isUserAttacker, isSwitched));
		parametersNames.putAll(getRightParametersNameInfo(isUserAttacker, isSwitched));

		List<ParametersModel> listToPopulate;
		HashMap<String, Integer> parameters;
		HashMap<String, Integer> parametersOpponent;
		HashMap<String, Integer> minRequirementsByArmy;
		if (isLeft) {
			listToPopulate = getLeftParametersModel(isUserAttacker, isSwitched);
			parameters = getLeftInfo(isUserAttacker, isSwitched).getParameters();
			parametersOpponent = getRightInfo(isUserAttacker, isSwitched).getParameters();
			minRequirementsByArmy = getLeftMinRequirementByArmy(isUserAttacker, isSwitched);
		} else {
			listToPopulate = getRightParametersModel(isUserAttacker, isSwitched);
			parameters = getRightInfo(isUserAttacker, isSwitched).getParameters();
			parametersOpponent = getLeftInfo(isUserAttacker, isSwitched).getParameters();
			minRequirementsByArmy = getRightMinRequirementByArmy(isUserAttacker, isSwitched);
		}
		HashMap<String, Integer> allParameters = new HashMap<>();
		allParameters.putAll(parameters);
		// Opponent ids are added only when absent, so this side keeps its own values.
		for (Map.Entry<String, Integer> entry : parametersOpponent.entrySet()) {
			if (!allParameters.containsKey(entry.getKey())) {
				allParameters.put(entry.getKey(), entry.getValue());
			}
		}

		// Selected values are saved by id before the list is cleared, so user choices survive a
		// rebuild. Ids new to the list start at 0.
		HashMap<String, Integer> selectedValues = new HashMap<>();
		for (ParametersModel parametersModel : listToPopulate) {
			selectedValues.put(parametersModel.getId(), parametersModel.getSelectedValue());
		}

		listToPopulate.clear();
		for (Map.Entry<String, Integer> entry : allParameters.entrySet()) {
			String id = entry.getKey();
			int value = entry.getValue();
			String name = parametersNames.get(id);
			int minValue = 0;
			// Example: a value of 2, a global minimum of 3 and an army minimum of 5 give a value
			// of 5 and a minimum of 5. With no army entry, the value and the minimum would both be
			// 3.
			if (minRequirements.containsKey(id)) {
				minValue = minRequirements.get(id);
				if (value < minValue) {
					value = minValue;
				}
			}
			if (minRequirementsByArmy.containsKey(id)) {
				int minValueByArmy = minRequirementsByArmy.get(id);
				if (value < minValueByArmy) {
					value = minValueByArmy;
				}
				if (minValue < minValueByArmy) {
					minValue = minValueByArmy;
				}
			} else {
				// Without an army minimum, id "27" gets SimulatorUtil.FORTRESS_MIN_VALUE as its
				// minimum, replacing any global one. Its value is not raised to that minimum.
				if (id.equals("27")) {
					minValue = SimulatorUtil.FORTRESS_MIN_VALUE;
				}
			}
			// The maximum stays 0 when there is no max requirement, except for "morale", which
			// falls back to SimulatorUtil.MORALE_MAX_VALUE.
			int maxValue = 0;
			if (maxRequirements.containsKey(id)) {
				maxValue = maxRequirements.get(id);
			} else {
				if (id.equals("morale")) {
					maxValue = SimulatorUtil.MORALE_MAX_VALUE;
				}
			}
			int selectedValue = 0;
			if (selectedValues.containsKey(id)) {
				selectedValue = selectedValues.get(id);
			}

			ParametersModel parametersModel = new ParametersModel();
			parametersModel.setId(id);
			parametersModel.setValue(value);
			parametersModel.setName(name);
			parametersModel.setMinValue(minValue);
			parametersModel.setMaxValue(maxValue);
			parametersModel.setOrderValue(SimulatorUtil.getParameterOrderValue(id));
			parametersModel.setSelectedValue(selectedValue);

			// The flags name columns, not owners. An id found only in the left side's map is
			// marked left-only, and one found only in the right side's map is marked right-only,
			// whichever column is being built.
			if (isLeft) {
				if (!parameters.containsKey(id)) {
					parametersModel.setIsRightOnly(true);
				}
				if (!parametersOpponent.containsKey(id)) {
					parametersModel.setIsLeftOnly(true);
				}
			} else {
				if (!parameters.containsKey(id)) {
					parametersModel.setIsLeftOnly(true);
				}
				if (!parametersOpponent.containsKey(id)) {
					parametersModel.setIsRightOnly(true);
				}
			}

			listToPopulate.add(parametersModel);
		}
		// Sorted by ParametersModel's natural ordering.
		Collections.sort(listToPopulate);
	}

	/**
	 * Applies per-fortress-level limits. For the left column it only resets the fortress bounds to
	 * -1. For the right column it raises the minimum, lowers the maximum and clamps the value
	 * between them. Example: minimum 0, maximum 10 and value 12, with a level table minimum of 2
	 * and maximum of 8, give minimum 2, maximum 8 and value 8.
	 */
	protected void populateParametersByFortressConstrains(boolean isLeft, int fortressLevel) {
		List<ParametersModel> listToUpdate;
		if (isLeft) {
			listToUpdate = getLeftParametersModel(isUserAttacker, isSwitched);
		} else {
			listToUpdate = getRightParametersModel(isUserAttacker, isSwitched);
		}

		// fortressLevel is 1-based, so level 1 reads table index 0. A level of 0 or below falls
		// back to the current value of parameter "27". That value is also 1-based, so 1 is
		// subtracted from it, and the index is then floored at 0.
		int index = fortressLevel - 1;
		if (index < 0) {
			for (ParametersModel parametersModel : listToUpdate) {
				if (parametersModel.getId().equals("27")) {
					index = parametersModel.getValue() - 1;
					break;
				}
			}
			if (index < 0) {
				index = 0;
			}
		}

		// The index must be below the length of both level tables, or the array read throws.
		SimulatorEntity.Requirements requirements = model.getParameters().getRequirements();
		HashMap<String, Integer> maxRequirementsByFortess = requirements.getMaxByFortess()[index].getLevelRequirements();
		HashMap<String, Integer> minRequirementsByFortess = requirements.getRequiredByFortess()[index].getLevelRequirements();

		for (ParametersModel parametersModel : listToUpdate) {
			if (isLeft) {
				parametersModel.setMaxValueByFortress(-1);
				parametersModel.setMinValueByFortress(-1);
			} else {
				String paramId = parametersModel.getId();
				if (minRequirementsByFortess.containsKey(paramId)) {
					int minByFortress = minRequirementsByFortess.get(paramId);
					if (parametersModel.getMinValue() < minByFortress) {
						parametersModel.setMinValue(minByFortress);
					}
					int value = parametersModel.getValue();
					if (value < minByFortress) {
						parametersModel.setValue(minByFortress);
					}
				}
				if (maxRequirementsByFortess.containsKey(paramId)) {
					int maxByFortress = maxRequirementsByFortess.get(paramId);
					if (parametersModel.getMaxValue() > maxByFortress) {
						parametersModel.setMaxValue(maxByFortress);
					}
					int value = parametersModel.getValue();
					if (value > maxByFortress) {
						parametersModel.setValue(maxByFortress);
					}
				}
			}
		}
	}

	/**
	 * Hands isSwitched, isUserAttacker and the user and opponent parameters, units, generals and
	 * skills to the next simulator tab. The same list objects are passed, so both tabs then read
	 * and change a single shared copy.
	 */
	@Override
	public void onTabWillBeChanged(Bundle params, IOTab<? extends Serializable, ? extends IOController> targetTab) {
		super.onTabWillBeChanged(params, targetTab);
		if (targetTab != null && targetTab instanceof SimulatorAbstractTab) {
			SimulatorAbstractTab nextTab = (SimulatorAbstractTab) targetTab;
			nextTab.setIsSwitched(isSwitched);
			nextTab.setIsUserAttacker(isUserAttacker);
			nextTab.setParametersModelUser(parametersModelUser);
			nextTab.setParametersModelOpponent(parametersModelOpponent);
			nextTab.setUnitsModelUser(unitsModelUser);
			nextTab.setUnitsModelOpponent(unitsModelOpponent);
			nextTab.setUserGeneral(userGeneral);
			nextTab.setOpponentGeneral(opponentGeneral);
			nextTab.setSkillsUser(skillsUser);
			nextTab.setSkillsOpponent(skillsOpponent);
		}
	}

	/**
	 * The left column is always sent as the attacker and the right column as the defender, so
	 * switching sides changes which data fills each role.
	 */
	public void requestSimulation(int attackType) {
		SimulatorEntity.SideInfo attacker = getRequestSideInfo(true);
		SimulatorEntity.SideInfo defender = getRequestSideInfo(false);
		controller.loadSimulation(attacker, defender, attackType);
	}

	/**
	 * Builds a new SideInfo that carries only the name, the army totals and units, the sendable
	 * parameters and the general. Other fields of the current side info are not copied.
	 */
	private SimulatorEntity.SideInfo getRequestSideInfo(boolean isLeft) {
		SimulatorEntity.SideInfo sideInfo = new SimulatorEntity.SideInfo();
		SimulatorEntity.SideInfo current;
		if (isLeft) {
			current = getLeftInfo(isUserAttacker, isSwitched);
		} else {
			current = getRightInfo(isUserAttacker, isSwitched);
		}
		sideInfo.setUserName(current.getUserName());
		SimulatorEntity.ArmyInfo armyInfo = new SimulatorEntity.ArmyInfo();
		populateArmyInfoInfo(armyInfo, isLeft);
		sideInfo.setArmy(armyInfo);
		HashMap<String, Integer> parameters = getParameters(isLeft);
		sideInfo.setParameters(parameters);
		SimulatorEntity.GeneralInfo generalInfo = getGeneralInfoParam(isLeft);
		sideInfo.setGeneral(generalInfo);
		return sideInfo;
	}

	/**
	 * Copies the column's general when there is one, and adds skills and talents keyed by skill
	 * id. Entries whose selected level or talent is null or empty are left out, so an unselected
	 * skill sends nothing.
	 */
	private SimulatorEntity.GeneralInfo getGeneralInfoParam(boolean isLeft) {
		SimulatorEntity.GeneralInfo generalInfo = new SimulatorEntity.GeneralInfo();
		List<SkillsModel> sourceSkillsModels;
		SimulatorEntity.GeneralInfo sourceGeneral;

		if (isLeft) {
			sourceGeneral = getLeftGeneral(isUserAttacker, isSwitched);
			sourceSkillsModels = getLeftSkills(isUserAttacker, isSwitched);
		} else {
			sourceGeneral = getRightGeneral(isUserAttacker, isSwitched);
			sourceSkillsModels = getRightSkills(isUserAttacker, isSwitched);
		}
		if (sourceGeneral != null) {
			generalInfo.setImg(sourceGeneral.getImg());
			generalInfo.setIsHeir(sourceGeneral.isHeir());
			generalInfo.setIsEmperor(sourceGeneral.isEmperor());
			generalInfo.setId(sourceGeneral.getId());
			generalInfo.setLevel(sourceGeneral.getLevel());
			generalInfo.setName(sourceGeneral.getName());
		}
		HashMap<String, String> skills = new HashMap<>();
		HashMap<String, String> talents = new HashMap<>();
		if (sourceSkillsModels != null) {
			for (SkillsModel skillsModel : sourceSkillsModels) {
				String id = skillsModel.getId();
				String selectedSkillLevelKey = skillsModel.getSelectedLevel();
				if (selectedSkillLevelKey != null && !selectedSkillLevelKey.equals("")) {
					skills.put(id, selectedSkillLevelKey);
				}
				String selectedTalentKey = skillsModel.getSelectedTalentInfo();
				if (selectedTalentKey != null && !selectedTalentKey.equals("")) {
					talents.put(id, selectedTalentKey);
				}
			}
		}
		generalInfo.setSkills(skills);
		generalInfo.setTalents(talents);

		return generalInfo;
	}

	/**
	 * Sends only parameters whose id is in that side's own parameter map, so ids added from the
	 * opposite side for display are dropped from the request.
	 */
	private HashMap<String, Integer> getParameters(boolean isLeft) {
		HashMap<String, Integer> parameters = new HashMap<>();
		HashMap<String, Integer> sideParameters;
		List<ParametersModel> sourceParameters;
		if (isLeft) {
			sourceParameters = getLeftParametersModel(isUserAttacker, isSwitched);
		} else {
			sourceParameters = getRightParametersModel(isUserAttacker, isSwitched);
		}
		// An empty list is filled before sending, targeting the column given by isLeft.
		// sourceParameters was fetched first and is the same live list, so it sees the new
		// entries.
		if (sourceParameters == null || sourceParameters.size() == 0) {
			populateParametersFromUnitModel(isLeft);
			populateParametersByFortressConstrains(isLeft, -1);
		}

		if (isLeft) {
			sideParameters = getLeftInfo(isUserAttacker, isSwitched).getParameters();
		} else {
			sideParameters = getRightInfo(isUserAttacker, isSwitched).getParameters();
		}
		if (sourceParameters != null) {
			for (ParametersModel parametersModel : sourceParameters) {
				if (sideParameters.containsKey(parametersModel.getId())) {
					parameters.put(parametersModel.getId(), parametersModel.getValue());
				}
			}
		}
		return parameters;
	}

	/**
	 * Computes the same totals as updateSummaryInfo, plus one UnitsInfo per unit in list order.
	 * Pillage is truncated here rather than rounded up, so 4.5 is sent as 4. Garrison counts are
	 * set only for the right column, and the field count is sent alone in every case.
	 */
	private void populateArmyInfoInfo(SimulatorEntity.ArmyInfo armyInfo, boolean isLeft) {
		List<UnitModel> sourceList = getUnitModelsBySyde(isLeft);

		double pillageStrenght = 0;
		long gold = 0;
		long carryingCapacity = 0;

		SimulatorEntity.UnitsInfo[] unitsInfos = new SimulatorEntity.UnitsInfo[sourceList.size()];
		for (int i = 0; i < sourceList.size(); i++) {
			UnitModel unitModel = sourceList.get(i);

			int fieldCount;
			if (isLeft) {
				fieldCount = unitModel.getFieldCount();
			} else {
				fieldCount = (unitModel.getFieldCount() + unitModel.getGarrisonCount());
			}

			pillageStrenght += unitModel.getPillageStrength() * fieldCount;
			gold += unitModel.getGoldEquivalent() * fieldCount;
			carryingCapacity += unitModel.getCarryingCapacity() * fieldCount;

			SimulatorEntity.UnitsInfo unitsInfo = new SimulatorEntity.UnitsInfo();
			unitsInfo.setType(unitModel.getType());
			unitsInfo.setFieldCount(unitModel.getFieldCount());
			if (!isLeft) {
				unitsInfo.setGarrisonCount(unitModel.getGarrisonCount());
			}
			unitsInfos[i] = unitsInfo;
		}

		armyInfo.setPillageStrength((long) pillageStrenght);
		armyInfo.setGoldEquivalent(gold);
		armyInfo.setCarryingCapacity(carryingCapacity);
		armyInfo.setUnits(unitsInfos);
	}

	@Override
	public void refresh(Bundle params) {
		super.refresh(params);
		// A value of -1 means that no report was requested.
		int reportId = this.params.getInt(REPORT_ID, -1);
		if (reportId != -1) {
			this.params.remove(REPORT_ID);
			// Both views are flagged to rebuild from the loaded report. The tab changes unless
			// this tab is already the army view.
			SimulatorArmyView.setShouldReinit(true);
			GeneralsSimulatorTabView.setShouldReinit(true);
			boolean shouldChangeTab = true;
			if (this instanceof SimulatorArmyView) {
				shouldChangeTab = false;
			}
			controller.reinitFromSimulation(reportId, shouldChangeTab);
		}
	}

	/**
	 * Interpolates an int like IntEvaluator and, as a side effect, sets the result as the view's
	 * layout height. This is how expand and collapse animate the size.
	 */
	protected static class HeightEvaluator extends IntEvaluator {
		private View v;

		public HeightEvaluator(View v) {
			this.v = v;
		}

		@Override
		public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
			int num = super.evaluate(fraction, startValue, endValue);
			ViewGroup.LayoutParams params = v.getLayoutParams();
			params.height = num;
			v.setLayoutParams(params);
			return num;
		}
	}

	/**
	 * Read-only adapter over the simulations array. A null array counts as empty, which makes the
	 * ListView show its empty view.
	 */
	private static class SimulationsAdapter extends BaseAdapter {
		private SimulatorEntity.Simulation[] simulations;
		private LayoutInflater layoutInflater;

		public SimulationsAdapter(Context context, SimulatorEntity.Simulation[] simulations) {
			this.simulations = simulations;
			this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return simulations == null ? 0 : simulations.length;
		}

		@Override
		public Object getItem(int position) {
			return simulations[position];
		}

		@Override
		public long getItemId(int position) {
			// Item ids are not used. onItemClick reads the item by position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when one is given and fills every field on each call, so no
			// text from an earlier row remains.
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.simulator_simulation_item, parent, false);
			}
			SimulatorEntity.Simulation simulation = (SimulatorEntity.Simulation) getItem(position);
			TextView date = (TextView) convertView.findViewById(R.id.date_text);
			date.setText(simulation.getDate());

			TextView battleType = (TextView) convertView.findViewById(R.id.battle_type);
			if (simulation.getType() == SimulatorUtil.ATTACK_TYPE_FIELD) {
				battleType.setText(R.string.field_battle);
			} else if (simulation.getType() == SimulatorUtil.ATTACK_TYPE_SIEGE) {
				battleType.setText(R.string.siege);
			} else {
				// Types other than field and siege show an empty label.
				battleType.setText("");
			}

			TextView winner = (TextView) convertView.findViewById(R.id.winner);
			// Whenever isAttackerWinner is false, the row shows the defender as the winner.
			if (simulation.isAttackerWinner()) {
				winner.setText(R.string.simulator_attacker_wins);
			} else {
				winner.setText(R.string.simulator_defender_wins);
			}

			TextView attackerGE = (TextView) convertView.findViewById(R.id.attacker_ge_amount);
			String attackerGEText = NumberUtils.formatNumberWithSpaces(String.valueOf(simulation.getAttackerGE()));
			attackerGE.setText(attackerGEText);

			TextView defenderGE = (TextView) convertView.findViewById(R.id.defender_ge_amount);
			String defenderGEText = NumberUtils.formatNumberWithSpaces(String.valueOf(simulation.getDefenderGE()));
			defenderGE.setText(defenderGEText);

			return convertView;
		}
	}
}
