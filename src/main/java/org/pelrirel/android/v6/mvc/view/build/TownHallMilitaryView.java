/*
 * Shows the military constructions category of the town hall build screen. Towers, moat and
 * curtain wall open a level picker dialog instead of the inherited build path, so several levels
 * can be ordered at once. The picked count comes back through onBuildingLevelsPicked, which sends
 * it to the controller.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.content.DialogInterface;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.util.ViewConstants;

public class TownHallMilitaryView extends TownHallBuildScreenView implements
		ConstructionBuildPickerDialog.OnBuildingLevelsPickedListener {

	@Override
	public int getCategory() {
		return ViewConstants.CATEGORY_MILITARY_CONSTRUCTIONS;
	}

	@Override
	protected String getTitle() {
		return getString(R.string.military_constructions);
	}

	@Override
    protected boolean isSwipable() {
        return true;
    }

    @Override
	protected void onBuildItem(int category, BuildScreenEntity.ItemsItem item) {
		int itemId = item.getTypeId();
		// Fortifications can be built several levels at once
		if (itemId == BuildScreenEntity.BuildingType.TOWERS.getId()
				|| itemId == BuildScreenEntity.BuildingType.MOAT.getId()
				|| itemId == BuildScreenEntity.BuildingType.CURTAIN_WALL.getId()) {
			showLevelPicker(item);
		} else {
			super.onBuildItem(category, item);
		}
	}

	private void showLevelPicker(final BuildScreenEntity.ItemsItem item) {
		ConstructionBuildPickerDialog pickerDialog = ConstructionBuildPickerDialog
				.getInstance(item);
		// This view gets the picked item and level count back in onBuildingLevelsPicked.
		pickerDialog.setOnBuildingLevelsPickedListener(this);
		pickerDialog
				.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
					@Override
					public void onClose(DialogInterface dialog) {
						// Clears the inherited click flag whenever the picker closes, so the build
						// buttons can be used again.
						isButtonClicked = false;
					}
				});
		pickerDialog.show(getFragmentManager(),
				ConstructionBuildPickerDialog.TAG);

	}

	@Override
	public void onBuildingLevelsPicked(BuildScreenEntity.ItemsItem buildItem,
			int levelsToBuild) {
		// Incremented before the controller call, so the count already includes this request when
		// the call is made.
		pendingItems++;
		controller.buildItem(getCategory(), buildItem.getTypeId(), levelsToBuild);
	}
}
