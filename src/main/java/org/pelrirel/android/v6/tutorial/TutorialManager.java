/*
 * Runs tutorial steps through one shared instance. onStep and onDialog look up the action
 * registered for the data's step name and execute it against a view or dialog, remembering that
 * step. showStepDialog shows the step on the village view without recording it. onTutorialEnded
 * cleans up the remembered step, then sets the registration-reward preference and sends the finish
 * event to the three analytics trackers. Data whose tutorial version differs from
 * SUPPORTED_VERSION is ignored by all three step methods.
 */
package org.pelrirel.android.v6.tutorial;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.distribution.FlurryTracker;
import org.pelrirel.android.v6.integration.AppsFlyerTracker;
import org.pelrirel.android.v6.integration.GoogleAnalyticsTracker;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.tutorial.action.TutorialActionFactory;
import org.pelrirel.android.v6.tutorial.action.TutorialStepAction;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;

public class TutorialManager {

    private static TutorialManager instance;
    /**
     * Set only when an action is found in onStep or onDialog; onTutorialEnded uses it to pick the
     * action to clean up.
     */
    private String currentStep;
    public static final int SUPPORTED_VERSION = 2;

    private TutorialManager(){

    }

    public static TutorialManager getInstance() {
        if (instance == null){
            instance = new TutorialManager();
        }
        return instance;
    }

    public <TD extends TutorialData> void onStep(TD tutorialData, AbstractView<? extends Serializable, ? extends IOController> view) {
        if (tutorialData != null && checkTutorialVersion(tutorialData)) {
            String stepName = tutorialData.getStepName();
            TutorialStepAction<TD> action = TutorialActionFactory.getStepAction(stepName);
            if (action != null) {
                // Recorded before execute, so an action that throws still counts as the current
                // step.
                currentStep = stepName;
                action.execute(tutorialData, view);
            }
        }
    }

    public <TD extends TutorialData> void onDialog(TD tutorialData, BaseDialog dialog) {
        if (tutorialData != null && checkTutorialVersion(tutorialData)) {
            String stepName = tutorialData.getStepName();
            TutorialStepAction<TD> action = TutorialActionFactory.getStepAction(stepName);
            if (action != null) {
                currentStep = stepName;
                action.execute(tutorialData, dialog);
            }
        }
    }

    /**
     * Does not update currentStep, so the step cleaned up at the end comes from onStep or
     * onDialog.
     */
    public <TD extends TutorialData> void showStepDialog(TD tutorialData, VillageView view) {
        if (tutorialData != null && checkTutorialVersion(tutorialData)) {
            String stepName = tutorialData.getStepName();
            TutorialStepAction<TD> action = TutorialActionFactory.getStepAction(stepName);
            if (action != null) {
                action.onVillageView(tutorialData, view, true);
            }
        }
    }

    public <TD extends TutorialData> void onTutorialEnded(AbstractView<? extends Serializable, ? extends IOController> view) {
        // With no recorded step, cleanup is skipped but the reward flag and tracking still run.
        if (currentStep != null){
            TutorialStepAction<TD> action = TutorialActionFactory.getStepAction(currentStep);
            if (action != null) {
                action.cleanUp(view);
            }
        }
        SharedPreferencesUtil.setBoolean("PREF_REGISTRATION_REWARD", true);
        FlurryTracker.logTutFinished();
        AppsFlyerTracker.track("TutorialFinished", PelriRelV6App.getInstance());
        GoogleAnalyticsTracker.track("Tutorial", "TutorialFinished");
    }

    /**
     * Exact match only: data at version 1 or 3 is skipped just like null data.
     */
    private <TD extends TutorialData> boolean checkTutorialVersion(TD tutorialData) {
        int version = tutorialData.getTutorialVersion();
        return SUPPORTED_VERSION == version;
    }
}
