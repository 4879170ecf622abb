/*
 * Builds the daily quests screen with three tabs in fixed order: economic quests, military quests,
 * prizes. createTabs constructs them and sets each quest tab's type right after construction.
 * createAdapter hands that list to a TabAdapter whose button titles are chosen from each tab's
 * class and type.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class DailyQuestsTabHostView extends TabHostView {

    @Override
    protected TabHostView.TabAdapter createAdapter() {
        List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
        return new TabHostView.TabAdapter(tabs) {
            @Override
            public View getTabButtonView(IOTab<? extends Serializable, ? extends IOController> item) {
                final int resId;
                // Any tab that is not a quest list gets the prizes title, and a quest tab whose
                // type is not ECONOMIC, military or null, gets the military title.
                if (item instanceof DailyQuestsItemsTabView) {
                    final DailyQuestsItemsTabView itemsView = (DailyQuestsItemsTabView) item;
                    if (itemsView.getType() == DailyQuestsItemsTabView.Type.ECONOMIC) {
                        resId = R.string.tab_title_daily_quests_economic;
                    } else {
                        resId = R.string.tab_title_daily_quests_military;
                    }
                } else {
                    resId = R.string.tab_title_daily_quests_prizes;
                }

                // The qualified this reaches the host view's string and button helpers from inside
                // the anonymous adapter.
                String tabTitle = DailyQuestsTabHostView.this.getRealString(resId);
                return DailyQuestsTabHostView.this.createButtonTab(tabTitle);
            }
        };
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.view_title_daily_quests);
    }

    /**
     * Insertion order is the tab order, and each quest tab's type is set before it is added, since
     * the type decides its title, header and items.
     */
    private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
        List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>();

        DailyQuestsItemsTabView economicQuestsView = new DailyQuestsItemsTabView();
        economicQuestsView.setType(DailyQuestsItemsTabView.Type.ECONOMIC);
        tabs.add(economicQuestsView);

        DailyQuestsItemsTabView militaryQuestsView = new DailyQuestsItemsTabView();
        militaryQuestsView.setType(DailyQuestsItemsTabView.Type.MILITARY);
        tabs.add(militaryQuestsView);

        tabs.add(new DailyQuestsPrizesTabView());

        return tabs;
    }
}
