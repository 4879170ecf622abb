/*
 * Grid view that lays out items with unit_grid_view_item, hides the footer after every UI update
 * and marks only the item at selectedItemPosition.
 */
package org.pelrirel.android.v6.mvc.view;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * View class for BaseGridView with a specific layout for the items.
 */
public abstract class UnitsGridView<T, E extends BaseEntity, C extends IOController>
        extends BaseGridView<T, E, C> {

    @Override
    protected int getGridItemLayoutId() {
        return R.layout.unit_grid_view_item;
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        hideFooter();
    }

    @Override
    protected void prepareItem(View view, int position, T item) {
        // set icon according to selectedItemPosition
        View selectedMark = view.findViewById(R.id.unitSelectedIcon);
        // Both branches set the visibility, so each call leaves the mark either shown or removed
        // from the layout; GONE, unlike INVISIBLE, takes no space.
        if (position == selectedItemPosition) {
            selectedMark.setVisibility(View.VISIBLE);
        } else {
            selectedMark.setVisibility(View.GONE);
        }
    }

}
