/*
 * Shows the resource-bar tutorial step as a dialog in the village view. The dialog text is the
 * step's "population" balloon. Confirming the dialog logs tutorial step 1 to two trackers and then
 * asks the village view to run its current tutorial step.
 */
package org.pelrirel.android.v6.tutorial.action;

import android.support.v4.app.FragmentManager;

import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.tutorial.TutorialStepDialog;
import org.pelrirel.android.v6.distribution.FlurryTracker;
import org.pelrirel.android.v6.integration.AppsFlyerTracker;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public class GetFamiliarWithResourceBarStepAction extends
		TutorialStepAction<TutorialData> {
	public static final String NAME = "GetFamiliarWithResourceBar";

	public static final String BALOON_KEY_POPULATION = "population";

	@Override
	protected void onBeginStepInVillage(final TutorialData data,
			final VillageView view) {
		showTutorialResourceBarDialog(data, view);
	}

	/**
	 * Displays the #1 step of the tutorial.
	 */
	protected void showTutorialResourceBarDialog(final TutorialData data,
			final VillageView view) {
		FragmentManager fm = view.getCallbackSafeFragmentManager();
		String title = getTutorialTitle(data, view);

		// The dialog receives the step index, title, summary and image, and its OK callback
		// ignores the passed nextStepIndex, always finishing through onTutorialStep1Complete.
		TutorialStepDialog dialog = TutorialStepDialog.getInstance(
				data.getStepIndex(), title,
				R.drawable.img_tutorial_happiness, getContent(data),
				data.getSummary(), TutorialStepDialog.NONE, new TutorialStepDialog.OnTutorialStepOkClickListener() {

					@Override
					public void onTutorialStepOkClick(int nextStepIndex) {
						onTutorialStep1Complete(view);
					}
				});
		dialog.show(fm, "tutorial_step");
	}

	/**
	 * Returns null both when the step has no balloon map and when the map lacks the population
	 * key.
	 */
	private String getContent(TutorialData data) {
		Map<String, String> balloons = data.getBalloons();
		if (balloons == null) {
			return null;
		}

		return balloons.get(BALOON_KEY_POPULATION);
	}

	/**
	 * Step number 1 is fixed for both trackers; logging happens before doCurrentTutorialStep hands
	 * control back to the village view.
	 */
	protected void onTutorialStep1Complete(final VillageView view) {
		FlurryTracker.logTutStep(1);
		AppsFlyerTracker
				.trackTutorialStep(1, PelriRelV6App.getInstance());
		view.doCurrentTutorialStep();
	}
}
