package org.pelrirel.android.v6.tutorial.action;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

/**
 * ----------BEGIN TUTORIAL--------------------------
 *
 * Starts the tutorial by running the current step in the village.
 *
 */
public class BeginTutorialStepAction extends TutorialStepAction<TutorialData> {
	
	public static final String NAME = "BeginTutorial";
	
	@Override
	protected void onBeginStepInVillage(TutorialData tutorialData, VillageView view) {
		// Hands control to the village view, which runs whichever tutorial step is current; no
		// arrows are shown by this action itself.
		view.doCurrentTutorialStep();
	}
}
