/*
 * Guides a research step on the military university screen. When that screen appears, only the
 * inherited build-screen handling runs, with arrows drawn over the items whose ids come from the
 * step's research ids. Each of the two known ids maps to its own balloon text key. There is no
 * question-mark balloon for this step, and the scroll listener is bound only once the inherited
 * buildButtonClicked flag is set.
 */
package org.pelrirel.android.v6.tutorial.action;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.ResearchTutorialStep;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenView;
import org.pelrirel.android.v6.mvc.view.build.MilitaryUniversityView;
import org.pelrirel.android.v6.tutorial.TutorialArrow;

public class ResearchMeleeAttackOrArmorActionStep extends
		DevelopmentStepAction<ResearchTutorialStep> {

	public static final String NAME = "ResearchMeleAttackOrArmor";

	private static final String MELEE_ATTACK_BALLOON_KEY = "research_mele";
	private static final String ARMOR_BALLOON_KEY = "research_armor";
	private static final int MELEE_ATTACK_ID = 252;
	private static final int ARMOR_ID = 254;

	@Override
	protected void onView(ResearchTutorialStep data,
			AbstractView<? extends Serializable, ? extends IOController> view) {
		super.onView(data, view);
		// Other view types get only the parent handling, which super.onView has already applied.
		if (view instanceof MilitaryUniversityView) {
			onMilitaryUniversityView(data, (MilitaryUniversityView) view);
		}
	}

	private void onMilitaryUniversityView(ResearchTutorialStep data,
			MilitaryUniversityView view) {
		onBuildScreenView(data, view);

	}

	@Override
	protected TutorialArrow[] getTutorialArrowsForBuildStep(
			ResearchTutorialStep data, BuildScreenView view) {
		Integer[] ids = data.getResearchIds();
		return getArrowsForItems(ids, view);
	}

	@Override
	protected boolean isBindOnScrollListener(ResearchTutorialStep data) {
		// This mirrors the inherited click flag, so the scroll listener stays unbound until the
		// build button has been pressed.
		return buildButtonClicked;
	}

	@Override
	protected String getBalloonKeyById(int id) {
		// For example, id 252 gives "research_mele" and id 254 gives "research_armor". Any other
		// id falls past the switch and gets null.
		String balloonKey = null;
		switch (id) {
		case MELEE_ATTACK_ID:
			balloonKey = MELEE_ATTACK_BALLOON_KEY;
			break;
		case ARMOR_ID:
			balloonKey = ARMOR_BALLOON_KEY;
			break;
		}
		return balloonKey;
	}

	@Override
	protected String getQmarkBalloonKey() {
		// A null key means this step provides no question-mark balloon text.
		return null;
	}
}
