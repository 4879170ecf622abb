/*
 * Guides the player through building the palace and then through the palace home and emperor
 * screens. The build screen only gets arrows and the question mark in the economy category, but
 * the item list is always scrolled to the palace row. The palace home view gets category arrows,
 * and the emperor view schedules the reward dialog after a fixed delay. currentView records the
 * last view handled, which decides the balloon key and which view is closed after an instant
 * build.
 */
package org.pelrirel.android.v6.tutorial.action;

import android.os.Handler;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenView;
import org.pelrirel.android.v6.mvc.view.greatpeople.PalaceHomeView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.EmperorView;
import org.pelrirel.android.v6.tutorial.TutorialArrow;
import org.pelrirel.android.v6.util.ViewConstants;

public class BuildPalaceStepAction extends BuildStepAction<BuildTutorialStep> {

    public static final String NAME = "BuildPalaceAndMeetGreatPeople";

    private static final String EMPEROR_SCREEN_BALLOON_KEY = "emperor";
    private static final String BUILD_SCREEN_BALLOON_KEY = "buildings";
    private static final int PALACE_POSITION = 5;
    /**
     * Static, so every instance of this action shares it; the shown code only ever sets it to
     * true, and it gates the reward dialog in showTutorialRewardDialog.
     */
    private static volatile boolean isQMarkClicked = false;

    private Handler handler = new Handler();
    private AbstractView<? extends Serializable, ? extends IOController> currentView;

    @Override
    protected boolean showBuilding() {
	return true;
    }

    @Override
    protected void onBuildScreenView(final BuildTutorialStep data, final BuildScreenView view) {
	currentView = view;
	int category = view.getCategory();
	// Category 3 holds the palace
	if (ViewConstants.CATEGORY_ECONOMY_CONSTRUCTIONS == category) {

	    super.onBuildScreenView(data, view);

	    showQuestionMark(data, view);
	}

	// Runs for every category, so the list is scrolled to the palace row even when no arrows are
	// drawn.
	setSelection(view);

    }

    @Override
    protected void onView(BuildTutorialStep data, AbstractView<? extends Serializable, ? extends IOController> v) {
	super.onView(data, v);

	if (v instanceof PalaceHomeView) {
	    onPalaceHomeView(data, (PalaceHomeView) v);
	}

	if (v instanceof EmperorView) {
	    onEmperorView(data, (EmperorView) v);
	}
    }

    private void onEmperorView(final BuildTutorialStep data, final EmperorView v) {
	currentView = v;

	Runnable r = new Runnable() {

	    @Override
	    public void run() {

		isQMarkClicked = true;

		showTutorialRewardDialog(data, v);
	    }
	};

	// The flag is set before the dialog is shown, so the overridden showTutorialRewardDialog takes
	// the base path instead of looping back into onView.
	handler.postDelayed(r, AUTOMATIC_SHOW_REWARD_DELAY_MILLIS);

    }

    private void onPalaceHomeView(final BuildTutorialStep data, final PalaceHomeView view) {
	currentView = view;
	TutorialArrow[] arrows = getHomeScreenArrows(view, 0);
	showArrowDialogs(arrows, data, view);

    }

    @Override
    protected String getQmarkBalloonKey() {
	// Depends on whichever screen was handled last, so the balloon text follows the emperor view
	// only while it is the current view.
	if (currentView instanceof EmperorView) {
	    return EMPEROR_SCREEN_BALLOON_KEY;
	} else {
	    return BUILD_SCREEN_BALLOON_KEY;
	}
    }

    private void setSelection(final BuildScreenView view) {
	view.getItemsContainer().setSelection(PALACE_POSITION);
    }

    @Override
    protected void showTutorialRewardDialog(final BuildTutorialStep data,
	    final AbstractView<? extends Serializable, ? extends IOController> view) {
	// Until the emperor timer has fired, the request is sent back through onView; for an emperor
	// view that schedules the delayed reward again.
	if (isQMarkClicked) {
	    super.showTutorialRewardDialog(data, view);
	} else {
	    onView(data, view);
	}
    }

    @Override
    protected void onNowButtonClicked() {
	super.onNowButtonClicked();
	// The base call sets the flag and clears arrows first; then the last tracked view is closed.
	closeView(currentView);
    }
}
