/*
 * Guides the player through one tutorial step: mobilize troops in the infantry barracks, attack an
 * NPC from the global map, follow the running mission, then open the battle report. onView and
 * onDialog dispatch on the concrete screen or dialog type. Each handler checks the step flags in
 * order (report available, attack going, mobilization done) and shows arrow dialogs on the control
 * the player should touch next. AttackView and the mission timer call back into this object
 * through the fields set in onAttackView. Two reusable listener instances are bound to the
 * missions UI while the attack runs and unbound once the report exists.
 */
package org.pelrirel.android.v6.tutorial.action;

import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.viewTreeObserver.ViewTreeObserverCompat;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.tutorial.NPCData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.NPCTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractMapView;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksHomeScreenView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksTrainingsView;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.map.alliance.possessions.NpcDialog;
import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;
import org.pelrirel.android.v6.mvc.view.messages.system.MessagesSystemCategoryView;
import org.pelrirel.android.v6.mvc.view.messages.system.MessagesSystemView;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionDetailsView;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsAbstractTabView;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsPersonalTabView;
import org.pelrirel.android.v6.mvc.view.village.MissionsView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.tutorial.TutorialArrow;
import org.pelrirel.android.v6.tutorial.listener.OnClickBroadcastListener;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.TutorialUtil;
import org.pelrirel.android.v6.util.ViewConstants;

/**
 * Receives AttackView events about its footer buttons and timer-finish events from the mission
 * views, so arrows can move or be cleared as the screen changes.
 */
