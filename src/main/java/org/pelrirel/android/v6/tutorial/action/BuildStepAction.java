/*
 * Base for tutorial steps that make the player build one building, whose id comes from the step
 * data. It routes the town hall, build-screen and command-center views to arrow logic, and it
 * picks arrows by build state. Before the build starts it points at the item's construct button.
 * While the build is queued it points at the queue's instant button, and once the build is
 * finished it points at the building in the village. The nowButtonClicked flag is set from the
 * queue button's click hook and suppresses further queue and category arrows.
 */
package org.pelrirel.android.v6.tutorial.action;

import android.view.View;
import android.widget.LinearLayout;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.HomeScreenView;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenView;
import org.pelrirel.android.v6.mvc.view.build.TownHallBuildScreenView;
import org.pelrirel.android.v6.mvc.view.build.TownHallHomeView;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.tutorial.TutorialArrow;
import org.pelrirel.android.v6.tutorial.listener.OnClickBroadcastListener;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.TutorialUtil;

/**
 * Base class for building steps
 *
 * @param <TD>
 *            the implementation of {@linkplain BuildTutorialStep}
 */
public abstract class BuildStepAction<TD extends BuildTutorialStep> extends DevelopmentStepAction<TD> {

	private static final String PURPOSE_ECONOMIC = "economic";
	private static final int DEPLOYMENT_POSITION = 0;

	/**
	 * Set once the instant button in the build queue is pressed; the shown code never resets it.
	 */
	private boolean nowButtonClicked;

	@Override
	protected void onBeginStepInVillage(TD data, VillageView v) {
		showVillageArrows(data, v);
	}

	@Override
	protected void showVillageArrows(TD data, VillageView v) {
		// Before the build finishes, and while instant build has not been used, the generic
		// village arrows lead to the build screen; otherwise the arrow marks the building itself.
		if (!data.isBuildFinished() && !nowButtonClicked) {
			super.showVillageArrows(data, v);
		} else {
			showBuildingInVillage(data, v);
		}
	}

	protected abstract boolean showBuilding();

	@Override
	protected void onView(TD data, AbstractView<? extends Serializable, ? extends IOController> v) {
		super.onView(data, v);
		if (v instanceof TownHallHomeView) {
			onTownHallHomeView(data, (TownHallHomeView) v);
		}
		if (v instanceof TownHallBuildScreenView) {
			onBuildScreenView(data, (TownHallBuildScreenView) v);
		}
		if (v instanceof CommandCenterView) {
			// Command center arrows are only shown for the step named GarissonArmy, compared
			// without regard to case.
			if (data.getStepName().equalsIgnoreCase("GarissonArmy")) {
				onCommandCenterView(data, (CommandCenterView) v);
			}
		}
	}

	private void onCommandCenterView(TD data, CommandCenterView v) {
		if (!nowButtonClicked && !data.isBuildFinished()) {
			TutorialArrow[] arrows = getCategoryTutorialArrow(v, data);
			showArrowDialogs(arrows, data, v);
		}
	}

	@Override
	public void onVillageView(TD data, VillageView v, boolean force) {
		// A forced call always takes the base path; an unforced call after the build is finished
		// only marks the building if the subclass's showBuilding() allows it.
		if (data.isBuildFinished() && !force) {
			boolean showBuilding = showBuilding();
			if (showBuilding) {
				showBuildingInVillage(data, v);
			}
		} else {
			super.onVillageView(data, v, force);
		}
	}

	private void showBuildingInVillage(BuildTutorialStep data, VillageView v) {
		Integer ids[] = { data.getBuildingId() };
		showVillageArrows(v, ids, (TD) data);
	}

