/*
 * Base for inventory tabs that show item views in a three-column grid, or an empty-shelf message
 * when there are none. initUI must run first, because it looks up the views from view_inventory
 * and the system inflater that the later steps use. Each updateUI call passes the inherited model
 * to loadDataInGrid. That method asks the subclass to build the item views, then either adds them
 * to the grid or switches the layout to its empty state. Subclasses supply the item views and two
 * string resource ids, one for the description and one for the empty text.
 */
package org.pelrirel.android.v6.mvc.view.inventory;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ThreeColumnLayout;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.TabView;

public abstract class AbstractInventoryTabView<E extends Serializable, C extends IOController>
        extends TabView<E, C> {

    public static final String INVENTORY_VIEW_TAG = "inventory_view";
    private LayoutInflater inflater;
    protected LinearLayout inventoryLayout;
    protected ThreeColumnLayout invenotyContainer;
    protected TextView informationMsg;
    protected View delimiter;
    protected TextView emptyShelf;

    @Override
    public int getViewLayoutId() {
        return R.layout.view_inventory;
    }

    @Override
    protected void initUI(View rootView) {
        super.initUI(rootView);
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inventoryLayout = (LinearLayout) rootView.findViewById(R.id.inventory_layout);
        delimiter = rootView.findViewById(R.id.invenoty_delimiter);
        invenotyContainer = (ThreeColumnLayout) rootView.findViewById(R.id.inventory_chest_container);
        informationMsg = (TextView) rootView.findViewById(R.id.inventory_information_msg);
        // getDescription must return a string resource id, which TextView.setText(int) resolves to
        // text.
        informationMsg.setText(getDescription());
        emptyShelf = (TextView) rootView.findViewById(R.id.inventory_empty_shelf);
    }

    @Override
    protected void updateUI() {
        loadDataInGrid(model);
    }

    protected void loadDataInGrid(E model) {
        List<View> chestsViews = createViews(model, inflater);
        // A null list and an empty list are both treated as an empty inventory.
        if (chestsViews != null && chestsViews.size() != 0) {
            invenotyContainer.addViews(chestsViews);
        } else {
            emptyInventory();
        }
    }

    /**
     * Hides the grid and its delimiter, centres what remains and shows the empty-shelf label. It
     * also replaces the description set in initUI with the subclass's empty text.
     */
    private void emptyInventory() {
        delimiter.setVisibility(View.GONE);
        invenotyContainer.setVisibility(View.GONE);
        inventoryLayout.setGravity(Gravity.CENTER);
        informationMsg.setVisibility(View.VISIBLE);
        informationMsg.setText(getEmptyText());
        emptyShelf.setVisibility(View.VISIBLE);
    }

    protected abstract int getDescription();

    protected abstract List<View> createViews(E model, LayoutInflater inflater);

    protected abstract int getEmptyText();
}
