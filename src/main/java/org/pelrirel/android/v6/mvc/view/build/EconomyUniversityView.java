/*
 * Economy university build screen that reuses the university build screen and supplies only its
 * title string and category constant.
 */
package org.pelrirel.android.v6.mvc.view.build;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.ViewConstants;

public class EconomyUniversityView extends UniversityBuildScreenView {

    @Override
    protected String getTitle() {
        return getString(R.string.university);
    }

    @Override
    public int getCategory() {
        return ViewConstants.CATEGORY_ECONOMY_UNIVERSITY;
    }
}
