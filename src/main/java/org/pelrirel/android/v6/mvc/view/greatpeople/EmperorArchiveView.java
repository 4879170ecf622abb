/*
 * Shows the emperor archive as a non-clickable list of portrait, name and life-date rows, filled
 * from the model's emperor array. After each UI update, if the model says more pages remain, it
 * asks the controller for a larger total, so the list keeps reloading until the model reports the
 * last page. Tapping a portrait is routed to the controller through the custom portrait view.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.GreatPeopleView;
import org.pelrirel.android.v6.mvc.controller.greatpeople.emperorarchive.EmperorArchiveController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.emperorarchive.EmperorArchiveEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.emperorarchive.EmperorArchiveEntity.EmperorsItem;
import org.pelrirel.android.v6.mvc.view.AbstractListView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;

public class EmperorArchiveView extends AbstractListView<EmperorArchiveEntity, EmperorArchiveController, EmperorsItem> {

    public static final int DEFAULT_EMPEROR_ARCHIVE_LOAD = 100;
    /**
     * Holds the cumulative count to request, not an offset: it starts at 100, and each update on a
     * non-last page raises it to 200, then 300, and so on.
     */
    private int emperorsToLoad = DEFAULT_EMPEROR_ARCHIVE_LOAD;

    @Override
    protected void initUI(View view) {
        super.initUI(view);
        // Only the left and right sides get the dp12 padding; top and bottom stay at zero.
        initListViewPadding();
        setItemsEnabled(false);
        setDivider(null, 0);
    }

    private void initListViewPadding() {
        int sidesPadding = (int) getResources().getDimension(R.dimen.dp12);
        listView.setPadding(sidesPadding, 0, sidesPadding, 0);
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        checkForAdditionalEmperors();
    }

    private void checkForAdditionalEmperors() {
        // Each non-last update leads to another load, so this repeats until the model reports the
        // last page.
        if (!model.getIsLastPage()) {
            emperorsToLoad += DEFAULT_EMPEROR_ARCHIVE_LOAD;
            controller.loadEmperorArchive(emperorsToLoad);
        }
    }

    @Override
    protected void prepareItem(View view, int position, EmperorsItem item) {
        prepareEmperorImage(view, item);
        prepareName(view, item);
        prepareDates(view, item);
    }

    private void prepareEmperorImage(View view, EmperorsItem item) {
        GreatPeopleView emperorImage =  (GreatPeopleView) view.findViewById(R.id.emperor_archive_image);
        String file = item.getImg();
        // The raw image name from the item is turned into a real path before the portrait view is
        // given it.
        file = GreatPeopleView.getRealImagePath(file);
        emperorImage.updatePerson(item, true, file);
        emperorImage.setOnGreatPersonClickController(controller);
        ImageView crown = (ImageView) emperorImage.findViewById(R.id.crown);
        // The crown is always made visible on archive rows.
        crown.setVisibility(View.VISIBLE);
    }

    private void prepareDates(View view, EmperorsItem item) {
        TextView datesTv = (TextView) view.findViewById(R.id.emperor_archive_life_dates);

        String startDate = item.getBirthDate();
        String endDate = item.getDateOfDeath();
        String text = CustomLocaleUtil.formatWithLocale("%s - %s", startDate, endDate);

        datesTv.setText(text);
    }

    private void prepareName(View view, EmperorsItem item) {
        TextView nameTv = (TextView) view.findViewById(R.id.emperor_archive_name);
        nameTv.setText(item.getName());
    }

    @Override
    protected EmperorsItem[] getItems() {
        return model.getEmperors();
    }

    @Override
    protected int getListItemViewLayoutId(int viewType) {
        return R.layout.list_item_emperor_archive;
    }

    @Override
    protected boolean isSwipable() {
        return false;
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.emperor_archive);
    }

    @Override
    protected void dispatchListItemClick(View view, int position, EmperorsItem item) {
        super.dispatchListItemClick(view, position, item);
        // Rows are disabled in initUI, so after the base click handling the root is enabled again
        // here.
        enableRoot();
    }
}