	@Override
	protected TutorialArrow[] getTutorialArrowsForBuildStep(BuildTutorialStep data, BuildScreenView view) {
		TutorialArrow[] arrows = null;

		// Not started and construct not pressed gives item arrows; started and instant not pressed
		// gives the queue arrow; finished clears all arrows. Every other combination returns null.
		if (!data.isBuildFinished()) {
			Integer ids[] = { data.getBuildingId() };
			if (data.isBuildStarted()) {
				if (!nowButtonClicked) {
					arrows = getArrowsForQueue(ids, view);
				}
			} else if (!buildButtonClicked) {

				arrows = getArrowsForItems(ids, view);
			}
		} else {
			cleanArrowDialogs();
			arrows = null;
		}
		return arrows;
	}

	private TutorialArrow[] getArrowsForQueue(Integer[] ids, BuildScreenView view) {
		TutorialArrow[] arrows = new TutorialArrow[ids.length];
		LinearLayout firstRow = (LinearLayout) view.getView().findViewById(R.id.build_queue).findViewById(R.id.first_row);
		int firstRowItemCount = firstRow.getChildCount();

		// Each array slot stays null when no child in the first queue row carries a matching tag.
		for (int i = 0; i < arrows.length; i++) {
			int id = ids[0];
			int lastChildIndex = firstRowItemCount - 1;
			for (int j = 0; j < firstRowItemCount; j++) {
				// In right-to-left layouts the row is scanned from the end; with 4 children, j = 0
				// reads child 3 and j = 1 reads child 2.
				int childIndex = calculateChildIndex(j, lastChildIndex);
				View itemView = firstRow.getChildAt(childIndex);

				if (null != itemView) {
					int itemId = (Integer) itemView.getTag();
					if (id == itemId) {
						arrows[i] = getArrowForQueueItem(itemView);
						break;
					}
				}
			}
		}

		return arrows;
	}

	private int calculateChildIndex(int currentIndex, int lastIndex) {
		int childIndex;
		if (CustomLocaleUtil.isRTL()) {
			childIndex = lastIndex - currentIndex;
		} else {
			childIndex = currentIndex;
		}
		return childIndex;
	}

	private TutorialArrow getArrowForQueueItem(View itemView) {
		View instantButton = itemView.findViewById(R.id.build_screen_queue_button_now);
		OnClickBroadcastListener listener = (OnClickBroadcastListener) instantButton.getTag(R.id.LISTENER_KEY);
		// The hook is added to the button's broadcast listener, so the button's existing click
		// handling still runs alongside the tutorial's.
		listener.addListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onNowButtonClicked();
			}
		});
		return getArrow(instantButton, TutorialUtil.VIEW_POSITION_END, TutorialUtil.ARROW_LEFT, "instant_build");
	}

	protected void onNowButtonClicked() {
		nowButtonClicked = true;
		cleanArrowDialogs();
	}

	protected void onTownHallHomeView(TD data, TownHallHomeView v) {
		if (!nowButtonClicked && !data.isBuildFinished()) {
			TutorialArrow[] arrows = getCategoryTutorialArrow(v, data);
			showArrowDialogs(arrows, data, v);
		}
	}

	private TutorialArrow[] getCategoryTutorialArrow(HomeScreenView<? extends Serializable, ? extends IOController> view,
			TD data) {
		// A null purpose or the "economic" purpose keeps category 0; any other purpose string
		// selects category 1.
		int categoryIndex = DEPLOYMENT_POSITION; // Default category : deployment
		String purpose = data.getBuildingPurpose();

		if (null == purpose) {
            if (data.getStepIndex() == 9) {
                categoryIndex = DEPLOYMENT_POSITION;
            }
        } else if (PURPOSE_ECONOMIC.equals(purpose)) {
			categoryIndex = DEPLOYMENT_POSITION;
		} else {
			categoryIndex = 1;
		}
		return getHomeScreenArrows(view, categoryIndex);
	}

	@Override
	protected boolean isBindOnScrollListener(TD data) {
		// True once the build has started, which makes the build screen drop its scroll listener.
		return data.isBuildStarted();
	}

	@Override
	protected String getBalloonKeyById(int id) {
		// No balloon text for build items or the question mark here; subclasses can override
		// either key.
		return null;
	}

	@Override
	protected String getQmarkBalloonKey() {
		return null;
	}
}
