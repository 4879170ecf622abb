/*
 * Guides the tutorial step in which the player spies on an NPC, by placing tutorial arrows on the
 * next control of each screen the framework reports and disabling controls that would leave that
 * path. Which arrows appear depends on the step's mission-sent and mission-arrived flags. Before
 * sending, arrows go to the bottom bar, the NPC on the global map, the spy button of the NPC
 * dialog, then the send-spies slider and send button. After sending, they go to the fortress, the
 * command center, the spy list and the infiltrate button. The send-spies screen calls back
 * onSliderMax, which reads the fields stored by onSendSpiesView, so that screen must be handled
 * first.
 */
package org.pelrirel.android.v6.tutorial.action;

import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.tutorial.NPCData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.SpyNPCTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageAllTabView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.map.alliance.possessions.NpcDialog;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.tutorial.TutorialArrow;
import org.pelrirel.android.v6.tutorial.listener.OnClickBroadcastListener;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.TutorialUtil;

public class SpyNPCStepAction extends VillageBuildingTutorialStepAction<SpyNPCTutorialStep> implements SendSpiesView.TutorialSpyNPCListener {

	public static final String NAME = "SpyNpc";
	private static final String SPY_SEND_KEY = "spy_send";
	private static final String SPY_READY_KEY = "spy_ready";
	private static final String NPC_BALLOON_KEY = "spy_npc";
	private SendSpiesView spyView;
	private SpyNPCTutorialStep spyData;
	private TutorialArrow sliderArrow;
	private boolean showSendButton;
	private TutorialArrow sendButtonArrow;
	private View sendButton;
	/**
	 * Posts the delayed reward dialog; the no-argument constructor binds it to the Looper of the
	 * thread that creates this action.
	 */
	private Handler handler = new Handler();


	@Override
	protected void onBeginStepInVillage(SpyNPCTutorialStep data, VillageView view) {
		// Before the mission is sent, the bottom-bar arrow appears only once stepStarted is set;
		// after sending, the fortress arrow appears whatever stepStarted is. An unstarted step
		// with no mission sent shows nothing here.
		if (stepStarted && !data.isMissionSent()) {
			showBottomBarArrow(data, view);
		} else if (data.isMissionSent()) {
			showVillageArrows(data, view);
		}
	}

	/**
	 * Village variant: clears any current arrows, then shows a single down arrow on the left
	 * footer icon; it does nothing while the view has no root.
	 */
	private void showBottomBarArrow(SpyNPCTutorialStep data, VillageView view) {
		View root = view.getView();
		if (root != null) {
			ImageView footerPanel = root
					.findViewById(R.id.footer_left_icon);
			TutorialArrow footerArrow = getArrow(footerPanel, TutorialUtil.ARROW_DOWN);
			cleanArrowDialogs();
			TutorialArrow[] arrows = {footerArrow};
			showArrowDialogs(arrows, data, view);
		}
	}

	@Override
	protected void onView(SpyNPCTutorialStep data, AbstractView<? extends Serializable, ? extends IOController> view) {
		super.onView(data, view);

		// The type checks are independent rather than else-if, so a view matching several types
		// runs every matching handler, in this order.
		if (view instanceof GlobalMapView) {
			onGlobalMapView(data, (GlobalMapView) view);
		}

		if (view instanceof SendSpiesView) {
			onSendSpiesView(data, (SendSpiesView) view);
		}

		if (view instanceof EspionageView) {
			onEspionageView(data, (EspionageView) view);
		}

        if (view instanceof CommandCenterView) {
            onCommandCenterHomeView(data, (CommandCenterView) view);
        }

		if (view instanceof EspionageAllTabView) {
			onEspionageAllTabView(data, (EspionageAllTabView) view);
		}
	}

	@Override
	protected void showVillageArrows(SpyNPCTutorialStep data, VillageView view) {
		// Only the fortress is pointed at, and only after sending; otherwise any arrows already
		// shown are left as they are.
		if (data.isMissionSent()) {
			Integer[] villageArrows = {VillageView.FORTRESS};
			showVillageArrows(view, villageArrows, data);
		}
	}

