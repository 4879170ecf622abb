/*
 * Winter event screen: creates the rewards tab and then the ranking tab, which the shared adapter
 * titles as rules and ranking, and supplies the winter event title.
 */
package org.pelrirel.android.v6.mvc.view.events;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;

public class WinterEventTabHostView extends SpecialEventTabHostView {

    @Override
    protected List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
        // Capacity 2 matches the two tabs added below; their order sets the order of the tab
        // buttons.
        List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>(2);
        tabs.add(new WinterEventRewardsTabView());
        tabs.add(new WinterEventRankingTabView());
        return tabs;
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.winter_event_title);
    }

}
