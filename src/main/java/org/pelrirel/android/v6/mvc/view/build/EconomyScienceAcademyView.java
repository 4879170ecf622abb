/*
 * Economy variant of the academy build screen that supplies only its category constant and its
 * title string.
 */
package org.pelrirel.android.v6.mvc.view.build;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.ViewConstants;

public class EconomyScienceAcademyView extends AcademyBuildScreenView {

	@Override
	public int getCategory() {
		return ViewConstants.CATEGORY_ECONOMY_ACADEMY;
	}

	@Override
	protected String getTitle() {
		return getString(R.string.economy_researches);
	}


}