	private void onEspionageAllTabView(SpyNPCTutorialStep data, EspionageAllTabView view) {
		this.spyData = data;
		if (data.isMissionSent()) {
			// Points at the spy button of the first list row. Nothing is shown while the list
			// has no child at index 0.
			View firstRow = ((ListView) view.getView().findViewById(R.id.listView)).getChildAt(0);
			if (firstRow == null) {
				return;
			}
			View viewToShow = firstRow.findViewById(R.id.espionage_spy_btn);
			TutorialArrow spyMissionArrow = getArrow(viewToShow, TutorialUtil.ARROW_UP);
			// This is the last of the indices used across the step: 1 for the slider, 2 for the
			// send button, 3 for the infiltrate button, 4 here.
			showTutorialArrowDialog(spyMissionArrow, 4, view, data);
		}
	}

	private void onCommandCenterHomeView(SpyNPCTutorialStep data, CommandCenterView view) {
        if (data.isMissionSent()) {
            TutorialArrow[] arrows = getHomeScreenArrows(view, 3);
            showArrowDialogs(arrows, data, view);
        }
    }

	private void onEspionageView(SpyNPCTutorialStep data, EspionageView view) {
		this.spyData = data;
		View root = view.getView();
		if (root != null)
		{
			// The infiltrate arrow needs both flags; in any other state arrows are cleared, so no
			// arrow from an earlier screen stays on this one.
			if (data.isMissionSent() && data.isMissionArrived()) {
				View infiltrateButton =
						root.findViewById(R.id.espionage_spy_button);
				TutorialArrow infiltrateArrow =
						getArrow(infiltrateButton, TutorialUtil.ARROW_UP, SPY_READY_KEY);
				showTutorialArrowDialog(infiltrateArrow, 3, view, data);
			} else
			{
				cleanArrowDialogs();
			}
			// Runs on every visit with a root, whatever the mission state, so the spies cannot be
			// recalled during the tutorial.
			dissableRetreatBtn(root);
		}
	}

	private void dissableRetreatBtn(View view) {
		// Neither lookup is null-checked, so both button ids must exist in the espionage layout.
		Button retreatButton = (Button) view.findViewById(R.id.espionage_retreat_button);
		retreatButton.setEnabled(false);
		Button retreatTravellButton = (Button) view.findViewById(R.id.espionage_retreat_travel_btn_v);
		retreatTravellButton.setEnabled(false);
	}

