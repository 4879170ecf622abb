/*
 * Shows the spy missions against every holding of one target (an alliance, a player or an
 * independent city) as a grid, a detail panel for the selected holding and a footer of mass
 * actions. initUI requires the "espHoldType" param and wires the widgets, timer and adapter.
 * updateUI then fills everything from the model. Tapping a grid cell or a button asks the
 * controller for data, and the answer comes back through updateReceived, which mostly ends in
 * showHoldingInfo or reloadEspionage. Countdown timers post a delayed reload when they finish. The
 * selection lives in lastSelectedMissionId and lastSelectedHoldingItem, which both selectMission
 * and the grid's view provider write.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemAdapter;
import org.pelrirel.android.v6.custom.adapter.ViewProvider;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.EspionageController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingPlayersDialogController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageNPCEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.IEspionageEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.IEspionageHoldingInfo;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.IEspoionageHoldingsItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.InfiltrateSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.RetreatSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayersDialog;
import org.pelrirel.android.v6.timer.BroadcastTimer;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.UIUtils;
import org.pelrirel.android.v6.util.ViewConstants;

/**
 * One listener handles the fixed detail-panel buttons, the footer buttons created at runtime, the
 * grid cells and the clickable header name, all routed by view id in onClick.
 */
public class EspionageView extends AbstractView<IEspionageEntity, EspionageController>
		implements View.OnClickListener, GlobalMapController.OnUpdateReceivedListener,
		BroadcastTimer.OnBroadcastSubscriberFinished {

	private static final int LAYOUT_R_ID = R.layout.view_espionage;
	private static final int HOLDING_ITEM_LAYOUT_R_ID = R.layout.component_espionage_holding_item;
	/**
	 * Handed to the superclass through baseFooterLayout in the constructor; initFooter then looks
	 * up the button container inside it.
	 */
	private static final int FOOTER_LAYOUT_R_ID = R.layout.component_footer_mass_espionage;

	/**
	 * Each timer key holds at most one subscriber, because assignTimer removes the old one before
	 * subscribing. Key 2 counts down to the next whole-screen refresh; key 1 drives the countdown
	 * text of the selected holding.
	 */
	private static final int RELOAD_SCREEN_TIMER_KEY = 2;
	private static final int MISSION_TIMER_KEY = 1;

	private BroadcastTimer timer;
	private Handler handler;
	/**
	 * Kept so onDestroy can cancel a reload that onTimerFinished posted but that has not run yet.
	 */
	private Runnable reloadRunnable;

	// 1 - alliance, 2 - player, 3 - independent city
	private int espionageHoldingType;

	/**
	 * Copied from the model in updateUI; the barbarian-camp labels use it instead of the item's
	 * own level when the screen came from the send-spies view.
	 */
	private int level;

	private TextView nameLblTxtV;
	private TextView nameTxtV;
	private TextView pointsTxtV;
	private TextView pointsLblTxtV;
	private GridView holdingsGridV;

	private View holdingInfoLayout;
	private TextView holdingLabel;
	private LinearLayout holdingIconsLayout;
	private TextView distanceTxtV;
	private TextView spiesTxtV;
	private TextView populationLblTxtV;
	private TextView populationTxtV;

	private View travellingOptionsView;
	private TextView travellingTimeTxtV;
	private Button retreatTravellButton;

	private View otherOptionsView;
	private Button spyButton;
	private Button retreatButton;
	private Button lastReportButton;

	private View returningLblView;
	private TextView returningTimeTxtV;

	/**
	 * These three flags are recomputed on every updateUI, before the adapter gets new items,
	 * because the grid's view provider reads them while binding cells.
	 */
	private boolean isOneHolding;
	private boolean isBarbarianCamp;
	private boolean isLog;

	private TwoColumnsLayout footerButtonsLayout;

	private ItemAdapter<IEspoionageHoldingsItem> adapter;

	/**
	 * The value 0 means no mission is selected (see selectMission). It is the id passed to retreat
	 * and infiltrate calls, and after a successful infiltration it is also passed as the report
	 * id.
	 */
	private int lastSelectedMissionId;
	/**
	 * Written only when a grid cell is tapped, and it survives reloads. In log mode the grid
	 * matches cells by this id instead of the mission id.
	 */
	private int lastSelectedHoldingId;
	private IEspoionageHoldingsItem lastSelectedHoldingItem;
	/**
	 * Set from the shown holding info and used by the detail panel's last-report button.
	 */
	private int lastReportId;
    /**
     * True only while the params carry "from_SendSpiesView"; onTimerFinished removes that key, so
     * it turns false after the next reload.
     */
    private boolean isFromSendSpies;

	/**
	 * Compared with the getSpyState values of the holding items and the holding info.
	 */
	public interface SpyState {
		int SPIES_NOT_INFILTRATED = 0;
		int SPIES_INFILTRATED = 1;
		int SPIES_RETURNING = 2;
		int SPIES_RETURNED = 3;
	}

	public EspionageView() {
		baseFooterLayout = FOOTER_LAYOUT_R_ID;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.command_center_espionage_title);
	}

	@Override
	protected int getViewLayoutId() {
		return LAYOUT_R_ID;
	}

	/**
	 * Widgets must be found before the adapter is created, because initHoldingsAdapter attaches it
	 * to holdingsGridV.
	 */
	@Override
	protected void initUI(View view) {
		nameLblTxtV = (TextView) view.findViewById(R.id.espionage_name_lbl_txt_v);
		nameTxtV = (TextView) view.findViewById(R.id.espionage_name_txt_v);
		pointsTxtV = (TextView) view.findViewById(R.id.espionage_points_txt_v);
		pointsLblTxtV = (TextView) view.findViewById(R.id.espionage_points_lbl_txt_v);
		holdingsGridV = (GridView) view.findViewById(R.id.espionage_holdings_grid_v);
		registerScrollable(R.id.espionage_holdings_grid_v);
		holdingInfoLayout = view.findViewById(R.id.espionage_holding_info);
		holdingLabel = (TextView) view.findViewById(R.id.espionage_holding_name);
		holdingIconsLayout = (LinearLayout) view.findViewById(R.id.espionage_holding_icons_layout);
		distanceTxtV = (TextView) view.findViewById(R.id.espionage_distance_txt_v);
		spiesTxtV = (TextView) view.findViewById(R.id.espionage_your_spies_txt_v);
		populationLblTxtV = (TextView) view.findViewById(R.id.espionage_population_lbl);
		populationTxtV = (TextView) view.findViewById(R.id.espionage_population_txt_v);
		travellingOptionsView = view.findViewById(R.id.travelling_mission_state);
		travellingTimeTxtV = (TextView) view.findViewById(R.id.espionage_travelling_txt_v);
		retreatTravellButton = (Button) view.findViewById(R.id.espionage_retreat_travel_btn_v);
		retreatTravellButton.setOnClickListener(this);
		otherOptionsView = view.findViewById(R.id.espionage_holding_info_buttons);
		spyButton = (Button) view.findViewById(R.id.espionage_spy_button);
		spyButton.setOnClickListener(this);
		retreatButton = (Button) view.findViewById(R.id.espionage_retreat_button);
		retreatButton.setOnClickListener(this);
		lastReportButton = (Button) view.findViewById(R.id.espionage_last_report_button);
		lastReportButton.setOnClickListener(this);
		returningLblView = view.findViewById(R.id.espionage_holding_info_returning);
		returningTimeTxtV = (TextView) view.findViewById(R.id.espionage_returning_time_txt_v);
		// Passing this makes onTimerFinished the callback for both timer keys.
		timer = new BroadcastTimer(this);

		controller.setUpdateReceivedListener(this);

		// The holding type picks every later branch (1 alliance, 2 player, 3 independent city), so
		// the view refuses to start without it.
		if ((params != null) && params.containsKey("espHoldType")) {
            espionageHoldingType = params.getInt("espHoldType");
        } else {
            throw new IllegalArgumentException("Missing param");
        }

		initHoldingsAdapter();

		// Created here, on the thread that runs initUI, so the delayed reloads posted by
		// onTimerFinished run on that same thread's looper.
		handler = new Handler();

	}

	@Override
	protected void initFooter(LayoutInflater inflater, ViewGroup view) {
		super.initFooter(inflater, view);

		footerButtonsLayout = (TwoColumnsLayout) view.findViewById(R.id.espionage_footer_buttons);
	}

	@Override
	protected void updateUI() {
		// An empty or missing holdings array leaves the screen at once, and nothing below runs.
		IEspoionageHoldingsItem[] items = model.getHoldings();

		if ((items == null) || (items.length == 0)) {
			// check empty api response
			onBackPressed();

		} else {
			if (params != null && params.containsKey("in_espionage_history_log")) {
				isLog = true;
			} else {
				isLog = false;
			}

			level = model.getLevel();

			// holding type 8 is a barbarian camp
			isBarbarianCamp = items[0].getType() == 8;

            isFromSendSpies = params != null && params.containsKey("from_SendSpiesView");

			// Clears both countdowns before any is re-armed, so a previous model's timers cannot
			// fire for this one.
			timer.clear();
			final int shortestTravelTime = model.getShortestTravelTime();
			// With one holding no screen timer is set. For example, a shortest travel time of 45
			// with 3 items subscribes 45000 ms under key 2 with no text view, and its end triggers
			// onTimerFinished(2).
			if ((shortestTravelTime > 0) && (items.length > 1)) {
				assignTimer(shortestTravelTime, null, RELOAD_SCREEN_TIMER_KEY);
			}

			EspionageEntity.User player = model.getUser();

			setHeaderName();

			setPoints(player);
			// reloadEspionage puts this key when it wants the selection kept, so the mission
			// picked before the reload is restored here.
			if (params != null && params.containsKey("selectedMission")) {
				lastSelectedMissionId = params.getInt("selectedMission");
			}
			if (items.length == 1) {
				isOneHolding = true;
			} else {
				isOneHolding = false;
			}

			// setItems comes after the flags and lastSelectedMissionId are updated, because
			// binding a cell can call selectMission for the matching item.
			adapter.setItems(items);
			updateHoldingInfo(items);
			updateFooter();
		}

	}

	/**
	 * The panel is hidden first and shown again only by showHoldingInfo. For type 3 that runs
	 * right away; for types 1 and 2 it runs when the controller's answer reaches updateReceived.
	 */
	private void updateHoldingInfo(IEspoionageHoldingsItem[] items) {
		holdingInfoLayout.setVisibility(View.GONE);
		// A single holding is always auto-selected. In log mode a player's holding is asked for by
		// holding id instead of mission id.
		if (isOneHolding) {
			switch (espionageHoldingType) {
				case 1: {
					IEspionageEntity.Alliance alliance = model.getAlliance();
					int allianceId = alliance.getId();
					int missionId = items[0].getMissionId();
					int toHoldingId = items[0].getId();
					selectMission(items[0]);
					controller.loadAllianceHoldingInfo(allianceId, missionId, toHoldingId, params, isLog);
				}
					break;

				case 2: {

					EspionageEntity.User player = model.getUser();
					int playerId = player.getId();
					int missionId = items[0].getMissionId();
					selectMission(items[0]);
					int toHoldingId = items[0].getId();
					if (isLog) {
						controller.loadHoldingInfoLog(playerId, toHoldingId, params);
					} else {
						controller.loadHoldingInfo(playerId, missionId, params);
					}
				}
					break;
				case 3:
					selectMission(items[0]);
					showHoldingInfo((IEspionageHoldingInfo) items[0]);
					break;
				default:
					break;
			}
		} else if (params.containsKey("selectedMission")) {
			// The key is removed so a later updateUI without a new reload does not restore the
			// selection again.
			params.remove("selectedMission");
			switch (espionageHoldingType) {
				case 1: {
					IEspionageEntity.Alliance alliance = model.getAlliance();
					int allianceId = alliance.getId();
					// The holding id comes from the last grid tap, which the field keeps across
					// reloads.
					controller.loadAllianceHoldingInfo(allianceId, lastSelectedMissionId, lastSelectedHoldingId, params, isLog);
				}
					break;

				case 2: {

					EspionageEntity.User player = model.getUser();
					int playerId = player.getId();
					controller.loadHoldingInfo(playerId, lastSelectedMissionId, params);
				}
					break;
				case 3:
					// Items of an independent city already implement IEspionageHoldingInfo, so the
					// panel is filled from the matching item with no request. If no item matches,
					// the selection is cleared.
					boolean found = false;
					for (IEspoionageHoldingsItem item : items) {
						if (item.getMissionId() == lastSelectedMissionId) {
							found = true;
							showHoldingInfo((IEspionageHoldingInfo) item);
							break;
						}
					}
					if (!found) {
						selectMission(null);
					}
					break;
				default:
					break;
			}

		} else {
			selectMission(null);
		}

		// In the log, barbarian camps and alliances have no spy button
		if (isLog && (isBarbarianCamp || espionageHoldingType == 1)) {
			spyButton.setVisibility(View.GONE);
		} else {
			spyButton.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * The footer is hidden for a single holding, a barbarian camp, the log, or when every
	 * holding's spies are returning. Otherwise the retreat-all button is always shown.
	 */
	private void updateFooter() {
		if (isOneHolding || isBarbarianCamp) {
			hideFooter();
		} else {
			boolean hasLastReport = true;
			boolean hasSpyBtn = true;
			boolean hasRetreatBtn = true;

			boolean isAllReturning = true;

			IEspoionageHoldingsItem[] items = model.getHoldings();
			// updateUI has already returned on an empty array, so this loop sees at least one
			// item. It stops at the first holding whose spies are not returning.
			for (IEspoionageHoldingsItem item : items) {
				if (item.getSpyState() != SpyState.SPIES_RETURNING) {
					isAllReturning = false;
					break;
				}
			}
			if (isAllReturning || isLog) {
				hideFooter();
			} else {

				hasLastReport = model.getIsLastReportAvailable();
				int infiltrateBtnTxtRID;
				if (model.getHaveSpiesInfiltrated()) {
					infiltrateBtnTxtRID = R.string.command_center_espionage_spy_btn;
				} else {
					infiltrateBtnTxtRID = R.string.command_center_espionage_infiltrate_btn;
				}

				hasSpyBtn = model.getCanMassInfiltrate();
				// Last report needs both conditions. For example, if mass infiltration is not
				// allowed but a report exists, only the retreat-all button is shown.
				hasLastReport = hasLastReport && hasSpyBtn;
				updateFooter(hasLastReport, hasSpyBtn, hasRetreatBtn, infiltrateBtnTxtRID);
			}

		}
	}

	/**
	 * Buttons are laid out in the order spy, retreat, last report. Their ids are the ViewConstants
	 * values that onClick switches on.
	 */
	private void updateFooter(boolean hasLastReport, boolean hasSpyBtn, boolean hasRetreatBtn,
			int infiltrateBtnTxtRID) {
		List<Button> footerViews = new LinkedList<>();
		if (hasSpyBtn) {
			footerViews.add(createButton(infiltrateBtnTxtRID, ViewConstants.SPY_ALL_BTN));
		}

		if (hasRetreatBtn) {
			footerViews.add(createButton(R.string.command_center_espionage_retreat_btn, ViewConstants.RETREAT_ALL_BTN));
		}

		if (hasLastReport) {
			footerViews.add(createButton(R.string.command_center_espionage_last_report_btn,
					ViewConstants.LAST_REP_ALL_BTN));
		}

		footerButtonsLayout.setViews(footerViews);
	}

	private void initHoldingsAdapter() {
		// Starts with an empty array; updateUI supplies the real items.
		adapter = new ItemAdapter<>(getActivity(), new HoldingGridViewProvider(), new IEspoionageHoldingsItem[0]);
		holdingsGridV.setAdapter(adapter);
	}

	private void setPoints(EspionageEntity.User player) {
		if ((player == null) || isBarbarianCamp) {
			// INVISIBLE rather than GONE keeps the header layout the same size when points are not
			// shown.
			pointsTxtV.setVisibility(View.INVISIBLE);
			pointsLblTxtV.setVisibility(View.INVISIBLE);
		} else {
			int points = player.getPoints();
			UIUtils.setFormattedValue(points, pointsTxtV);
			pointsTxtV.setVisibility(View.VISIBLE);
			pointsLblTxtV.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Only for a player (type 2) is the name made clickable, with the player id in its tag, which
	 * onClick reads to open the player info. Only an alliance changes the label text.
	 */
	private void setHeaderName() {
		String name = "";
		switch (espionageHoldingType) {
			case 1:
				nameLblTxtV.setText(R.string.command_center_send_spies_alliance_lbl);
				IEspionageEntity.Alliance alliance = model.getAlliance();
				name = alliance.getName();
				break;
			case 3:
				name = getRealString(R.string.indipendent_city);
				break;
			case 2: {
				EspionageEntity.User player = model.getUser();
				name = player.getName();
				nameTxtV.setTag(player.getId());
				UIUtils.initClickableText(getActivity(), nameTxtV, this, true);
			}
				break;
			default:
				break;
		}

		nameTxtV.setText(name);
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	public void onClick(View v) {
		// The sound plays for every click, including clicks that match no case.
		playButtonSound();
		switch (v.getId()) {
			case R.id.espionage_retreat_button:
			case R.id.espionage_retreat_travel_btn_v:
				// In log mode both retreat buttons were relabeled and tagged with the holding by
				// updateLogButtons, so they open the global map at the holding's position instead
				// of retreating.
				if (isLog) {
					IEspionageHoldingInfo item = (IEspionageHoldingInfo) v.getTag();
					if (item != null) {
						controller.openGlobalMapOnPosition(item.getPosX(), item.getPosY());
					}
				} else {
					controller.retreatSpies(lastSelectedMissionId);
				}
				break;
			case R.id.espionage_spy_button:
				// In log mode this opens the send-spies screen for the tagged holding. userId
				// stays 0 and the name stays null when the model has no user.
				if (isLog) {
					int userId = 0;
					String playerName = null;
					IEspionageHoldingInfo item = (IEspionageHoldingInfo) v.getTag();
					if (item != null) {
						if (model.getUser() != null) {
							userId = model.getUser().getId();
							playerName = model.getUser().getName();
						}
						int holdingId = item.getId();
						int x = item.getPosX();
						int y = item.getPosY();
						controller.loadSendSpies(userId, playerName, lastSelectedHoldingItem.getType(), holdingId, x, y);
					}
				} else {
					controller.infiltrateSpies(lastSelectedMissionId, params);
				}
				break;
			case R.id.espionage_last_report_button:
				// For a player's barbarian camp the report comes from the nomad-camp call; the
				// other types each use their own report call.
				if (espionageHoldingType == 2) {
					if (!isBarbarianCamp) {
						controller.loadLastReport(lastReportId, true, params);
					} else {
						controller.loadNomadCampLastReport(lastReportId, true, params);
					}
				} else if (espionageHoldingType == 1) {
					controller.loadRallyPointReport(lastReportId, true, params);
				} else if (espionageHoldingType == 3) {
					controller.loadNPCReport(lastReportId, true, params);
				}
				break;

			// footer infiltrate / spy all button
			case ViewConstants.SPY_ALL_BTN:
				if (espionageHoldingType == 2) {
					EspionageEntity.User user = model.getUser();
					if (user != null) {
						int userId = user.getId();
						controller.spyPlayerAll(userId, params);
					}
				} else if (espionageHoldingType == 1) {
					IEspionageEntity.Alliance alliance = model.getAlliance();
					int id = alliance.getId();
					controller.spyAllianceAll(id, params);
				} else if (espionageHoldingType == 3) {
					int toOwnerId = ((EspionageNPCEntity) model).getToOwnerId();
					controller.spyPlayerAll(toOwnerId, params);
				}
				break;
			// footer retreat all button
			case ViewConstants.RETREAT_ALL_BTN:
				if (espionageHoldingType == 2) {
					EspionageEntity.User user = model.getUser();
					int userId = user.getId();
					controller.retreatAll(userId);
				} else if (espionageHoldingType == 1) {
					IEspionageEntity.Alliance alliance = model.getAlliance();
					int id = alliance.getId();
					controller.retreatAll(id);
				} else if (espionageHoldingType == 3) {
					int toOwnerId = ((EspionageNPCEntity) model).getToOwnerId();
					controller.retreatAll(toOwnerId);
				}
				break;
			// footer last report button
			case ViewConstants.LAST_REP_ALL_BTN:
				if (espionageHoldingType == 2) {
					EspionageEntity.User user = model.getUser();
					int userId = user.getId();
					controller.lastReportPlayerAll(userId, params);
				} else if (espionageHoldingType == 1) {
					IEspionageEntity.Alliance alliance = model.getAlliance();
					int id = alliance.getId();
					controller.lastReportAllianceAll(id, params);
				} else if (espionageHoldingType == 3) {
					int toOwnerId = ((EspionageNPCEntity) model).getToOwnerId();
					controller.lastReportPlayerAll(toOwnerId, params);
				}
				break;

			case R.id.espionage_holding_item:
				// The redraw started by notifyDataSetChanged rebinds every cell's selected state
				// from the ids set just below, so the tapped cell stays highlighted and the old
				// one is cleared.
				v.setSelected(true);
				adapter.notifyDataSetChanged();
				IEspoionageHoldingsItem item = (IEspoionageHoldingsItem) v.getTag();
				// This is used when showing a sent spies view
				// from the esionage log
				lastSelectedHoldingId = item.getId();
				selectMission(item);

				loadHoldingInfo(item);
				break;

			case R.id.espionage_name_txt_v:
                Integer personId = (Integer) v.getTag();
                controller.openPlayerInfo(personId);
				break;

			default:
				break;
		}

	}

	/**
	 * Types 1 and 2 ask the controller, and their answer arrives in updateReceived. Type 3 shows
	 * the item itself, since it already carries the holding info.
	 */
	private void loadHoldingInfo(IEspoionageHoldingsItem item) {
		int missionId = item.getMissionId();
		switch (espionageHoldingType) {
			case 1:
				IEspionageEntity.Alliance alliance = model.getAlliance();
				int allianceId = alliance.getId();
				int toHoldingId = item.getId();
				controller.loadAllianceHoldingInfo(allianceId, missionId, toHoldingId, params, isLog);
				break;

			case 2:
				EspionageEntity.User user = model.getUser();
				int playerId = user.getId();
				toHoldingId = item.getId();

				if (isLog) {
					controller.loadHoldingInfoLog(playerId, toHoldingId, params);
				} else {
					controller.loadHoldingInfo(playerId, missionId, params);
				}

				break;
			case 3:
				showHoldingInfo((IEspionageHoldingInfo) item);
				break;
			default:
				break;
		}
	}

	private void showHoldingInfo(IEspionageHoldingInfo holdingEntity) {
		// A holding id of 0 triggers a reload of the whole screen without keeping the mission,
		// instead of filling the panel.
		if (holdingEntity.getId() == 0) {
			reloadEspionage(false);

		} else {
			lastReportId = holdingEntity.getLastReportId();

			holdingInfoLayout.setVisibility(View.VISIBLE);

			// The fetched info is stored on the selected grid item. When nothing is selected,
			// selectMission(null) then resets lastSelectedMissionId to 0.
			if (lastSelectedHoldingItem != null) {
				lastSelectedHoldingItem.setHoldingInfo(holdingEntity);
			}
			selectMission(lastSelectedHoldingItem);
			setName(holdingEntity);

			// Icons are rebuilt from scratch in the order terrain, capital, then status icons.
			holdingIconsLayout.removeAllViews();
			setTerrainIcon(holdingEntity);
			setCapitalIcon(holdingEntity);
			setStatusesIcons(holdingEntity);
			holdingIconsLayout.invalidate();

			int spiesCount = holdingEntity.getSpyCount();
			UIUtils.setFormattedValue(spiesCount, spiesTxtV);

			int population = holdingEntity.getPopulation();

			if ((population == 0) || isBarbarianCamp) {
				populationLblTxtV.setVisibility(View.INVISIBLE);
				populationTxtV.setVisibility(View.INVISIBLE);
			} else {
				UIUtils.setFormattedValue(population, populationTxtV);
				populationLblTxtV.setVisibility(View.VISIBLE);
				populationTxtV.setVisibility(View.VISIBLE);
			}

			int distance = holdingEntity.getDistance();

			UIUtils.setFormattedValue(distance, distanceTxtV);

			int time = holdingEntity.getTravelTime();
			int spyState = holdingEntity.getSpyState();

			// Spies not yet infiltrated but with travel time left are still on the way, so a
			// countdown is shown. For example, a time of 120 runs 120000 ms under key 1 in
			// travellingTimeTxtV. Returned spies change the panel only in log mode.
			switch (spyState) {
				case SpyState.SPIES_NOT_INFILTRATED:
					if (time > 0) {
						travellingOptionsView.setVisibility(View.VISIBLE);
						otherOptionsView.setVisibility(View.GONE);
						returningLblView.setVisibility(View.GONE);
						assignMissionTimer(time, travellingTimeTxtV);
					} else {
						handleNotTravellingState(holdingEntity, spyState);
					}
					break;
				case SpyState.SPIES_INFILTRATED:
					handleNotTravellingState(holdingEntity, spyState);
					break;
				case SpyState.SPIES_RETURNED:
					if (isLog) {
						travellingOptionsView.setVisibility(View.GONE);
						otherOptionsView.setVisibility(View.VISIBLE);
						returningLblView.setVisibility(View.GONE);
						updateLogButtons(holdingEntity);
					}
					break;
				case SpyState.SPIES_RETURNING:
					travellingOptionsView.setVisibility(View.GONE);
					otherOptionsView.setVisibility(View.GONE);
					returningLblView.setVisibility(View.VISIBLE);
					assignMissionTimer(time, returningTimeTxtV);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Turns the retreat button into "view on map" and the spy button into "send spies". Both are
	 * tagged with the holding, and onClick reads the tag back in log mode.
	 */
	private void updateLogButtons(IEspionageHoldingInfo holdingEntity) {
		String onMap = getRealString(R.string.espionage_view_on_map);
		retreatButton.setText(onMap);
		retreatButton.setTag(holdingEntity);

		String sendString = getRealString(R.string.command_center_send_spies_title);
		spyButton.setText(sendString);
		spyButton.setTag(holdingEntity);
	}

	private void setName(IEspionageHoldingInfo holdingEntity) {
		String name;
		switch (espionageHoldingType) {
			case 1:
			case 2:
				name = holdingEntity.getName();
				// The name is replaced by a level label. With a label L and level 5 it reads "L:
				// 5", and "5 :L" for right-to-left locales, because the positional arguments are
				// swapped. The level comes from the model's level when coming from send spies,
				// otherwise from the first holding.
				if (isBarbarianCamp) {
					String levelString = getRealString(R.string.level);
					if (!CustomLocaleUtil.isRTL()) {
						name = "%1$s: %2$s";
					} else {
						name = "%2$s :%1$s";
					}

					name = CustomLocaleUtil.formatWithLocale(name, levelString, isFromSendSpies ? this.level : model.getHoldings()[0].getLevel());
				}

				holdingLabel.setText(name);
				break;
			case 3:
				String level = getRealString(R.string.command_center_espionage_level);

				// An independent city is labeled by its level rather than by a name.
				name = String.format("%s: %s", level, holdingEntity.getLevel());
				holdingLabel.setText(name);
				break;
			default:
				break;
		}
	}

	private void handleNotTravellingState(IEspionageHoldingInfo holdingEntity, int state) {
		travellingOptionsView.setVisibility(View.GONE);
		returningLblView.setVisibility(View.GONE);
		otherOptionsView.setVisibility(View.VISIBLE);

		// The mission countdown is stopped because this state has no travel or return time to
		// show.
		timer.removeSubscriber(EspionageView.MISSION_TIMER_KEY);

		String spyBtnText = "";

		if (state == SpyState.SPIES_NOT_INFILTRATED) {
			spyBtnText = getRealString(R.string.command_center_espionage_infiltrate_btn);
		} else if (state == SpyState.SPIES_INFILTRATED) {
			spyBtnText = getRealString(R.string.command_center_espionage_spy_btn);
		}
		spyButton.setText(spyBtnText);
		// A last report id of 0 means there is no report, so the button is hidden.
		if (holdingEntity.getLastReportId() == 0) {
			lastReportButton.setVisibility(View.GONE);
		} else {
			lastReportButton.setVisibility(View.VISIBLE);
		}
	}

	private void setStatusesIcons(IEspionageHoldingInfo holdingEntity) {
		if (holdingEntity.getIsPillaged()) {
			addFooterProvinceIcon(R.drawable.img_province_pillaged);
		}

		if (holdingEntity.getIsBoxed()) {
			addFooterProvinceIcon(R.drawable.img_province_boxed);
		}

		if (holdingEntity.getIsFotressBroken()) {
			addFooterProvinceIcon(R.drawable.img_province_destroyed);
		}

	}

	private void setTerrainIcon(IEspionageHoldingInfo holdingEntity) {
		int type = holdingEntity.getTerrainType();
		// A terrain type of -1 means no terrain icon is shown.
		if (type != -1) {
			int drawableRId = IconUtils.getTerrainIcon(type);
			addFooterProvinceIcon(drawableRId);
		}
	}

	private void setCapitalIcon(IEspionageHoldingInfo holdingEntity) {
		if (holdingEntity.getIsCapital()) {
			addFooterProvinceIcon(R.drawable.img_province_capital);
		}
	}

	private void addFooterProvinceIcon(int drawableRId) {
		if (getActivity() != null) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			ImageView imgV = new ImageView(getActivity());
			imgV.setBackgroundResource(drawableRId);
			// setMargins takes pixels, so the 18 on each side is not scaled for screen density.
			params.setMargins(18, 0, 18, 0);
			holdingIconsLayout.addView(imgV, params);
		}
	}

	private void assignMissionTimer(int timeLeft, TextView timeTxtV) {
		assignTimer(timeLeft, timeTxtV, MISSION_TIMER_KEY);
	}

    private void assignTimer(int timeLeft, TextView timeTxtV, int key) {
        // timeLeft is in seconds and the timer takes milliseconds; for example, 90 becomes 90000.
        int time = timeLeft * 1000;

        // Removing first keeps a single subscriber per key, so a new countdown replaces the old
        // one.
        timer.removeSubscriber(key);

        BroadcastTimer.BroadcastTimerSubscriber subscriber = new BroadcastTimer.BroadcastTimerSubscriber(time, key, timeTxtV);
        timer.subscribe(subscriber);
    }

	private Button createButton(int textRId, int id) {
		Button btn = new IOButton(getActivity());
		btn.setText(textRId);
		// The id lets onClick route the footer buttons alongside the layout buttons.
		btn.setId(id);
		btn.setOnClickListener(this);
		return btn;
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(Object update, final Bundle param) {
        hideProgressDialog();
        if (update instanceof RankingPlayersDialogEntity) {
            createPlayerDialog((RankingPlayersDialogEntity) update, param);
        }

		if (hasError((BaseEntity) update)) {
			// Only the first message is shown. Closing the error dialog reloads without keeping
			// the mission.
			Message msg = ((BaseEntity) update).getMessages()[0];
			showError(msg.getText(), new BaseDialog.OnDialogClosedListener() {
				@Override
				public void onClose(DialogInterface dialog) {
					reloadEspionage(false);
				}
			});
		} else {
			showMessagesAndErros((BaseEntity) update);
			if (update instanceof IEspionageHoldingInfo) {
				IEspionageHoldingInfo holdingEntity = (IEspionageHoldingInfo) update;
				showHoldingInfo(holdingEntity);
			} else if (update instanceof RetreatSpiesEntity) {
				reloadEspionage(true);
			} else if (update instanceof InfiltrateSpiesEntity) {
				InfiltrateSpiesEntity infiltrateEntity = (InfiltrateSpiesEntity) update;
				// After a successful infiltration the matching report is loaded with
				// lastSelectedMissionId as its id. A failed one reloads while keeping the selected
				// mission.
				if (infiltrateEntity.getIsSuccessfull()) {
					if (espionageHoldingType == 2) {
						if (!isBarbarianCamp) {
							controller.loadLastReport(lastSelectedMissionId, false, params);
						} else {
							controller.loadNomadCampLastReport(lastSelectedMissionId, false, params);
						}
					} else if (espionageHoldingType == 1) {
						controller.loadRallyPointReport(lastSelectedMissionId, false, params);
					} else if (espionageHoldingType == 3) {
						controller.loadNPCReport(lastSelectedMissionId, false, params);
					}
				} else {
					reloadEspionage(true);
				}
			}
			// A retreat-all request is marked by this key in the returned bundle, and the footer
			// is hidden right after the reload is requested.
			if (param != null && param.containsKey("retreatAll")) {
				reloadEspionage(true);
				hideFooter();
			}
		}
	}


    /**
     * The dialog's callback is the hosting activity, so the activity must implement
     * IOControllerCallback. Closing the dialog re-enables the root view.
     */
    private void createPlayerDialog(RankingPlayersDialogEntity update, Bundle param) {
        RankingPlayersDialogController dialogController = ControllerFactory.getDialogController(RankingPlayersDialog.class);
        dialogController.setCallback((IOController.IOControllerCallback) getActivity());

        BaseDialog dialog = DialogFactory.createEntityDialog(RankingPlayersDialog.class, update, dialogController, param, null);

        dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
            @Override
            public void onClose(DialogInterface dialog) {
                enableRoot();
            }
        });

            dialog.setListener(new BaseDialog.DialogListener() {
                @Override
                public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
                    // Only the invite button is handled. It reads "userId" from the dialog's
                    // result bundle, sends the invite, then dismisses.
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
		// An outside refresh reloads without keeping the mission, so the selection is restored
		// only if updateHoldingInfo's other paths restore it.
		reloadEspionage(false);
	}

	@Override
	public void onTimerFinished(final int key) {
		// Ignored when the fragment is detached or hidden. Removing "from_SendSpiesView" from the
		// shared params makes the next updateUI clear isFromSendSpies.
		if (isAdded() && isVisible()) {
            params.remove("from_SendSpiesView");
			reloadRunnable = new Runnable() {
				@Override
				public void run() {
					switch (key) {
                        case MISSION_TIMER_KEY:
                            // A finished mission countdown keeps the selection unless the selected
                            // spies were returning. A finished screen countdown keeps it whenever
                            // something is selected.
                            if (lastSelectedHoldingItem != null
                                    && (lastSelectedHoldingItem.getSpyState() != SpyState.SPIES_RETURNING)) {
                                reloadEspionage(true);
                            } else {
                                reloadEspionage(false);
                            }
                            break;
                        case RELOAD_SCREEN_TIMER_KEY:
                            if (lastSelectedHoldingItem != null) {
                                reloadEspionage(true);
                            } else {
                                reloadEspionage(false);
                            }
                            break;
                        default:
                            break;
                    }
				}
			};

			// The reload runs 2 seconds after the timer ends. Only the latest runnable is kept for
			// onDestroy to cancel.
			handler.postDelayed(reloadRunnable, 2000L);
		}
	}

	private void reloadEspionage(boolean reloadMission) {
		if (isAdded() && isVisible()) {
			// Works on a copy, so "selectedMission" reaches the controller and the next updateUI
			// without being added to the view's own params.
			Bundle params = new Bundle();
			if (this.params != null) {
				params.putAll(this.params);
			}
			if (reloadMission) {
				params.putInt("selectedMission", lastSelectedMissionId);
			}
			switch (espionageHoldingType) {
				case 1:
					IEspionageEntity.Alliance alliance = model.getAlliance();
					int allianceId = alliance.getId();
					controller.reloadEspionageAlliance(allianceId, isLog, params);
					break;
				case 2:
					EspionageEntity.User user = model.getUser();
					if (user != null) {
						int userId = user.getId();
						// For a barbarian camp the reload targets the first holding's id, and the
						// send-spies marker is dropped first.
						if (isBarbarianCamp) {
							params.remove("from_SendSpiesView");
							controller.reloadEspionageBarbarianCamp(userId, model.getHoldings()[0].getId(), isLog, params);
						} else {
							controller.reloadEspionagePlayer(userId, isLog, params);
						}
					}
					break;
				case 3:
					// An independent city is reloaded by its first holding's id, and only when the
					// model and its holdings are present.
					if (model != null) {
						if (model.getHoldings() != null) {
							int holdingId = model.getHoldings()[0].getId();
							controller.reloadEspionageNPC(holdingId, params);
						}
					}
					break;
				default:
					break;

			}
		}
	}

	/**
	 * Keeps the mission id and the item in step: null clears both, and the mission id becomes 0.
	 */
	private void selectMission(IEspoionageHoldingsItem item) {
		if (item != null) {
			lastSelectedMissionId = item.getMissionId();
		} else {
			lastSelectedMissionId = 0;
		}
		lastSelectedHoldingItem = item;
	}

	public int getSpyState() {
		// Returns -1 when no holding is selected.
		return lastSelectedHoldingItem != null ? lastSelectedHoldingItem.getSpyState() : -1;
	}

	@Override
	public void onDestroy() {
		// Stops the countdowns and any pending delayed reload, so no reload request is issued
		// after the view is destroyed.
		if (timer != null) {
			timer.clear();
		}
		if (handler != null) {
			handler.removeCallbacks(reloadRunnable);
		}
		super.onDestroy();
	}

	/**
	 * Reads and writes the outer view's state while binding cells, so cell binding can change the
	 * current selection.
	 */
	class HoldingGridViewProvider implements ViewProvider<IEspoionageHoldingsItem> {

		@SuppressLint("NewApi")
		@Override
		public View getView(LayoutInflater inflater, int position, IEspoionageHoldingsItem item,
				View convertView, ViewGroup parent) {

			View view = convertView;
			// Reuses the recycled cell and inflates only when there is none to reuse.
			if (view == null) {
				view = inflater.inflate(HOLDING_ITEM_LAYOUT_R_ID, null);
			}

			setHoldingImageItem(item, view);

			setHoldingNumber(item, view);
			return view;
		}

		private void setHoldingNumber(IEspoionageHoldingsItem item, View view) {
			TextView holdingNumber = (TextView) view.findViewById(R.id.espionage_holding_number_txt_v);
			String text = "";
			// Barbarian camps show a level, alliances show the holding name, and other holdings
			// show their number except type 1, which stays blank.
			if (isBarbarianCamp) {
                if (isFromSendSpies) {
                    text = CustomLocaleUtil.formatWithLocale("%s", level);
                } else {
                    text = CustomLocaleUtil.formatWithLocale("%s", item.getLevel());
                }
            } else if (espionageHoldingType == 1) {
				text = item.getName();
			} else if (item.getType() != 1) {
				text = String.valueOf(item.getNumber());
			}
			holdingNumber.setText(text);
		}

		private void setHoldingImageItem(IEspoionageHoldingsItem item, View view) {
			ImageButton holdingImgBtn = (ImageButton) view.findViewById(R.id.espionage_holding_item);

			int imgResId = IconUtils.getHoldingIcon(item.getType());

			holdingImgBtn.setImageResource(imgResId);

			holdingImgBtn.setOnClickListener(EspionageView.this);
			holdingImgBtn.setTag(item);

			// Binding a matching cell also calls selectMission, so after new items arrive
			// lastSelectedHoldingItem points at the fresh object for that mission. Matching uses
			// the mission id normally and the holding id in log mode.
			if (isOneHolding) {
				holdingImgBtn.setSelected(true);
				selectMission(item);
			} else if ((
					item.getMissionId() == lastSelectedMissionId && !isLog)
					|| (item.getId() == lastSelectedHoldingId && isLog)
					) {
				holdingImgBtn.setSelected(true);
				selectMission(item);
			} else {
				holdingImgBtn.setSelected(false);
			}

		}
	}


}
