/*
 * Builds the palace home menu of four entries, or five when the model says the emperor archive is
 * available. A tapped entry is matched by its item ID, and each ID leads to a controller call. The
 * back button behaves like the title bar button, and a refresh during the tutorial also reloads
 * the palace home.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.greatpeople.PalaceHomeController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.PalaceHomeEntity;
import org.pelrirel.android.v6.mvc.view.HomeScreenView;

public class PalaceHomeView extends HomeScreenView<PalaceHomeEntity, PalaceHomeController> {

    /**
     * Each ID equals the index its entry takes in the items array, but navigation switches on
     * itemId, so the order could change without breaking clicks.
     */
    public static final int FAMILY_TREE_ID = 0;
    public static final int GOVERNORS_ID = 1;
    public static final int GENERALS_IN_DEFENCE_ID = 2;
    public static final int MARRIAGES_ID = 3;
    public static final int EMPEROR_ARCHIVE_ID = 4;

    private HomeScreenListItem[] items;

    @Override
    protected HomeScreenListItem[] getItems() {
        if (model.getIsArchiveAvailable()) {
            // The archive entry always takes the last slot, index 4; the four shared entries at
            // indices 0 to 3 are filled in below for both array sizes.
            items = new HomeScreenListItem[5];
            items[4] = new HomeScreenListItem(R.string.palace_emperor_archive,
                    R.drawable.img_emperor_archive, EMPEROR_ARCHIVE_ID);
        } else {
            items = new HomeScreenListItem[4];
        }

        items[0] = new HomeScreenListItem(R.string.palace_family_tree, R.drawable.img_family_tree, FAMILY_TREE_ID);
        items[1] = new HomeScreenListItem(R.string.palace_governors, R.drawable.img_governors, GOVERNORS_ID);
        items[2] = new HomeScreenListItem(R.string.palace_generals_in_defence,
                R.drawable.img_generals_in_defence, GENERALS_IN_DEFENCE_ID);
        items[3] = new HomeScreenListItem(R.string.palace_marriages, R.drawable.img_marriages, MARRIAGES_ID);
        return items;
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.palace_title);
    }

    @Override
    protected void dispatchListItemClick(View view, int position, HomeScreenListItem item) {
        super.dispatchListItemClick(view, position, item);
        navigateTo(item);
    }

    private void navigateTo(HomeScreenListItem item) {
        switch (item.itemId) {
            case FAMILY_TREE_ID:
                openFamilyTree();
                break;
            case GOVERNORS_ID:
                controller.loadGovernors();
                break;
            case GENERALS_IN_DEFENCE_ID:
                controller.loadGeneralsInDefense();
                break;
            case MARRIAGES_ID:
                controller.openMarriages();
                break;
            case EMPEROR_ARCHIVE_ID:
                // Starts the archive at the same 100 that EmperorArchiveView uses as its first
                // counter value, so that view's later requests go on from 200.
                controller.loadEmperorArchive(EmperorArchiveView.DEFAULT_EMPEROR_ARCHIVE_LOAD);
                break;
            default:
                break;
        }
    }

    private void openFamilyTree() {
        // Reuses the view's own params bundle when it exists, so the fromPalace flag stays on it
        // for later calls.
        if (params == null) {
            params = new Bundle();
        }
        params.putString("fromPalace", "yes");
        controller.loadFamilyTree(params);
    }

    @Override
    public void onBackPressed() {
        onTitleBarButtonClick();
    }

    @Override
    public void refresh(Bundle bundle) {
        super.refresh(bundle);
        // Outside the tutorial, only the base refresh runs.
        if (isInTutorial) {
            controller.reloadPalaceHome(bundle);
        }
    }
}
