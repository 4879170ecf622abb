/*
 * Military university build screen that reuses the university build screen and differs only in its
 * title string and category constant.
 */
package org.pelrirel.android.v6.mvc.view.build;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.ViewConstants;

public class MilitaryUniversityView extends UniversityBuildScreenView {

    @Override
    protected String getTitle() {
        return getString(R.string.military_university);
    }

    @Override
    public int getCategory() {
        return ViewConstants.CATEGORY_MILITARY_UNIVERSITY;
    }
}
