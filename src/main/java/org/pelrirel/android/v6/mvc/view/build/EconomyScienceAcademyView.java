package org.pelrirel.android.v6.mvc.view.build;

import org.pelrirel.android.v6.R;

/**
 * Academy screen limited to the economy research category.
 */
public class EconomyScienceAcademyView extends AcademyBuildScreenView {

	@Override
	public int getCategory() {
		// Category id 5 selects economy research.
		return 5;
	}

	@Override
	protected String getTitle() {
		return getString(R.string.economy_researches);
	}


}
