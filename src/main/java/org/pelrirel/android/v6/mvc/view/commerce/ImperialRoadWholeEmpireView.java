/*
 * Lists the trade roads and itineraries of the whole empire beneath a total income figure.
 * updateUI flattens both arrays into one list of String section titles and entity items, which
 * RoadsItinerariesAdapter renders. The list view falls back to the android.R.id.empty view when it
 * has nothing to show.
 */
package org.pelrirel.android.v6.mvc.view.commerce;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.commerce.RoadsItinerariesController;
import org.pelrirel.android.v6.mvc.entity.commerce.RoadsItinerariesEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.NumberUtils;

public class ImperialRoadWholeEmpireView
        extends
        TabView<RoadsItinerariesEntity, RoadsItinerariesController> {

    private TextView wholeEmpireIncome;
    private ListView listView;

    public ImperialRoadWholeEmpireView() {
        baseFooterLayout = R.layout.footer_imperial_road_whole_empire;
    }

    @Override
    public void initUI(View rootView) {
        super.initUI(rootView);

        listView = (ListView) rootView.findViewById(R.id.listView);
        // Removes the dividers between list rows.
        listView.setDivider(null);

        wholeEmpireIncome = (TextView) rootView
                .findViewById(R.id.whole_empire_trade_income_value);
        TextView noItemsView = (TextView) rootView.findViewById(android.R.id.empty);
        listView.setEmptyView(noItemsView);
    }

    @Override
    protected void updateUI() {
        int empireIncome = model.getWholeEmpireIncome();
        // Total income is formatted with space-separated digit groups.
        String empireIncomeStr = NumberUtils.formatNumberWithSpaces(empireIncome);
        wholeEmpireIncome.setText(empireIncomeStr);
        // A section title is added only when its array has entries: with two roads and no
        // itineraries, the list is the roads title followed by the two road items.
        List<Serializable> list = new ArrayList<Serializable>();
        if (model.getImperialRoadItemList() != null
                && model.getImperialRoadItemList().length > 0) {
            RoadsItinerariesEntity.ImperialRoadItemListItem[] impRoadList = model
                    .getImperialRoadItemList();
            String title = getRealString(R.string.imperial_roads);
            list.add(title);
            Collections.addAll(list, impRoadList);
        }

        if (model.getItineraryItemList() != null
                && model.getItineraryItemList().length > 0) {
            RoadsItinerariesEntity.ItineraryItemListItem[] itinRoadList = model
                    .getItineraryItemList();
            String title = getRealString(R.string.imperial_road_itineraries);
            list.add(title);
            Collections.addAll(list, itinRoadList);

        }
        // The adapter is set only for a non-empty list; otherwise no adapter is set here.
        if (list.size() > 0) {
            RoadsItinerariesAdapter adapter = new RoadsItinerariesAdapter(
                    getActivity(), list);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public boolean isSwipable() {
        return false;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.view_base_listview;
    }

}
