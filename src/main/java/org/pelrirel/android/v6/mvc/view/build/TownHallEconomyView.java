package org.pelrirel.android.v6.mvc.view.build;

import org.pelrirel.android.v6.R;

public class TownHallEconomyView extends TownHallBuildScreenView {    

    @Override
    public int getCategory() {
        // Category 3 is the economy constructions screen.
        return 3;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.economy_constructions);
    }
}
