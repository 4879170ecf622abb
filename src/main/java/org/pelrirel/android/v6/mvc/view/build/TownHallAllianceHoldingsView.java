/*
 * Town hall build screen for alliance holdings. For alliance towers, moat and curtain wall it
 * first asks for a number of levels in a picker dialog and then requests a build of that many
 * levels, while every other item type goes through the base build flow unchanged.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.content.DialogInterface;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity.ItemsItem;
import org.pelrirel.android.v6.util.ViewConstants;

public class TownHallAllianceHoldingsView extends TownHallBuildScreenView
        implements ConstructionBuildPickerDialog.OnBuildingLevelsPickedListener {

    @Override
    public int getCategory() {
        return ViewConstants.CATEGORY_ALIANCE_HOLDING_TOWN_HALL;
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.town_hall);
    }

    @Override
    protected boolean isSwipable() {
        return true;
    }

    @Override
    protected void onBuildItem(int category, ItemsItem item) {
        // The three fortification types are recognised by comparing the item's type id with each
        // enum entry's id.
        int itemId = item.getTypeId();
        if (itemId == BuildScreenEntity.BuildingType.ALLIANCE_TOWERS.getId() 
                || itemId == BuildScreenEntity.BuildingType.ALLIANCE_MOAT.getId()
                || itemId == BuildScreenEntity.BuildingType.ALLIANCE_CURTAIN_WALL.getId()
                ) {
            showLevelPicker(item);
        } else {
            super.onBuildItem(category, item);
        }
    }

    private void showLevelPicker(ItemsItem item) {
        ConstructionBuildPickerDialog pickerDialog = ConstructionBuildPickerDialog.getInstance(item);
        pickerDialog.setOnBuildingLevelsPickedListener(this);
        pickerDialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
            
            @Override
            public void onClose(DialogInterface dialog) {
                // Clears the inherited isButtonClicked flag whenever the picker closes, whether or
                // not levels were picked.
                isButtonClicked = false;
            }
        });
        pickerDialog.show(getFragmentManager(), ConstructionBuildPickerDialog.TAG);
    }

    @Override
    public void onBuildingLevelsPicked(ItemsItem buildItem, int levels) {
        // Adds one to the inherited pendingItems counter before asking the controller to build the
        // chosen number of levels in this screen's category.
        pendingItems++;
        controller.buildItem(getCategory(), buildItem.getTypeId(), levels);
    }
}
