/*
 * Base for town hall build screens: it supplies the building-specific button labels, makes the
 * screen and its list swipable, and after each model update stores getCategory under the key
 * category in the view params.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.os.Bundle;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;

public abstract class TownHallBuildScreenView extends BuildScreenView {

    @Override
    public void update(BuildScreenEntity entity) {
        super.update(entity);
        Bundle params = new Bundle();
        params.putInt("category", getCategory());
        setParams(params);
    }
    
    @Override
    protected int getStartButtonLabel() {
        return R.string.start_building;
    }
    
    @Override
    protected int getCancelItemButtonLabel() {
        return R.string.cancel_building;
    }
    
    @Override
    protected int getConstructButtonTitleId(BuildScreenEntity.ItemsItem listItem) {
        boolean isUpgradeable = listItem.getUpgradable();
        // The upgrade label appears only for an upgradable item already at level 1 or higher, so
        // an upgradable item at level 0, or any item that is not upgradable, shows construct.
        return isUpgradeable && listItem.getLevel() > 0 ? R.string.town_hall_upgrade
                : R.string.town_hall_construct;
    }

    @Override
    protected boolean isSwipable() {
        return true;
    }
    
    @Override
    protected boolean getIsItSwipableListView() {
        return true;
    }
}
