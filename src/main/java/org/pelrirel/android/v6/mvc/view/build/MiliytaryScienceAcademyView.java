package org.pelrirel.android.v6.mvc.view.build;

import org.pelrirel.android.v6.R;

/**
 * Academy screen for military research, fixed to category 6.
 */
public class MiliytaryScienceAcademyView extends AcademyBuildScreenView {

    @Override
    public int getCategory() {
        return 6;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.military_researches);
    }
}
