/*
 * Academy build screen for military research that differs from its academy base only in the
 * category constant and title string it returns.
 */
package org.pelrirel.android.v6.mvc.view.build;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.ViewConstants;

public class MiliytaryScienceAcademyView extends AcademyBuildScreenView {

    @Override
    public int getCategory() {
        return ViewConstants.CATEGORY_MILITARY_ACADEMY;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.military_researches);
    }
}
