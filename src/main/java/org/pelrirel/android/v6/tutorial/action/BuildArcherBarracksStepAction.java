package org.pelrirel.android.v6.tutorial.action;

import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenView;
import org.pelrirel.android.v6.util.ViewConstants;

/**
 * ----------BUILD ARCHER BARRACKS--------------------------
 * 
 * This class is responsible for the step that builds the archer barracks.
 * 
 */
public class BuildArcherBarracksStepAction extends BuildStepAction<BuildTutorialStep> {

    public static final String NAME = "BuildArcherBarracks";

    @Override
    protected boolean showBuilding() {
	// Returning false means no arrow is drawn on the building in the village once the build has
	// finished.
	return false;
    }
    
    @Override
    protected void onBuildScreenView(BuildTutorialStep buildData, BuildScreenView buildView) {
	// Only the archer barracks category (4) shows the build arrows
	if (ViewConstants.CATEGORY_MILITARY_CONSTRUCTIONS == buildView.getCategory()) {
	    // Arrows and scroll handling are only set up on category 4; other categories stay free of
	    // tutorial prompts.
	    super.onBuildScreenView(buildData, buildView);
	}	
    }
}
