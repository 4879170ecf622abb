/*
 * Walks the player through a research step of the tutorial. In the village it shows the village
 * arrows. When the economy university screen opens, it reuses the inherited build-screen handling,
 * adds the question-mark hint and selects list position 2. Arrows on the build screen come from
 * the research ids in the step data, and each id is turned into a balloon text key. The scroll
 * listener is bound only after the inherited buildButtonClicked flag is set.
 */
package org.pelrirel.android.v6.tutorial.action;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.ResearchTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenView;
import org.pelrirel.android.v6.mvc.view.build.EconomyUniversityView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.tutorial.TutorialArrow;

public class ResearchMedicineOrArchitectureStepAction extends
		DevelopmentStepAction<ResearchTutorialStep> {

	public static final String NAME = "ResearchMedicineOrArchitecture";

	private static final String ARCHITECTURE_BALLOON_KEY = "architecture";
	private static final String MEDICINE_BALLOON_KEY = "medicine";
	private static final String UNIVERSITY_BALLOON_KEY = "university";

	private static final int ARCHITECTURE_ID = 213;
	private static final int MEDICINE_ID = 215;

	private static final int MEDICINE_POSITION = 2;

	@Override
	protected void onBeginStepInVillage(ResearchTutorialStep data,
			VillageView view) {
		showVillageArrows(data, view);
	}

	@Override
	protected void onView(ResearchTutorialStep data,
			AbstractView<? extends Serializable, ? extends IOController> view) {
		// The parent handling runs for every view type, and only the economy university view gets
		// extra handling on top of it.
		super.onView(data, view);
		if (view instanceof EconomyUniversityView) {
			onEconomyUniversityView(data, (EconomyUniversityView) view);
		}
	}

	private void onEconomyUniversityView(ResearchTutorialStep data,
										 EconomyUniversityView view) {
		onBuildScreenView(data, view);
		showQuestionMark(data, view);
		// The list selection is set after the arrows and question mark have been set up, which
		// moves the row at index MEDICINE_POSITION into view.
		view.getItemsContainer().setSelection(MEDICINE_POSITION);

	}

	@Override
	protected TutorialArrow[] getTutorialArrowsForBuildStep(
			ResearchTutorialStep data, BuildScreenView view) {
		Integer[] ids = data.getResearchIds();
		return getArrowsForItems(ids, view);
	}

	@Override
	protected boolean isBindOnScrollListener(ResearchTutorialStep data) {
		// The flag is read on each call, so binding waits until the build button has been clicked.
		return buildButtonClicked;
	}

	@Override
	protected String getBalloonKeyById(int id) {
		// For example, id 215 gives "medicine" and id 213 gives "architecture". Any other id skips
		// both cases and returns null.
		String balloonKey = null;
		switch (id) {
		case ARCHITECTURE_ID:
			balloonKey = ARCHITECTURE_BALLOON_KEY;
			break;
		case MEDICINE_ID:
			balloonKey = MEDICINE_BALLOON_KEY;
			break;
		}
		return balloonKey;
	}

	@Override
	protected String getQmarkBalloonKey() {
		return UNIVERSITY_BALLOON_KEY;
	}
}