	private void onSendSpiesView(SpyNPCTutorialStep data, SendSpiesView view) {
		// These fields are read later by onSliderMax and by the layout listener below.
		this.spyView = view;
		this.spyData = data;
		if (!data.isMissionSent())
		{
			// Registers this action so the screen reports slider changes through onSliderMax.
			view.setTutorialListener(this);

			View root = view.getView();
			final CustomSlider slider =
					(CustomSlider) root.findViewById(R.id.send_spies_footer_slider);
			sliderArrow = getTutorialSliderArrow(root, slider, SPY_SEND_KEY, TutorialUtil.ARROW_NO_QMARK);
			showTutorialArrowDialog(sliderArrow, 1, view, data);

			sendButton =
					root.findViewById(R.id.send_spies_footer_send_button);
			// The send button stays disabled until onSliderMax sees the required value.
			sendButton.setEnabled(false);
			sendButtonArrow = getArrow(sendButton, TutorialUtil.ARROW_DOWN);

			// On every layout pass both arrows are rebuilt from the current view positions and the
			// one matching showSendButton is shown again, since arrows built before a relayout
			// would point at old coordinates.
			root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					cleanArrowDialogs();
					sliderArrow = getTutorialSliderArrow(root, slider, SPY_SEND_KEY, TutorialUtil.ARROW_NO_QMARK);
					sendButtonArrow = getArrow(sendButton, TutorialUtil.ARROW_DOWN);
					// Reads the shared spyData field, so the most recent step data stored by any
					// handler decides whether arrows are still needed.
					if (!spyData.isMissionSent()) {
						if (showSendButton) {
							showTutorialArrowDialog(sendButtonArrow, 2, view, data);
						} else {
							showTutorialArrowDialog(sliderArrow, 1, view, data);
						}
					}
				}
			});
		}
	}

	@Override
	public void onVillageView(SpyNPCTutorialStep data, VillageView view, boolean force) {
		// A forced call, a step not yet started or an already sent mission goes to the parent's
		// village handling instead of the bottom-bar arrow.
		if (!data.isMissionSent() && stepStarted && !force) {
            showBottomBarArrow(data, view);
        } else {
		    super.onVillageView(data, view, force);
        }
	}

	@Override
	protected void onGlobalMapView(SpyNPCTutorialStep data,
			GlobalMapView view) {
		// The parent runs first; after sending, the arrow moves from the NPC to the empire footer
		// icon.
		super.onGlobalMapView(data, view);

		if (!data.isMissionSent())
		{
			Point npcCoords = getNPCCoords(data);
			showGlobalMapArrow(view, npcCoords, data);
		} else
		{
			showBottomBarArrow(data, view);
		}
	}

    private void showBottomBarArrow(SpyNPCTutorialStep data, GlobalMapView view) {
        View root = view.getView();
        if (root != null) {
            ImageView footerPanel = root
                    .findViewById(R.id.footer_left_icon_empire);
            TutorialArrow footerArrow = getArrow(footerPanel, TutorialUtil.ARROW_DOWN);
            cleanArrowDialogs();
            TutorialArrow[] arrows = {footerArrow};
            showArrowDialogs(arrows, data, view);
        }
    }

	/**
	 * Copies the NPC's map coordinates into a Point for the map arrow; the step must carry an NPC.
	 */
	private Point getNPCCoords(SpyNPCTutorialStep data) {
		NPCData npc = data.getNpc();
		Point npcCoords = new Point();
		npcCoords.x = npc.getX();
		npcCoords.y = npc.getY();

		return npcCoords;
	}

	@Override
	protected void cleanUpVillageView(VillageView view) {
		super.cleanUpVillageView(view);
        unbindBottomBarMenu(view);
	}

	@Override
	public void onSliderMax(int newValue) {
		cleanArrowDialogs();
		if (!spyData.isMissionSent()) {
			if (newValue == 1) {
				showSendButton = true;
				sendButton.setEnabled(true);
				showTutorialArrowDialog(sendButtonArrow, 2, spyView, spyData);
			} else {
				showSendButton = false;
				sendButton.setEnabled(false);
				showTutorialArrowDialog(sliderArrow, 1, spyView, spyData);
			}
		}
	}

    @Override
    protected void onDialog(SpyNPCTutorialStep data, BaseDialog dialog) {
        super.onDialog(data, dialog);
        // Only the NPC dialog gets extra handling; other dialogs get just the parent's.
        if (dialog instanceof NpcDialog) {
            showArrowOnSpyButton(data, dialog);
        }
    }

    private void showArrowOnSpyButton(SpyNPCTutorialStep data, BaseDialog dialog) {
        NpcDialog npcDialog = (NpcDialog) dialog;
        View view = findDialogView(npcDialog);
        // In right-to-left layouts the button positions swap, so index 0 is used instead of 1; the
        // second argument picks 1 for the spy button and 0 for vassal and annex.
        int spyButtonIndex = CustomLocaleUtil.isRTL() ? 0 : 1;
        IOButton spyButton = findDialogButton(view, 1, spyButtonIndex);
		int vassalButtonIndex = CustomLocaleUtil.isRTL() ? 0 : 1;
		IOButton vassalButton = findDialogButton(view, 0, vassalButtonIndex);
		// Vassal and annex are disabled on every show, so spying is the only action offered.
		vassalButton.setEnabled(false);
		IOButton annexButton = findDialogButton(view, 0, CustomLocaleUtil.isRTL() ? 1 : 0);
		annexButton.setEnabled(false);
        // The arrow, close listener and click listener are added only when the spy button is
        // enabled.
        if (spyButton.isEnabled()) {
            TutorialArrow[] arrows = {getArrow(spyButton, TutorialUtil.ARROW_UP)};
            showArrowsForDialog(arrows, data, npcDialog);
			bindDialogOnCloseListener(npcDialog);
			bindSpyOnClickListener(view);
        }
    }

	/**
	 * Adds to the broadcast listener stored in the button's LISTENER_KEY tag, so the button's own
	 * click handling stays and a click also clears the arrows.
	 */
	private void bindSpyOnClickListener(View view) {
		IOButton spyButton = findDialogButton(view, 1, 1);
		OnClickBroadcastListener listener = (OnClickBroadcastListener) spyButton.getTag(R.id.LISTENER_KEY);
		listener.addListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cleanArrowDialogs();
			}
		});
	}

	@Override
	protected void showTutorialRewardDialog(final SpyNPCTutorialStep data, final AbstractView<? extends Serializable, ? extends IOController> view) {
		// The reward dialog waits AUTOMATIC_SHOW_REWARD_DELAY_MILLIS; SpyNPCStepAction.super
		// reaches the parent version from inside the anonymous Runnable.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				SpyNPCStepAction.super.showTutorialRewardDialog(data, view);
			}
		}, AUTOMATIC_SHOW_REWARD_DELAY_MILLIS);
	}
}
