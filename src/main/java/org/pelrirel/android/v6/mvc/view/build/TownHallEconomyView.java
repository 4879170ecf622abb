/*
 * Town hall build screen for economy constructions that adds only its category constant and title
 * string to the shared town hall behaviour.
 */
package org.pelrirel.android.v6.mvc.view.build;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.ViewConstants;

public class TownHallEconomyView extends TownHallBuildScreenView {    

    @Override
    public int getCategory() {
        return ViewConstants.CATEGORY_ECONOMY_CONSTRUCTIONS;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.economy_constructions);
    }
}
