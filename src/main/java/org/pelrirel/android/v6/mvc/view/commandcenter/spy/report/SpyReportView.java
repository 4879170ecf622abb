/*
 * Shows one espionage report and lets the user act on it. initUI looks up the widgets and
 * registers this view with the controller for responses. Once the model carries a holding,
 * updateUI reads the report type from params and fills the names, fortress, population, barbaric
 * camp block, icons, resources, unit grids, footer and simulator buttons. The attack, retreat and
 * spy buttons share one listener keyed by view tag that fills params and calls the controller.
 * updateReceived then reopens espionage after a retreat or reloads the mission after a successful
 * spy, using the id and holding type that updateIds worked out earlier.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.OptimisedItemAdapter;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.report.SpyReportController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingPlayersDialogController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.SpyReportEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackConstants;
import org.pelrirel.android.v6.mvc.view.commandcenter.deployment.DeploymentUnitInfoDialog;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayersDialog;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.UIUtils;

/**
 * Acts as the map update listener for controller responses and as the click listener for the two
 * simulator buttons.
 */
public class SpyReportView extends
		TabView<SpyReportEntity, SpyReportController> implements GlobalMapController.OnUpdateReceivedListener, View.OnClickListener {
	/**
	 * Tags stored on the footer buttons and switched on in the shared listener.
	 */
	private final static int ATTACK_BUTTON_ID = 1;
	private final static int RETREAT_BUTTON_ID = 2;
	private final static int SPY_BUTTON_ID = 3;
	private ImageView provinceTerrainImageView;
	private ImageView provinceCapitalImageView;
	private ImageView provincePillagedImageView;
	private ImageView provinceBoxedImageView;
	private View provinceTerrainIconsLayout;
	private ImageView fortressDestroyedImageView;
	private TextView populationTextView;
	private TextView populationValueTextView;
	private TextView fortressLevelTextView;
	private TextView garrisonTitle;
	private TextView fieldArmyTitle;
	private TextView defensiveFacilitiesTitle;
	private TextView spiedUserName;
	private TextView spiedHoldingName;
	private LinearLayout populationLayout;
	private View fortressLayout;

	private GridView defensiveFacilitiesGridView;
	private GridView garrisonGridView;
	private GridView fieldArmyGridView;

	private TextView stoneTextView;
	private TextView goldTextView;
	private TextView woodTextView;
	private TextView ironTextView;

	private View resourcesView;

	/**
	 * Cached from the model in updateUI and read by almost every update step, the icon helpers and
	 * the attack click, so it is null until a report with a holding has arrived.
	 */
	private SpyReportEntity.Holding holding;
	private SpyReportEntity.Holding.Resources resources;
	private SpyReportEntity.Holding.DefensiveFacilities defensiveFacilities;
	private Button defenderSim;
	private Button attackerSim;
	private RelativeLayout simulatorGroup;
	private LinearLayout barbaricCampsLayout;
	private TextView barbaricCampLevel;
	private TextView barbaricCampType;
	private TextView barbaricCampReward;
	private TextView barbaricCampPopulationReward;

	private Button attackButton;
	private Button retreatButton;
	private Button spyButton;

	private UnitAdapter garrisonAdapter;
	private UnitAdapter defensiveFacilitiesAdapter;
	private UnitAdapter fieldArmyAdapter;

	/**
	 * True when params carry "in_espionage_history_log"; it hides the retreat and spy buttons.
	 */
	private boolean isLog;
	/**
	 * Set by updateIds to the alliance, user or holding id, depending on holding type.
	 * onRetreatPressed sends it as "spied_user_id" and updateReceived reads it back.
	 */
	private int id;
	private int holdingType;
	/**
	 * Read from params in updateUI before any other update step, because the isXSpied helpers
	 * compare against it.
	 */
	private int spyReportType;
	/**
	 * Set by updateIds to 1, 2 or 3 and passed to openEspionage after a retreat completes.
	 */
	private int espionageHoldingType;

	public SpyReportView() {
		// Picks the footer layout resource that the base view uses for this screen.
		baseFooterLayout = R.layout.footer_spy_report;
	}

	/**
	 * Shared by the three footer buttons. It tells them apart by the Integer tag set in
	 * initFooterButtons and ignores clicks while there is no model.
	 */
	private View.OnClickListener listener = new AbstractView<SpyReportEntity, SpyReportController>.AbstractOnClickListener() {
		@Override
		protected void onClickInternal(View v) {
			playButtonSound();
			int key = (Integer) v.getTag();
			if (model != null) {
				int missionId = model.getMissionId();
				switch (key) {
				case ATTACK_BUTTON_ID:
					// Target id sent to the attack screen as a string. It relies on holding, so
					// the attack button only works once updateUI has run.
					String id = CustomLocaleUtil.formatWithLocale("%s",holding.getId());
					// The checks below are applied in sequence, so a later match overwrites
					// "attack_type". For example, an NPC report whose holding type is 6 ends with
					// ATTACK_TYPE_VASSAL.
					if (isNomadCampSpied()) {
						params.putBoolean("turn_into_vassal_attack_annex", true);
						params.putBoolean("attack_npc_from_espionage", true);
						params.putInt("attack_type", AttackConstants.ATTACK_TYPE_ATTACK_BARBARIC_CAMP);
					}
					if (isNPCSpied()) {
						params.putBoolean("is_exclusive", model.getIsExclusive());
						params.putBoolean("turn_into_vassal_attack_annex", true);
						params.putBoolean("attack_npc_from_espionage", true);
						params.putInt("attack_type", AttackConstants.ATTACK_TYPE_ATTACK_NPC);
					}
					if (isVassalSpied()) {
						params.putInt("attack_holding_type", GlobalMapView.VASSAL);
						params.putBoolean("turn_into_vassal_attack_annex", true);
						params.putInt("attack_type", AttackConstants.ATTACK_TYPE_VASSAL);
					}
					// Falls back to the holding's own type only when the vassal branch has not
					// already put a value.
					if (!params.containsKey("attack_holding_type")) {
						params.putInt("attack_holding_type", holding.getType());
					}
					params.putBoolean("from_espionage", true);
					params.putString("attack_target_id", id);
					params.putBoolean("from_spy_report", true);
					controller.loadAttack(params);
					break;
				case RETREAT_BUTTON_ID:
					onRetreatPressed(missionId);
					break;
				case SPY_BUTTON_ID:
					controller.onSpyButtonPressed(missionId, params);
					// Unblocks the root right after asking the controller to spy again.
					enableRoot();
					break;
				}
			}
		}
	};

	/**
	 * Stores the spied id first so that updateReceived can read it under "spied_user_id" when the
	 * retreat response comes back.
	 */
	private void onRetreatPressed(int missionId) {
		params.putInt("spied_user_id", id);
		controller.onRetreatPressed(missionId, params);
	}

	@Override
	public void initUI(View view) {
		// Blocks input until updateUI has filled the screen. The screen is only unblocked when the
		// model has a holding.
		blockScreen();

		// Without this registration, updateReceived would never get the retreat, spy or player
		// dialog responses.
		controller.setUpdateReceivedListener(this);

		// Each init step only looks up views and wires listeners. All of them must run before
		// updateUI, which touches every one of these fields.
		initTittle(view);
		initListsAndAdapters(view);
		initSpiedHoldingTitlesAndImages(view);
		initFortressAndPopulation(view);
		initBarbaricCamp(view);
		initResources(view);
		initSimulatorGroup(view);
		initFooterButtons(view);

	}

	private void initSimulatorGroup(View view) {
		simulatorGroup = (RelativeLayout) view.findViewById(R.id.simulator_group);
		attackerSim = (Button) view.findViewById(R.id.sim_attacker);
		// The simulator buttons use this view's onClick, which switches on view id rather than on
		// a tag.
		attackerSim.setOnClickListener(this);
		defenderSim = (Button) view.findViewById(R.id.sim_defender);
		defenderSim.setOnClickListener(this);
	}

	private void initBarbaricCamp(View view) {
		barbaricCampsLayout = (LinearLayout) view.findViewById(R.id.barbarian_camp_linear_layout);
		barbaricCampLevel = (TextView) view.findViewById(R.id.espionage_bc_level);
		barbaricCampType = (TextView) view.findViewById(R.id.espionage_bc_type);
		barbaricCampReward = (TextView) view.findViewById(R.id.espioange_reward_from_barbaric_camp_is);
		barbaricCampPopulationReward = (TextView) view.findViewById(R.id.espionage_barbaric_camp_population_award);
	}

	private void initTittle(View view) {
		defensiveFacilitiesTitle = (TextView) view.findViewById(R.id.espionage_defensive_facilities_tv);
		garrisonTitle = (TextView) view.findViewById(R.id.espionage_garrison_tv);
		fieldArmyTitle = (TextView) view.findViewById(R.id.espionage_field_army_tv);
	}

	private void initFooterButtons(View view) {
		attackButton = (Button) view.findViewById(R.id.spy_report_attack_button);
		// The tag is the key that the shared listener reads back with an Integer cast.
		attackButton.setTag(ATTACK_BUTTON_ID);
		attackButton.setOnClickListener(listener);
		retreatButton = (Button) view.findViewById(R.id.spy_report_retreat_button);
		retreatButton.setTag(RETREAT_BUTTON_ID);
		retreatButton.setOnClickListener(listener);
		spyButton = (Button) view.findViewById(R.id.spy_report_spy_button);
		spyButton.setTag(SPY_BUTTON_ID);
		spyButton.setOnClickListener(listener);
	}

	private void initResources(View view) {
		woodTextView = (TextView) view.findViewById(R.id.th_wood);
		goldTextView = (TextView) view.findViewById(R.id.th_gold);
		stoneTextView = (TextView) view.findViewById(R.id.th_stone);
		ironTextView = (TextView) view.findViewById(R.id.th_iron);

		resourcesView = view.findViewById(R.id.espionage_spied_holding_resources);
	}

	private void initFortressAndPopulation(View view) {
		fortressLevelTextView = (TextView) view.findViewById(R.id.espionage_fortress_level_value);
		fortressDestroyedImageView = (ImageView) view.findViewById(R.id.espionage_fortress_destroyed);
		populationLayout = (LinearLayout) view.findViewById(R.id.espionage_population_layout);

		populationValueTextView = (TextView) view.findViewById(R.id.espionage_population_value);
		populationTextView = (TextView) view.findViewById(R.id.espionage_population_ctv);
		fortressLayout = view.findViewById(R.id.espionage_fortress_level_layout);
	}

	private void initSpiedHoldingTitlesAndImages(View view) {
		spiedUserName = (TextView) view.findViewById(R.id.espionage_spied_person_name);
		spiedHoldingName = (TextView) view.findViewById(R.id.espionage_spied_province_name);

		provinceTerrainIconsLayout = view.findViewById(R.id.espionage_spy_report_icons_layout);

		provinceTerrainImageView = (ImageView) view.findViewById(R.id.espionage_spied_province_terrain);
		provinceCapitalImageView = (ImageView) view.findViewById(R.id.espionage_spied_province_capital);
		provincePillagedImageView = (ImageView) view.findViewById(R.id.espionage_spied_province_pillaged);
		provinceBoxedImageView = (ImageView) view.findViewById(R.id.espionage_spied_boxed);
	}

	private void initListsAndAdapters(View view) {
		// Three separate adapters, one per grid. Each is filled later from updateGridViews.
		defensiveFacilitiesAdapter = new UnitAdapter(getActivity());
		defensiveFacilitiesGridView = (GridView) view.findViewById(R.id.defensive_facilities_grid_view);
		defensiveFacilitiesGridView.setAdapter(defensiveFacilitiesAdapter);

		garrisonAdapter = new UnitAdapter(getActivity());
		garrisonGridView = (GridView) view.findViewById(R.id.espionage_garrison_grid_view);
		garrisonGridView.setAdapter(garrisonAdapter);

		fieldArmyAdapter = new UnitAdapter(getActivity());
		fieldArmyGridView = (GridView) view.findViewById(R.id.espionage_field_army_grid_view);
		fieldArmyGridView.setAdapter(fieldArmyAdapter);

	}

	@Override
	protected void updateUI() {
		// With no holding, the whole update is skipped and the screen stays blocked.
		if (model.getHolding() != null) {
			holding = model.getHolding();
			if (params != null && params.containsKey("in_espionage_history_log"))
				isLog = true;
			else
				isLog = false;
			// Must be read before updateIds and the other steps, since they branch on the report
			// type.
			spyReportType = params.getInt("spy_report_type");

			resources = holding.getResources();
			defensiveFacilities = holding.getDefensiveFacilities();

			// Runs first so that id and espionageHoldingType are ready for the retreat and
			// response handling.
			updateIds();
			updateTopTextViews();

			updateBarbaricCamp();

			updateIcons();
			updateResources();

			// The grid contents are filled asynchronously after a short delay. The footer and
			// simulator steps below run before them.
			updateGridViews();

			updateFooterButtons();
			updateSimulatorGroup();

			unblockScreen();
		}
	}

	private void updateSimulatorGroup() {
		// The simulator appears only when the report has a positive id and the target is not an
		// alliance holding. Otherwise it is GONE.
		if (model.getSpyReportId() > 0) {
			boolean isAlliance = isAlliance();
			simulatorGroup.setVisibility(getVisibility(!isAlliance));
		} else {
			simulatorGroup.setVisibility(View.GONE);
		}
	}

	private void updateFooterButtons() {
		// In history mode the retreat and spy buttons are removed. Outside it they are only
		// re-enabled, and the attack button is left untouched in both cases.
		if (isLog) {
			retreatButton.setVisibility(View.GONE);
			spyButton.setVisibility(View.GONE);
		} else {
			retreatButton.setEnabled(true);
			spyButton.setEnabled(true);
		}
	}

	/**
	 * For a nomad camp, the fortress block is swapped for the camp block. The level text comes
	 * from the model, and UIUtils maps the model type to a label and a text colour.
	 */
	private void updateBarbaricCamp() {
		if (isNomadCampSpied()) {
			fortressLayout.setVisibility(View.GONE);
			barbaricCampsLayout.setVisibility(View.VISIBLE);
			String level = CustomLocaleUtil.formatWithLocale("%s",model.getLevel());
			barbaricCampLevel.setText(level);

			int typeInt = model.getType();
			String type = UIUtils.getNomadCampType(typeInt, getActivity());
			barbaricCampType.setText(type);

			int color = UIUtils.getNomadCampColor(typeInt, getActivity());
			barbaricCampType.setTextColor(color);

			// The reward label is only ever made visible here. It is not hidden when the holding
			// has no resources.
			if (model.getHolding().getResources() != null)
				barbaricCampReward.setVisibility(View.VISIBLE);

			// The population reward is shown only when it is positive. For example, 250 is
			// formatted into the spy_report_barbaric_reward_population string.
			int population = holding.getPopulation();
			if (population > 0) {
				String populationReward = CustomLocaleUtil.formatWithLocale(getRealString(R.string.spy_report_barbaric_reward_population), population);
				barbaricCampPopulationReward.setText(populationReward);
				barbaricCampPopulationReward.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Holding types 21 and 22 give the alliance id with type 1. Types 1 and 2 give the user id
	 * with type 2. Type 7 gives the holding id with type 3. Any other type falls back on the
	 * report type: NPC gives the holding id with type 3, nomad camp gives the holding id with type
	 * 2, and anything else gives the user id with type 2.
	 */
	private void updateIds() {
		holdingType = holding.getType();
		// Reset first so that nothing from a previous report leaks through.
		id = 0;
		espionageHoldingType = 0;

		switch (holdingType) {
		case 21:
		case 22:
			id = model.getAllianceId();
			espionageHoldingType = 1;
			break;
		case 1:
		case 2:
			id = model.getUserId();
			espionageHoldingType = 2;
			break;
		case 7:
			id = holding.getId();
			espionageHoldingType = 3;
			break;
		default:
			if (isNPCSpied() || isNomadCampSpied()) {
				id = holding.getId();
				espionageHoldingType = 3;
				if (isNomadCampSpied())
					espionageHoldingType = 2;
			} else {
				id = model.getUserId();
				espionageHoldingType = 2;
			}
		}
	}

	/**
	 * Called from the delayed grid runnable. A null facilities object hides both the grid and its
	 * title. Otherwise each facility with a positive level becomes one grid cell, in the fixed
	 * order curtain wall, moat, towers, rampart, military camp, field fortification.
	 */
	private void updateDefensiveFacilities() {
		if (defensiveFacilities == null) {
			defensiveFacilitiesGridView.setVisibility(View.GONE);
			defensiveFacilitiesTitle.setVisibility(View.GONE);
		} else {
			int moatLevel = defensiveFacilities.getMoatLevel();
			int towersLevel = defensiveFacilities.getTowersLevel();
			int curtainWallLevel = defensiveFacilities.getCurtainWallLevel();
			int rampartLevel = defensiveFacilities.getRampartLevel();
			int militaryCampLevel = defensiveFacilities.getMilitaryCampLevel();
			int fieldFortificationLevel = defensiveFacilities.getFieldFortification();
			List<DefensiveFacility> defFacilities = new LinkedList<DefensiveFacility>();
			// add only those with level > 0

            /*
                29 moat
                30 curtain wall
                28 towers
                33 rampart
                34 military camp
             */

			if (curtainWallLevel > 0) {
				// For example, curtain wall level 2 with every other level 0 yields a single cell
				// showing "2" with development icon 30.
				defFacilities.add(makeDefensiveFacility(curtainWallLevel, 30));
			}
			if (moatLevel > 0) {
				defFacilities.add(makeDefensiveFacility(moatLevel, 29));
			}
			if (towersLevel > 0) {
				defFacilities.add(makeDefensiveFacility(towersLevel, 28));
			}
			if (rampartLevel > 0) {
				defFacilities.add(makeDefensiveFacility(rampartLevel, 33));
			}
			if (militaryCampLevel > 0) {
				defFacilities.add(makeDefensiveFacility(militaryCampLevel, 34));
			}
			if (fieldFortificationLevel > 0) {
				defFacilities.add(makeDefensiveFacility(fieldFortificationLevel, 80));
			}
			// Only the title depends on the count. The grid stays visible and simply gets an empty
			// array.
			if (defFacilities.size() > 0)  {
				defensiveFacilitiesTitle.setVisibility(View.VISIBLE);
			} else {
				defensiveFacilitiesTitle.setVisibility(View.GONE);
			}
			defensiveFacilitiesAdapter.setItems(defFacilities
					.toArray(new DefensiveFacility[defFacilities.size()]));
		}

	}

	/**
	 * Pairs a level with the development icon id that the adapter passes to
	 * ImageUtil.getDevelopmentImg.
	 */
	private DefensiveFacility makeDefensiveFacility(int level, int iconId) {
		DefensiveFacility defensiveFacility = new DefensiveFacility();
		defensiveFacility.setLevel(level);
		defensiveFacility.setIconId(iconId);
		return defensiveFacility;
	}

	@SuppressLint("NewApi")
	private void updateGridViews() {
		// The garrison and field army titles follow null checks only, so an empty but non-null
		// list still shows its title.
		Runnable run = new Runnable() {
			
			@Override
			public void run() {
				if (holding.getGarrison() != null) {
					garrisonTitle.setVisibility(View.VISIBLE);
				} else {
					garrisonTitle.setVisibility(View.GONE);
				}
				garrisonAdapter.setItems(holding.getGarrison());
				
				if (holding.getFieldArmy() != null) {
					fieldArmyTitle.setVisibility(View.VISIBLE);
				} else {
					fieldArmyTitle.setVisibility(View.GONE);
				}
				fieldArmyAdapter.setItems(holding.getFieldArmy());

				updateDefensiveFacilities();
			}
		};
			
		// The Handler is bound to the calling thread's looper and runs the grid fill 100 ms after
		// updateUI.
		Handler handler = new Handler();
		handler.postDelayed(run, 100);
	}

	/**
	 * A null resources object hides the whole section. Otherwise each of the four amounts is
	 * shortened with NumberUtils.formatMillions before display.
	 */
	private void updateResources() {
		if (resources == null) {
			resourcesView.setVisibility(View.GONE);
		} else {
			long gold = resources.getGold();
			String goldString = NumberUtils.formatMillions(gold);
			goldTextView.setText(goldString);

			long wood = resources.getWood();
			String woodString = NumberUtils.formatMillions(wood);
			woodTextView.setText(woodString);

			long stone = resources.getStone();
			String stoneString = NumberUtils.formatMillions(stone);
			stoneTextView.setText(stoneString);

			long iron = resources.getIron();
			String ironString = NumberUtils.formatMillions(iron);
			ironTextView.setText(ironString);
		}
	}

	/**
	 * There are three layouts. Rally point and NPC reports drop all terrain images. A nomad camp
	 * also drops population and shows its terrain icon beside the level text. Any other report
	 * shows the capital, boxed, pillaged and castle-destroyed flags plus the terrain image.
	 */
	private void updateIcons() {
		provinceTerrainIconsLayout.setVisibility(View.VISIBLE);
		if (isRallyPointSpied() || isNPCSpied()) {
			hideTerrainImages();
		} else if (isNomadCampSpied()) {
			hideTerrainImages();
			populationLayout.setVisibility(View.GONE);

			int terrainType = holding.getTerrainType();
			int terrainIcon = IconUtils.getTerrainIcon(terrainType);

			// The drawable goes on the left in right-to-left locales and on the right otherwise,
			// so it always follows the level text in reading order.
			if (CustomLocaleUtil.isRTL()) {
				barbaricCampLevel.setCompoundDrawablesWithIntrinsicBounds(terrainIcon, 0, 0, 0);
			} else {
				barbaricCampLevel.setCompoundDrawablesWithIntrinsicBounds(0, 0, terrainIcon, 0);
			}
		} else {
			boolean isCapital = holding.getIsCapital();
			int capitalVisibility = getVisibility(isCapital);
			provinceCapitalImageView.setVisibility(capitalVisibility);

			boolean isBoxed = holding.getIsBoxed();
			int boxedVisibility = getVisibility(isBoxed);
			provinceBoxedImageView.setVisibility(boxedVisibility);

			boolean isPillaged = holding.getIsPillaged();
			int pillageVisibility = getVisibility(isPillaged);
			provincePillagedImageView.setVisibility(pillageVisibility);

			int terrainType = holding.getTerrainType();
			int terrainIcon = IconUtils.getTerrainIcon(terrainType);
			provinceTerrainImageView.setImageResource(terrainIcon);

			boolean isCastleDestroyed = holding.getIsCastleDestroyed();
			int castleDestroyedVisibility = getVisibility(isCastleDestroyed);
			fortressDestroyedImageView.setVisibility(castleDestroyedVisibility);
		}
	}

	/**
	 * Resource 0 clears the terrain image so that a stale icon does not stay when the layout is
	 * shown again.
	 */
	private void hideTerrainImages() {
		provinceTerrainIconsLayout.setVisibility(View.GONE);
		provinceCapitalImageView.setVisibility(View.GONE);
		provinceBoxedImageView.setVisibility(View.GONE);
		provincePillagedImageView.setVisibility(View.GONE);
		provinceTerrainImageView.setImageResource(0);
		fortressDestroyedImageView.setVisibility(View.GONE);
	}

	/**
	 * Uses GONE rather than INVISIBLE, so hidden views give up their space.
	 */
	private int getVisibility(boolean bool) {
		return bool ? View.VISIBLE : View.GONE;
	}

	/**
	 * The name is the user name for player reports or the alliance name for alliance holding
	 * reports. A non-empty name becomes a link that opens player info using model.getUserId() from
	 * the tag, whichever of the two names is shown.
	 */
	private void updateTopTextViews() {
		String nameString = "";

		if (isPlayerSpied()) {
			nameString = model.getUserName();

		} else if (spyReportType == SpyConstants.SPY_ALLIANCE_HOLDING) {
			nameString = model.getAllianceName();
		}

		if (nameString != null && !nameString.equals("")) {

			spiedUserName.setText(nameString);

			spiedUserName.setTag(model.getUserId());
			UIUtils.initClickableText(getActivity(), spiedUserName, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					playButtonSound();
					Integer personId = (Integer) v.getTag();
					controller.openPlayerInfo(personId);
				}
			}, true);

		} else if (spyReportType == SpyConstants.SPY_NPC) {
			String npcString = getRealString(R.string.espionage_npc);
			spiedUserName.setText(npcString);

		} else if (spyReportType == SpyConstants.SPY_NOMAD_CAMP) {
			String barbarianCampString = model.getHolding().getName();
			spiedUserName.setText(barbarianCampString);
		}

		String holdingName = holding.getName();
		// The holding name line is dropped for NPC and nomad camp reports and whenever the name is
		// null or empty.
		if (holdingName == null || holdingName.equals("") || spyReportType == SpyConstants.SPY_NPC || spyReportType == SpyConstants.SPY_NOMAD_CAMP) {
			spiedHoldingName.setVisibility(View.GONE);
		} else {
			spiedHoldingName.setText(holdingName);
			spiedHoldingName.setVisibility(View.VISIBLE);
		}

		// The fortress level is always written. For a nomad camp it is hidden here, and
		// updateBarbaricCamp also hides the surrounding layout.
		int fortressLevel = holding.getFortessLevel();
		String fortressLevelString = CustomLocaleUtil.formatWithLocale("%s",fortressLevel);
		fortressLevelTextView.setText(fortressLevelString);

		if (isNomadCampSpied()) {
			fortressLevelTextView.setVisibility(View.GONE);
		}

		// Population is shown only for player, NPC and nomad camp reports with a positive value.
		// For example, 12345 is first formatted as "12345" and then spaced by
		// NumberUtils.formatNumberWithSpaces.
		if (!(isPlayerSpied() || isNPCSpied() || isNomadCampSpied())) {
			populationValueTextView.setVisibility(View.GONE);
			populationTextView.setVisibility(View.GONE);
		} else {
			int population = holding.getPopulation();
			if (population > 0) {
				String populationString = CustomLocaleUtil.formatWithLocale("%s", population);
				populationString = NumberUtils.formatNumberWithSpaces(populationString);
				populationValueTextView.setText(populationString);
			} else {
				populationValueTextView.setVisibility(View.GONE);
				populationTextView.setVisibility(View.GONE);
			}
		}
	}

	private boolean isPlayerSpied() {
		return spyReportType == SpyConstants.SPY_PLAYER;
	}

	private boolean isRallyPointSpied() {
		return spyReportType == SpyConstants.SPY_ALLIANCE_HOLDING;
	}

	private boolean isNPCSpied() {
		return spyReportType == SpyConstants.SPY_NPC;
	}

	private boolean isNomadCampSpied() {
		return spyReportType == SpyConstants.SPY_NOMAD_CAMP;
	}

	/**
	 * Unlike the other helpers, this one checks the holding type rather than the report type, so
	 * it needs holding to be set.
	 */
	private boolean isVassalSpied() {
		return holding.getType() == 6;
	}

	/**
	 * Either an alliance holding type (21 or 22) or an alliance holding report counts, and it
	 * hides the simulator.
	 */
	private boolean isAlliance() {
		int holdingType = holding.getType();
		return holdingType == 22 || holdingType == 21 || spyReportType == SpyConstants.SPY_ALLIANCE_HOLDING;
	}

	/**
	 * Serves both DefensiveFacility cells and ISimpleUnit cells. Rows are disabled, and only the
	 * unit icon reacts to taps.
	 */
	private class UnitAdapter extends
			OptimisedItemAdapter<Serializable> {

		public UnitAdapter(Context ctx) {
			super(ctx);
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		@Override
		protected void updateView(View itemView, final Serializable item,
				int itemViewType, int position, ViewGroup parent) {
			TextView selectedCount = (TextView) getChild(itemView,
					R.id.textViewSelectedCount);
			TextView unitsCountTextView = (TextView) getChild(itemView,
					R.id.textViewCount);
			ImageView iconImageView = (ImageView) getChild(itemView, R.id.imageViewIcon);

			// The selected-count badge from the shared cell layout is never used here.
			selectedCount.setVisibility(View.GONE);

			// Items that are not DefensiveFacility are cast to ISimpleUnit, so any other item type
			// would fail the cast.
			if (item instanceof DefensiveFacility) {
				DefensiveFacility facility = (DefensiveFacility) item;
				String levelString = CustomLocaleUtil.formatWithLocale("%s",facility.getLevel());
				unitsCountTextView.setText(levelString);
				Bitmap developmentImg = ImageUtil.getDevelopmentImg(
						facility.getIconId(), false);
				iconImageView.setImageBitmap(developmentImg);
			} else {
				final ISimpleUnit unit = (ISimpleUnit) item;
				String unitType = unit.getType();
				
				Bitmap unitImg = ImageUtil.getUnitImg(
						getActivity(), unitType, false);
				iconImageView.setImageBitmap(unitImg);
				iconImageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						playButtonSound();
						openInfoDialog(unit);    					
					}
				});

				// The unit count goes through the same locale format and spacing as population.
				int unitCount = unit.getCount();
				String unitCountString = CustomLocaleUtil.formatWithLocale("%s",unitCount);
				unitCountString = NumberUtils.formatNumberWithSpaces(unitCountString);
				unitsCountTextView.setText(unitCountString);
			}
		}

		/**
		 * Closing the dialog re-enables the root view of the report.
		 */
		private void openInfoDialog(ISimpleUnit unit) {
			playButtonSound();
			Class c = DeploymentUnitInfoDialog.class;
			Bundle args = getUnitInfoArgs(unit);
			DeploymentUnitInfoDialog unitInfoDialog = (DeploymentUnitInfoDialog) DialogFactory.createDialog(c, args, null);
			unitInfoDialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
				@Override
				public void onClose(DialogInterface dialog) {
					SpyReportView.this.enableRoot();
				}
			});
			unitInfoDialog.show(getFragmentManager(), "dialog");
		}

		@Override
		protected int getItemViewLayoutId(int itemViewType) {
			return R.layout.unit_grid_view_item;
		}

		/**
		 * Builds the dialog arguments. Each stat is stored as a "%s"-formatted string, so a speed
		 * of 1.5 becomes "1.5".
		 */
		private Bundle getUnitInfoArgs(ISimpleUnit unit) {
			Bundle args = new Bundle();
			args.putInt("layout_r_id", R.layout.base_info_dialog);
			
			String unitType = unit.getType();
			Bitmap unitImg = ImageUtil.getUnitImg(getActivity(), unitType, false);
			args.putParcelable("item_icon_red_id", unitImg);
			
			String unitName = unit.getName();
			args.putString("title_txt", unitName);
			
			String description = unit.getDescription();
			args.putString("item_desc", description);

			int attack = unit.getAttack();
			
			args.putString("item_unit_dialog_attack", CustomLocaleUtil.formatWithLocale("%s",attack));
			
			int hitPoints = unit.getHitPoints();
			args.putString("item_unit_dialog_hit_points", CustomLocaleUtil.formatWithLocale("%s",hitPoints));
			
			double speed = unit.getSpeed();
			args.putString("item_unit_dialog_speed", CustomLocaleUtil.formatWithLocale("%s",speed));
			
			int carryingCapacity = unit.getCarryingCapacity();
			args.putString("item_unit_dialog_carrying_capacity", CustomLocaleUtil.formatWithLocale("%s",carryingCapacity));
			
			double pillageStrength = unit.getPillageStrength();
			args.putString("item_unit_dialog_pillage_strength", CustomLocaleUtil.formatWithLocale("%s",pillageStrength));
			
			double upkeep = unit.getUpkeep();
			args.putString("item_unit_dialog_upkeep", CustomLocaleUtil.formatWithLocale("%s",upkeep));
			
			return args;
		}

	}

	/**
	 * Serializable so that it can sit in the adapter alongside ISimpleUnit items.
	 */
	private class DefensiveFacility implements Serializable {
		private static final long serialVersionUID = -5039015059703772536L;
		private int level;
		private int iconId;

		public int getLevel() {
			return level;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public int getIconId() {
			return iconId;
		}

		public void setIconId(int iconId) {
			this.iconId = iconId;
		}

	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.espionage_spy_report);
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.view_spy_report;
	}

	/**
	 * Both loading indicators are hidden first. A ranking entity opens the player dialog. A spy
	 * report entity shows its messages, and if it has no error, either the retreat flow or the
	 * reload flow continues.
	 */
	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		hideProgressDialog();
		hideLoadingDialog();
		if (update instanceof RankingPlayersDialogEntity) {
			createPlayerDialog((RankingPlayersDialogEntity) update, param);
		}
		if (update instanceof SpyReportEntity) {
			SpyReportEntity entity = (SpyReportEntity) update;

			showMessagesAndErros(entity);
			if (!hasError(entity)) {
				// After a retreat, espionage is reopened for the stored id with "skip_view" set,
				// which makes refresh leave this screen.
				if (params.containsKey("retreat_pressed")) {
					int userId = params.getInt("spied_user_id");
					params.putBoolean("skip_view", true);
					// Only the nomad camp call also passes the holding id.
					if (isNomadCampSpied()) {
						controller.openEspionage(userId, espionageHoldingType,
								holding.getId(), params);
					} else {
						controller.openEspionage(userId, espionageHoldingType,
								params);
					}
				} else if (entity.getIsSuccessfull()) {
					// A successful report reloads the same mission, using the mission id and
					// last-report flag kept in params.
					int missionId = params.getInt("spy_mission_id");
					boolean isLastReport = params.getBoolean("is_last_report");
					controller.reloadSpy(missionId, isLastReport, params,
							spyReportType);
				}
			}
		}
	}

	/**
	 * The dialog controller's callback is the activity, so the activity must implement
	 * IOControllerCallback for the cast to succeed. Pressing INVITE sends the chosen user id to
	 * controller.invite and closes the dialog.
	 */
	private void createPlayerDialog(RankingPlayersDialogEntity update,
			Bundle param) {
		RankingPlayersDialogController dialogController = ControllerFactory
				.getDialogController(RankingPlayersDialog.class);
		dialogController
				.setCallback((IOController.IOControllerCallback) getActivity());
		BaseDialog dialog = DialogFactory.createEntityDialog(
				RankingPlayersDialog.class, update, dialogController, param,
				null);
		dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
			@Override
			public void onClose(DialogInterface dialog) {
				SpyReportView.this.enableRoot();
			}
		});
		dialog.setListener(new BaseDialog.DialogListener() {
			@Override
			public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
				if (viewId == RankingPlayersDialog.INVITE) {
					int userId = resultBundle.getInt("userId");
					controller.invite(userId);
					dialog.dismiss();
				}
			}
		});
		dialog.show(getFragmentManager(), "playerDialog");
	}

	@Override
	public void refresh(Bundle params) {
		super.refresh(params);
		// Runs after the base refresh. "skip_view" makes this screen step back so that the
		// reopened espionage view shows instead.
		if (params != null && params.containsKey("skip_view")) {
			getActivity().onBackPressed();
		}
	}

	@Override
	public boolean isSwipable() {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sim_attacker:
			if (model.getSpyReportId() > 0) {
				controller.loadSimulator(model.getSpyReportId(), true);
			}
			break;
		case R.id.sim_defender:
			if (model.getSpyReportId() > 0) {
				controller.loadSimulator(model.getSpyReportId(), false);
			}
			break;
 		default:
			break;
		}
	}

	@Override
	public void onTutorialRewardTaken() {
		// params may not exist yet, so it is created before the flag is set for the base tutorial
		// handling.
		if (params == null) {
			params = new Bundle();
		}
		
		params.putBoolean("arg_open_village_on_refresh", true);
		
		super.onTutorialRewardTaken();
	}

}