public class MobilizeArmyAndAttackNPCStepAction
		extends VillageBuildingTutorialStepAction<NPCTutorialStep> implements
		AttackView.TutorialAttackEventListener,
		MissionsAbstractTabView.OnTimerFinishListener {

	public static final String NAME = "MobilizeArmyAndAttackNpc";

	private static final String NPC_BALLOON_KEY = "global_map_npc_attack";
	/**
	 * Balloon key for the arrow on a mission's "now" button, in both the personal missions tab and
	 * the mission details screen.
	 */
	private static final String END_MISSION_KEY = "end_mission";
	/**
	 * Balloon key for the arrow on the battle report row in the system messages list.
	 */
	private static final String BATTLE_REPORT_KEY = "battle_report_view";

	/**
	 * Created in the constructor, so it posts to the Looper of the thread that built this action;
	 * it is used only to delay the reward dialog.
	 */
	private Handler handler;
	/**
	 * Set on the first mobilize click and not reset anywhere in this class, so for the life of
	 * this object the trainings screen no longer shows its arrow.
	 */
	private boolean mobilizeAllClicked;
	/**
	 * Built in onAttackView and swapped by isAllButtonEnabled, so only one of these two arrows is
	 * shown at a time.
	 */
	private TutorialArrow allButtonArrow;
	private TutorialArrow attackButtonArrow;
	/**
	 * Set only while an AttackView is current; onView nulls it together with attackView so
	 * AttackView callbacks are ignored on other screens.
	 */
	private NPCTutorialStep data;
	private AttackView attackView;
	/**
	 * Not cleared by onView; callbacks reach it only through the attackView null check.
	 */
	private Button attackButton;
	/**
	 * Single instances are kept so that each remove call can find the exact object an earlier add
	 * registered.
	 */
	private TutorialOnMissionsRefreshListener tutorialOnMissionRefreshListener = new TutorialOnMissionsRefreshListener();
	private TutorialOnMissionsStateChangedListener tutorialOnMissionsStateChangedListener = new TutorialOnMissionsStateChangedListener();

	public MobilizeArmyAndAttackNPCStepAction() {
		handler = new Handler();
	}

	@Override
	protected void onBeginStepInVillage(NPCTutorialStep data, VillageView view) {
		// Points to the infantry barracks only before any phase has started, so re-entering the
		// village mid-step shows no barracks arrow.
		if (!data.isMobilizationDone() && !data.isAttackIsGoing()
				&& !data.isReportAvailable()) {
			showInfantryBarracksArrow(data, view);
		}
	}

	@Override
	protected void onView(
			NPCTutorialStep data,
			AbstractView<? extends Serializable, ? extends IOController> view) {
		super.onView(data, view);
		// Clearing these before dispatch means isAllButtonEnabled and isMainFooterVisible do
		// nothing unless the current view is an AttackView.
		attackView = null;
		this.data = null;
		// The checks are independent ifs rather than else-ifs, so a view matching several types
		// runs each matching handler in this order.
		if (view instanceof BarracksHomeScreenView) {
			onBarracksHomeScreenView(data, (BarracksHomeScreenView) view);
		}
		if (view instanceof BarracksTrainingsView) {
			onBarracksTrainingsView(data, (BarracksTrainingsView) view);
		}
		if (view instanceof GlobalMapView) {
			onGlobalMapView(data, (GlobalMapView) view);
		}
		if (view instanceof AttackView) {
			onAttackView(data, (AttackView) view);
		}
		if (view instanceof MissionsPersonalTabView) {
			onMissionsPersonalTabViewView(data, (MissionsPersonalTabView) view);
		}
		if (view instanceof MissionDetailsView) {
			onMissionDetailsView(data, (MissionDetailsView) view);
		}
		if (view instanceof MessagesHomeView) {
			onMessagesHomeView(data, (MessagesHomeView) view);
		}
		if (view instanceof MessagesSystemView) {
			onMessagesSystemView(data, (MessagesSystemView) view);
		}
		if (view instanceof MessagesSystemCategoryView) {
			onMessagesSystemCategoryView(data,
					(MessagesSystemCategoryView) view);
		}
	}

	private void onAttackView(final NPCTutorialStep data,
			final AttackView view) {
		attackView = view;
		this.data = data;
		View root = attackView.getView();
		final ImageView changeGeneral = (ImageView) root
				.findViewById(R.id.person_reload);
		final ImageView removeGeneral = (ImageView) root
				.findViewById(R.id.person_stop);
		// The remove-general control is hidden in both tutorial and normal modes.
		if (removeGeneral != null) {
			removeGeneral.setVisibility(View.GONE);
		}
		// In tutorial mode the attack button starts disabled and the arrow starts on the "all"
		// button; isAllButtonEnabled later moves the arrow and enables the attack.
		if (view.getShowTutorial()) {
			view.setEventListener(this);
			allButtonArrow = createAllButtonArrow(root);
			attackButtonArrow = createAttackButtonArrow(root);
			final ImageButton qmarkButton = getQmarkButton(view);
			setQuestionMarkVisibility(qmarkButton, View.VISIBLE);
			// The question mark hides itself on click and shows the "attack_with_emperor" balloon
			// text from the step data.
			qmarkButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					setQuestionMarkVisibility(qmarkButton, View.GONE);
					String text = data.getBalloons().get(
							"attack_with_emperor");
					showTutorialBalloonDialog(text, view, null);
				}
			});
			attachChangeListener(view, changeGeneral);
			attackButton = (Button) root
					.findViewById(R.id.attack_footer_next_button);
			attackButton.setEnabled(false);
			showTutorialArrowDialog(allButtonArrow, 1, attackView, data);
		} else if (removeGeneral != null) {
			removeGeneral.setVisibility(View.GONE);
			attachChangeListener(view, changeGeneral);
		}
	}

	private void attachChangeListener(final AttackView view,
			ImageView changeGeneral) {
		if (changeGeneral != null) {
			changeGeneral.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String advice = PelriRelV6App.getInstance()
							.getResources()
							.getString(R.string.tutorial_attack_advice);
					showTutorialAdviceDialog(advice, view);
				}
			});
		}
	}

	@Override
	public void isAllButtonEnabled(boolean isEnabled) {
		cleanArrowDialogs();
		if (attackView != null && attackView.getShowTutorial()) {
			if (isEnabled) {
				showTutorialArrowDialog(allButtonArrow, 1, attackView, data);
				if (attackButton != null) {
					attackButton.setEnabled(false);
				}
			} else {
				showTutorialArrowDialog(attackButtonArrow, 1, attackView, data);
				if (attackButton != null) {
					attackButton.setEnabled(true);
				}
			}
		}
	}

	@Override
	public void isMainFooterVisible(int visibility, boolean allButtonEnabled) {
		// Arrows are always cleared; they come back only when the footer is VISIBLE, so a hidden
		// footer leaves no arrow.
		cleanArrowDialogs();
		if (attackView != null && attackView.getShowTutorial()) {
			if (visibility == View.VISIBLE) {
				isAllButtonEnabled(allButtonEnabled);
			}
		}
	}

	private TutorialArrow createAllButtonArrow(View view) {
		View allButton = view.findViewById(R.id.attack_footer_all_button);
		// Only the "all" arrow carries a balloon ("attack_choose_all"); the attack-button arrow
		// has none.
		return getArrow(allButton, TutorialUtil.ARROW_DOWN, "attack_choose_all");
	}

	private TutorialArrow createAttackButtonArrow(View view) {
		View nextButton = view.findViewById(R.id.attack_footer_next_button);
		return getArrow(nextButton, TutorialUtil.ARROW_DOWN);
	}

	@Override
	protected void onGlobalMapView(NPCTutorialStep data, GlobalMapView view) {
		super.onGlobalMapView(data, view);
		// Checked in priority order: a report wins over a running attack, which wins over finished
		// mobilization. With a report, the mission listeners are dropped and the arrow points to
		// the messages footer item.
		if (data.isReportAvailable()) {
			unbindOnAttackRefreshListener(view);
			unbindMissionDrawerListener(view);
			onVillageAfterStepStarted(data, view, VillageView.MESSAGES_MENU_ITEM_IDX);
		} else if (data.isAttackIsGoing()) {
			onMapViewAttackGoing(data, view);
		} else if (data.isMobilizationDone()) {
			onGlobalMapMobilizationDone(data, view);
		}
	}

	private void onGlobalMapMobilizationDone(NPCTutorialStep data,
			GlobalMapView view) {
		Point npcCoords = getNPCMapCoords(data);
		showGlobalMapArrow(view, npcCoords, data);
	}

	private Point getNPCMapCoords(NPCTutorialStep data) {
		// Copies the NPC's x and y into a Point for showGlobalMapArrow.
		NPCData npc = data.getNpc();
		Point npcCoords = new Point();
		npcCoords.x = npc.getX();
		npcCoords.y = npc.getY();
		return npcCoords;
	}

	@Override
	public void onVillageView(final NPCTutorialStep data, VillageView view,
			boolean clearArrows) {
		// When clearArrows is true every flag is ignored and the base class handles the view.
		if (data.isReportAvailable() && !clearArrows) {
			onVillageReportAvailable(data, view);
		} else if (data.isAttackIsGoing() && !clearArrows) {
			onMapViewAttackGoing(data, view);
		} else if (data.isMobilizationDone() && !clearArrows) {
			onVillageViewMobilizationDone(data, view);
		} else {
			super.onVillageView(data, view, clearArrows);
		}
	}

	private void onMapViewAttackGoing(NPCTutorialStep data,
			AbstractMapView<? extends Serializable, ? extends IOController> view) {
		bindOnAttackRefreshListener(view);
		bindMissionLayoutListener(data, view);
		cleanArrowDialogs();
		showMissionsArrow(data, view);
	}

	private void bindMissionLayoutListener(NPCTutorialStep data,
			AbstractMapView<? extends Serializable, ? extends IOController> view) {
		// Removing first keeps repeated visits from registering the shared listener twice; its
		// data and view fields are overwritten with the latest values.
		unbindMissionDrawerListener(view);
		tutorialOnMissionsStateChangedListener.data = data;
		tutorialOnMissionsStateChangedListener.view = view;
		view.addOnMissionsLayoutStateChangeListener(tutorialOnMissionsStateChangedListener);
	}

	private void unbindMissionDrawerListener(
			AbstractMapView<? extends Serializable, ? extends IOController> view) {
		view.removeOnMissionsLayoutStateChangeListener(tutorialOnMissionsStateChangedListener);
	}

	private void bindOnAttackRefreshListener(
			AbstractView<? extends Serializable, ? extends IOController> view) {
		// Also remove-then-add. Does nothing when no fragment is tagged "missions_view_tag".
		MissionsView missionsView = getMissionsView(view);
		if (missionsView != null) {
			tutorialOnMissionRefreshListener.setView(view);
			missionsView
					.removeOnMissionRefreshListener(tutorialOnMissionRefreshListener);
			missionsView
					.addOnMissionsRefreshListener(tutorialOnMissionRefreshListener);
		}
	}

	private void unbindOnAttackRefreshListener(
			AbstractView<? extends Serializable, ? extends IOController> view) {
		MissionsView missionsView = getMissionsView(view);
		if (missionsView != null) {
			missionsView
					.removeOnMissionRefreshListener(tutorialOnMissionRefreshListener);
		}
	}

	private MissionsView getMissionsView(
			AbstractView<? extends Serializable, ? extends IOController> view) {
		// FragmentManager returns null when no fragment has this tag, and callers check for that.
		return (MissionsView) view.getFragmentManager()
				.findFragmentByTag("missions_view_tag");
	}

	private void showMissionsArrow(
			final NPCTutorialStep data,
			final AbstractMapView<? extends Serializable, ? extends IOController> view) {
		// Waits for the next global layout so the missions layout is measured before the arrow is
		// placed. The listener removes itself after the first call.
		final View root = view.getView();
		final ViewTreeObserverCompat vto = new ViewTreeObserverCompat(
				root.getViewTreeObserver());
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				showMissionsLayoutArrow(data, view, root);
				ViewTreeObserverCompat liveVto;
				// A ViewTreeObserver can stop being alive after registration, so a fresh one is
				// taken from the root for the removal.
				if (vto.isAlive()) {
					liveVto = vto;
				} else {
					liveVto = new ViewTreeObserverCompat(
							root.getViewTreeObserver());
				}
				liveVto.removeOnGlobalLayoutListener(this);
			}

		});
	}

	private void showMissionsLayoutArrow(
			final NPCTutorialStep data,
			final AbstractView<? extends Serializable, ? extends IOController> view,
			final View root) {
		// Any view type other than VillageView or GlobalMapView leaves the anchor null.
		View personalMissionsLayout = null;
		if (view instanceof VillageView) {
			personalMissionsLayout = root
					.findViewById(R.id.village_personal_missions_layout);
		} else if (view instanceof GlobalMapView) {
			personalMissionsLayout = root
					.findViewById(R.id.global_map_personal_missions_layout);
		}
		// In RTL the arrow points right and anchors at the layout's start; otherwise it points
		// left and anchors at its end.
		int arrowDirection = CustomLocaleUtil.isRTL() ? TutorialUtil.ARROW_RIGHT : TutorialUtil.ARROW_LEFT;
		TutorialArrow arrow = getArrow(personalMissionsLayout,
				CustomLocaleUtil.isRTL() ? TutorialUtil.VIEW_POSITION_START : TutorialUtil.VIEW_POSITION_END, arrowDirection, null);
		showTutorialArrowDialog(arrow, 0, view, data);
	}

	private void onVillageReportAvailable(final NPCTutorialStep data,
			final VillageView view) {
		// Once the report exists the mission listeners are no longer needed, and the arrow moves
		// to the messages footer icon.
		unbindOnAttackRefreshListener(view);
		unbindMissionDrawerListener(view);
		onVillageAfterStepStarted(data, view, VillageView.MESSAGES_MENU_ITEM_IDX);
	}

	private void onVillageViewMobilizationDone(final NPCTutorialStep data,
			VillageView view) {
		// The village is cleaned up before the arrow points to the global map footer icon.
		cleanUpVillageView(view);
		onVillageAfterStepStarted(data, view, VillageView.GLOBAL_MENU_ITEM_IDX);
	}

	private void onVillageAfterStepStarted(NPCTutorialStep data,
			AbstractMapView<?, ?> view, int footerItemIdx) {
		View root = view.getView();
		TutorialArrow footerArrow = null;
		switch (footerItemIdx) {
		case VillageView.GLOBAL_MENU_ITEM_IDX:
			ImageView footerPanel = (ImageView) root
					.findViewById(R.id.footer_left_icon);
			footerArrow = getArrow(footerPanel, TutorialUtil.ARROW_DOWN);
			break;
		case VillageView.MESSAGES_MENU_ITEM_IDX:
			footerPanel = (ImageView) root
					.findViewById(R.id.footer_right_icon_msg);
			footerArrow = getArrow(footerPanel, TutorialUtil.ARROW_DOWN);
			break;
		}
		TutorialArrow[] arrows = { footerArrow };
		showArrowDialogs(arrows, data, view);
	}

	private void onBarracksTrainingsView(NPCTutorialStep data,
			BarracksTrainingsView view) {
		// The arrow appears only until mobilize is clicked or the step reports mobilization done.
		if (!mobilizeAllClicked && !data.isMobilizationDone()) {
			TutorialArrow[] arrows = getTrainingsViewArrows(view);
			showArrowDialogs(arrows, data, view);
		}
	}

	private TutorialArrow[] getTrainingsViewArrows(
			final BarracksTrainingsView view) {
		TutorialArrow[] arrows = { getMobilizeButtonArrow(view) };
		return arrows;
	}

	private TutorialArrow getMobilizeButtonArrow(final BarracksTrainingsView view) {
		Button mobilizeButton = (Button) view.getView().findViewById(
				R.id.action_btn);
		// The button's tag holds an OnClickBroadcastListener. Adding to it keeps the button's own
		// click handling and adds the tutorial reaction: clear arrows, set the flag, close the
		// screen.
		OnClickBroadcastListener listener = (OnClickBroadcastListener) mobilizeButton
				.getTag(R.id.LISTENER_KEY);
		listener.addListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onMobilizeButtonClick();
				closeView(view);
			}
		});
		return getArrow(mobilizeButton, TutorialUtil.ARROW_UP);
	}

	private void onMobilizeButtonClick() {
		cleanArrowDialogs();
		mobilizeAllClicked = true;
	}

	private void onBarracksHomeScreenView(NPCTutorialStep data,
			BarracksHomeScreenView view) {
		// Same condition as onBeginStepInVillage: only before any phase has started.
		if (!data.isMobilizationDone() && !data.isAttackIsGoing()
				&& !data.isReportAvailable()) {
			TutorialArrow[] arrows = getHomeScreenArrows(view, 1);
			showArrowDialogs(arrows, data, view);
		}
	}

	@Override
	protected void showVillageArrows(NPCTutorialStep data, VillageView view) {
		if (!data.isMobilizationDone()) {
			showInfantryBarracksArrow(data, view);
		}
	}

	@Override
	protected int getGlobalMapArrowId() {
		return R.drawable.img_tutorial_arrow_down;
	}

	private void onMissionsPersonalTabViewView(NPCTutorialStep data,
			MissionsPersonalTabView<?, ?> view) {
		if (data.isAttackIsGoing()) {
			view.setTimerListener(this);
			IOButton nowButton = (IOButton) view.getView().findViewById(
					R.id.mission_type_one_button_now);
			if (nowButton != null && nowButton.getVisibility() == View.VISIBLE) {
				TutorialArrow showNowArrow = getArrow(nowButton, TutorialUtil.ARROW_UP,
						END_MISSION_KEY);
				showTutorialArrowDialog(showNowArrow, 2, view, data);
			}
		}
	}

	private void onMissionDetailsView(NPCTutorialStep data,
			MissionDetailsView view) {
		// While the attack runs, the spy and go-there buttons are disabled, so only the "now"
		// action remains highlighted.
		if (data.isAttackIsGoing()) {
			view.setTimerListener(this);
			View root = view.getView();
			View spyButton = root.findViewById(ViewConstants.SPY_BUTT_ID);
			if (spyButton != null) {
				spyButton.setEnabled(false);
			}
			View goThereButton = root.findViewById(ViewConstants.GO_THERE_BUTT_ID);
			if (goThereButton != null) {
				goThereButton.setEnabled(false);
			}
			IOButton nowButton = (IOButton) root
					.findViewById(R.id.mission_details_button_now);
			if (nowButton != null && nowButton.getVisibility() == View.VISIBLE) {
				TutorialArrow showNowArrow = getArrow(nowButton, TutorialUtil.ARROW_UP,
						END_MISSION_KEY);
				showTutorialArrowDialog(showNowArrow, 2, view, data);
			}
		}
	}

	private void onMessagesHomeView(NPCTutorialStep data, MessagesHomeView view) {
		// The home screen arrow appears only once the battle report is available.
		if (data.isReportAvailable()) {
			TutorialArrow[] arrows = getHomeScreenArrows(view, 1);
			showArrowDialogs(arrows, data, view);
		}
	}

	private void onMessagesSystemView(NPCTutorialStep data,
			MessagesSystemView view) {
		// The list position is looked up before the flag check, so it is computed even when no
		// arrow follows.
		int categoryIndex = view.getMessageListPosition(1);
		if (data.isReportAvailable()) {
			TutorialArrow[] arrows = getListArrows(view, categoryIndex,
					BATTLE_REPORT_KEY, true);
			showArrowDialogs(arrows, data, view);
		}
	}

	private void onMessagesSystemCategoryView(NPCTutorialStep data,
			MessagesSystemCategoryView view) {
		// Only category 1 gets an arrow, anchored on the list's first visible row.
		int caregory = view.getCategoryId();
		if (data.isReportAvailable() && caregory == 1) {
			TutorialArrow[] arrows = getListArrows(view, 0, null, false);
			showArrowDialogs(arrows, data, view);
		}
	}

	protected TutorialArrow[] getListArrows(
			AbstractView<? extends Serializable, ? extends IOController> view,
			int categoryIndex, String baloonKey, boolean fromCategoryScreen) {
		ListView list = (ListView) view.getView().findViewById(
				R.id.listView);
		View listItem = list.getChildAt(categoryIndex);
		TutorialArrow[] arrows = new TutorialArrow[1];
		if (fromCategoryScreen) {
			TextView militaryLabel = (TextView) listItem
					.findViewById(R.id.msg_player_name);
			arrows[0] = getArrow(militaryLabel, TutorialUtil.ARROW_LEFT, baloonKey);
		} else {
			arrows[0] = getArrow(listItem, TutorialUtil.VIEW_POSITION_MIDDLE, TutorialUtil.ARROW_UP, baloonKey);
		}
		return arrows;
	}

	@Override
	public void onTimerFinish() {
		cleanArrowDialogs();
	}

	@Override
	protected void onDialog(NPCTutorialStep data, BaseDialog dialog) {
		super.onDialog(data, dialog);
		if (dialog instanceof NpcDialog) {
			showArrowOnAttackButton(data, dialog);
		}
	}

	private void showArrowOnAttackButton(NPCTutorialStep data, BaseDialog dialog) {
		// Row 1 holds attack and row 0 holds annex and vassal, with columns swapped in RTL.
		// Example: LTR gives attack (1,0), annex (0,0), vassal (0,1); RTL gives (1,1), (0,1),
		// (0,0). Annex and vassal are always disabled; the arrow and listeners are added only if
		// attack is enabled.
		NpcDialog npcDialog = (NpcDialog) dialog;
		View view = findDialogView(npcDialog);
		int attackButtonIndex = CustomLocaleUtil.isRTL() ? 1 : 0;
		IOButton attackButton = findDialogButton(view, 1, attackButtonIndex);
		int annexButtonIndex = CustomLocaleUtil.isRTL() ? 1 : 0;
		int vassalButtonIndex = CustomLocaleUtil.isRTL() ? 0 : 1;
		IOButton annexButton = findDialogButton(view, 0, annexButtonIndex);
		annexButton.setEnabled(false);
		IOButton vassalButton = findDialogButton(view, 0, vassalButtonIndex);
		vassalButton.setEnabled(false);
		if (attackButton.isEnabled()) {
			TutorialArrow[] arrows = { getArrow(attackButton, TutorialUtil.ARROW_UP) };
			showArrowsForDialog(arrows, data, npcDialog);
			bindDialogOnCloseListener(npcDialog);
			bindAttackOnClickListener(view);
		}
	}

	private void bindAttackOnClickListener(View view) {
		// Uses the button at row 1, column 0 regardless of layout direction, and adds arrow
		// clearing to its broadcast listener.
		OnClickBroadcastListener listener = (OnClickBroadcastListener) findDialogButton(
				view, 1, 0).getTag(R.id.LISTENER_KEY);
		listener.addListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cleanArrowDialogs();
			}
		});
	}

	@Override
	protected void showTutorialRewardDialog(
			final NPCTutorialStep data,
			final AbstractView<? extends Serializable, ? extends IOController> view) {
		// The base reward dialog is posted after AUTOMATIC_SHOW_REWARD_DELAY_MILLIS on the
		// handler's thread; the qualified super call reaches the base method from inside the
		// anonymous Runnable.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
                MobilizeArmyAndAttackNPCStepAction.super.showTutorialRewardDialog(data, view);
			}
		}, AUTOMATIC_SHOW_REWARD_DELAY_MILLIS);
	}

	/**
	 * On each missions refresh it clears the arrows and refreshes the last view given to setView,
	 * passing null.
	 */
	private class TutorialOnMissionsRefreshListener implements
			MissionsView.OnMissionsRefreshListener {

		private AbstractView<? extends Serializable, ? extends IOController> view;

		public void setView(
				AbstractView<? extends Serializable, ? extends IOController> view) {
			this.view = view;
		}

		@Override
		public void refreshMissions() {
			cleanArrowDialogs();
			if (view != null) {
				view.refresh(null);
			}
		}
	}

	/**
	 * Its data and view fields are filled by bindMissionLayoutListener before it is registered.
	 */
	private class TutorialOnMissionsStateChangedListener implements
            AbstractMapView.OnMissionsStateChangeListener {

		private NPCTutorialStep data;
		private AbstractMapView<? extends Serializable, ? extends IOController> view;

		@Override
		public void onMissionsDialogShown(
				AbstractView<? extends Serializable, ? extends IOController> missionsView) {
			// When the missions dialog opens during the attack, the arrow points at the details
			// button inside that dialog's view.
			if (data.isAttackIsGoing()) {
				showDetailsButtonArrowInternal(data, missionsView);
			}
		}

	}

	private void showDetailsButtonArrowInternal(
			NPCTutorialStep data,
			AbstractView<? extends Serializable, ? extends IOController> view) {
		Button detailsButton = (Button) view.getView().findViewById(
				R.id.mission_details_button);
		TutorialArrow[] arrows = { getArrow(detailsButton, TutorialUtil.ARROW_DOWN) };
		showArrowDialogs(arrows, data, view);
	}

	private void showInfantryBarracksArrow(NPCTutorialStep data,
			VillageView view) {
		// Only the infantry barracks building is marked.
		Integer[] villageArrows = { VillageView.BARRACKS_INFANTRY };
		showVillageArrows(view, villageArrows, data);
	}
}
