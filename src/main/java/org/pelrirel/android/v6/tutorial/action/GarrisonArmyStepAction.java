/*
 * Drives a tutorial step for garrisoning troops. On the command center it shows home screen arrows
 * and keeps an arrow valid while the list scrolls. On the deployment screen it moves one arrow in
 * turn from the first unit row's on-field control to the slider, then to the move button.
 * DeploymentView reports move-in, slider and cancel events through OnTutorialEvent, and the list
 * and outer scroll view report scrolling; each handler clears the current arrows and draws the
 * next one. The stored view, step data, row arrow and flags tell the handlers which arrow is
 * current, and isRewardRetrieved halts this once the reward dialog appears.
 */
package org.pelrirel.android.v6.tutorial.action;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.ExpandableHeightListView;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractMapView;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterView;
import org.pelrirel.android.v6.mvc.view.commandcenter.deployment.DeploymentView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.tutorial.TutorialArrow;
import org.pelrirel.android.v6.util.DisplayUtil;
import org.pelrirel.android.v6.util.TutorialUtil;

public class GarrisonArmyStepAction extends BuildStepAction<BuildTutorialStep>
		implements DeploymentView.OnTutorialEvent, AbsListView.OnScrollListener,
		CustomScrollView.CustomScrollListener {
	public static final String NAME = "GarissonArmy";
	/**
	 * Stored by onDeploymentView so that event callbacks, which receive only a View, can still
	 * draw arrows for the step.
	 */
	private BuildTutorialStep data;
	private DeploymentView deploymentView;
	private TutorialArrow moveArchersArrow;
	/**
	 * Set when the reward dialog is shown and never reset in this class; every deployment handler
	 * checks it first.
	 */
	private boolean isRewardRetrieved;
	/**
	 * True while the arrow on the first unit row should be on screen; the scroll handlers redraw
	 * that arrow only when it is set.
	 */
	private boolean isMoveArchersArrowVisible;
	/**
	 * Lets a relayout restore the move button arrow instead of the slider arrow when the slider
	 * had already reached its maximum.
	 */
	private boolean isSliderMax = false;
	private static final String GARRISON_KEY = "garrison";
	private ImageButton qmarkButton;

	@Override
	protected void onView(BuildTutorialStep data,
			AbstractView<? extends Serializable, ? extends IOController> view) {
		super.onView(data, view);
		if (view instanceof DeploymentView) {
			onDeploymentView((DeploymentView) view, data);
		}
		if (view instanceof CommandCenterView) {
			onCommandCenterView((CommandCenterView) view, data);
		}
	}


	@Override
	protected void showTutorialRewardDialog(BuildTutorialStep data,
			AbstractView<? extends Serializable, ? extends IOController> view) {
		// The flag is set before super runs, so later layout, scroll and deployment callbacks stop
		// redrawing arrows.
		isRewardRetrieved = true;
		hideQmarkButton(view);
		cleanArrowDialogs();
		super.showTutorialRewardDialog(data, view);
	}

	private void onCommandCenterView(CommandCenterView view,
			BuildTutorialStep data) {
		TutorialArrow[] arrows = getHomeScreenArrows(view, 0);
		showArrowDialogs(arrows, data, view);
		bindScrollView(data, view);
	}

	private void onDeploymentView(final DeploymentView view,
			final BuildTutorialStep data) {
		deploymentView = view;
		this.data = data;
		// Each new deployment screen starts from the row arrow, so the slider state is reset.
		isSliderMax = false;
		final View root = view.getView();
		CustomScrollView scroll = (CustomScrollView) root
				.findViewById(R.id.view_container);
		scroll.setListener(this);

		qmarkButton = getQmarkButton(view);
		setQuestionMarkVisibility(qmarkButton, View.VISIBLE);

		qmarkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setQuestionMarkVisibility(qmarkButton, View.GONE);
				String text = data.getBalloons().get("fortress");
				showTutorialBalloonDialog(text, view, null);
			}
		});
		ExpandableHeightListView list = (ExpandableHeightListView) root
				.findViewById(R.id.deployment_units_lv);
		list.setOnScrollListener(this);
		// The first arrow is anchored on the on-field control inside the list's first child view.
		View viewToShow = list.getChildAt(0).findViewById(
				R.id.deployment_on_field_arrow);
		moveArchersArrow = getArrow(viewToShow, TutorialUtil.ARROW_DOWN, GARRISON_KEY);
		showTutorialArrowDialog(moveArchersArrow, 1, view, data);
		isMoveArchersArrowVisible = true;
		// Runs on every relayout of the deployment root. For unit type "s1" (ignoring case) with
		// move type 1 and the row arrow hidden, onKeyBoardStateChange re-shows the slider or move
		// button arrow. When the row arrow is active and move type is 1, it is redrawn at its
		// current position.
		root.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						if (!isRewardRetrieved) {
							String unitType = view.getUnitType();
							if (unitType != null) {
								if (unitType.equalsIgnoreCase("s1")
										&& view.getMoveType() == 1
										&& !isMoveArchersArrowVisible) {
									onKeyBoardStateChange(view);
								} else if (isMoveArchersArrowVisible
										&& view.getMoveType() == 1) {
									cleanArrowDialogs();
									isMoveArchersArrowVisible = true;
									showTutorialArrowDialog(moveArchersArrow, 1,
											view, data);
								}
							}
						}
					}
				});
		view.setTutorialListener(this);
	}

	@Override
	public void onVillageView(BuildTutorialStep data, VillageView view,
			boolean force) {
		// Arrows left under the "MobilizeArmyAndAttackNpc" step are removed before the inherited
		// village handling runs.
		cleanArrowDialogsForStep("MobilizeArmyAndAttackNpc");
		super.onVillageView(data, view, force);
	}

	@Override
	protected void onGlobalMapView(BuildTutorialStep data, GlobalMapView view) {
		super.onGlobalMapView(data, view);
		showEmpireArrow(data, view);
	}

	private void showEmpireArrow(BuildTutorialStep data,
			AbstractMapView<?, ?> view) {
		View root = view.getView();
		// When the map view has no root view yet, no arrow is drawn.
		if (root != null) {
			ImageView footerPanel = (ImageView) root
					.findViewById(R.id.footer_left_icon_empire);
			TutorialArrow footerArrow = getArrow(footerPanel, TutorialUtil.ARROW_DOWN);
			TutorialArrow[] arrows = { footerArrow };
			showArrowDialogs(arrows, data, view);
		}
	}

	@Override
	protected boolean showBuilding() {
		return true;
	}

	/**
	 * Relies on deploymentView and data stored by onDeploymentView, so it only works after the
	 * deployment screen was shown.
	 */
	private void showMoveIn() {
		View root = deploymentView.getView();
		CustomSlider slider = (CustomSlider) root
				.findViewById(R.id.deployment_slider);
		TutorialArrow arrow = getTutorialSliderArrow(root, slider, null, TutorialUtil.ARROW_NO_QMARK);
		showTutorialArrowDialog(arrow, 2, deploymentView, data);
	}

	@Override
	public void onMoveInClick(View view) {
		// Move-in disables the move button and sends the arrow to the slider, so the slider must
		// be dragged before moving.
		if (!isRewardRetrieved) {
			cleanArrowDialogs();
			isMoveArchersArrowVisible = false;
			View viewToDisable = view.findViewById(R.id.deployment_move_btn);
			viewToDisable.setEnabled(false);
			CustomSlider slider = (CustomSlider) view
					.findViewById(R.id.deployment_slider);
			TutorialArrow arrow = getTutorialSliderArrow(view, slider, null, TutorialUtil.ARROW_NO_QMARK);
			showTutorialArrowDialog(arrow, 2, deploymentView, data);
		}
	}

	@Override
	public void onSliderMax(View view) {
		// Reaching the maximum enables the move button and points the arrow at it.
		if (!isRewardRetrieved) {
			cleanArrowDialogs();
			isMoveArchersArrowVisible = false;
			isSliderMax = true;
			View viewToShow = view.findViewById(R.id.deployment_move_btn);
			viewToShow.setEnabled(true);
			TutorialArrow arrow = getArrow(viewToShow, TutorialUtil.ARROW_DOWN);
			showTutorialArrowDialog(arrow, 3, deploymentView, data);
		}
	}

	@Override
	public void onSliderNotMax(View view) {
		if (!isRewardRetrieved) {
			cleanArrowDialogs();
			isMoveArchersArrowVisible = false;
			isSliderMax = false;
			View viewToShow = view.findViewById(R.id.deployment_move_btn);
			viewToShow.setEnabled(false);
			// Reuses onMoveInClick with the same root view, which disables the button again and
			// redraws the slider arrow.
			onMoveInClick(view);
		}
	}

	@Override
	public void onCancelClick(boolean showArrow) {
		if (!isRewardRetrieved) {
			cleanArrowDialogs();
			isSliderMax = false;
			// With showArrow true the move button is re-enabled and the row arrow returns; with
			// false no arrow remains.
			isMoveArchersArrowVisible = showArrow;
			if (showArrow) {
				View move = deploymentView.getView().findViewById(
						R.id.deployment_move_btn);
				move.setEnabled(true);
				showTutorialArrowDialog(moveArchersArrow, 1, deploymentView,
						data);
			}
		}
	}

	/**
	 * Picks the move button arrow when the slider was at its maximum, and otherwise the slider
	 * arrow.
	 */
	private void onKeyBoardStateChange(DeploymentView view) {
		cleanArrowDialogs();
		deploymentView = view;
		isMoveArchersArrowVisible = false;
		if (isSliderMax) {
			onSliderMax(view.getView());
		} else {
			showMoveIn();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!isRewardRetrieved) {
			// Acts only when scrolling stops while the row arrow is active. The arrow is rebuilt
			// on the current first child, because the row under the old anchor may have moved, and
			// later redraws reuse the new arrow.
			if (scrollState == SCROLL_STATE_IDLE && isMoveArchersArrowVisible) {
				cleanArrowDialogs();
				if (view.getFirstVisiblePosition() >= 0) {
					View firstItem = view.getChildAt(0);
					if (firstItem != null) {
						View viewToShow = firstItem
								.findViewById(R.id.deployment_on_field_arrow);
						moveArchersArrow = getArrow(viewToShow, TutorialUtil.ARROW_DOWN,
								GARRISON_KEY);
						showTutorialArrowDialog(moveArchersArrow, 1,
								deploymentView, data);
					}
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	private void bindScrollView(final BuildTutorialStep data,
			final CommandCenterView view) {
		final View root = view.getView();
		// The header's bottom edge is read once when binding and reused for every later scroll
		// check.
		final int headerBottom = root.findViewById(R.id.view_title_bar)
				.getBottom();
		final ListView listView = (ListView) root.findViewById(R.id.listView);
		if (listView != null) {
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView absView,
						int scrollState) {
					// Arrows are cleared on every scroll state change, so none stay visible while
					// the list moves.
					cleanArrowDialogs();
					if (scrollState == SCROLL_STATE_IDLE) {
						if (listView.getFirstVisiblePosition() == 0) {
							TutorialArrow[] arrows = getHomeScreenArrows(view,
									0);
							// If 15 dp converts to 30 px and the arrow top is 100, the adjusted
							// top is 130. A header bottom of 120 then shows the home arrows, while
							// 140 falls through to the upward arrow.
							int arrowTopCoordinate = (int) arrows[0].getY();
							int possibleCollision = DisplayUtil.pxFromDp(15f,
									view.getActivity());
							arrowTopCoordinate += possibleCollision;
							if (headerBottom <= arrowTopCoordinate) {
								showArrowDialogs(arrows, data, view);
								return;
							}
						}
						// Reached when the list is not at its top or the arrows would collide with
						// the header; the arrow then points up at the title bar.
						View viewToshow = root.findViewById(R.id.view_title_bar);
						TutorialArrow arrow = getArrow(viewToshow, TutorialUtil.ARROW_UP);
						showTutorialArrowDialog(arrow, 1, view, data);
					}
				}
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
				}
			});
		}
	}

	@Override
	public void onScrollTo(View view) {
		if (!isRewardRetrieved) {
			if (isMoveArchersArrowVisible) {
				cleanArrowDialogs();
				ListView list = (ListView) view
						.findViewById(R.id.deployment_units_lv);
				if (list.getFirstVisiblePosition() == 0) {
					View firstItem = list.getChildAt(0);
					if (firstItem != null) {
						View viewToShow = firstItem
								.findViewById(R.id.deployment_on_field_arrow);
						moveArchersArrow = getArrow(viewToShow, TutorialUtil.ARROW_DOWN,
								GARRISON_KEY);
						showTutorialArrowDialog(moveArchersArrow, 1,
								deploymentView, data);
					}
				}
			}
		}
	}
}
