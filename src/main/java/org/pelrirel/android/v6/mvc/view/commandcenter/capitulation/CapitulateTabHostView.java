/*
 * Builds the capitulation screen as a host with two tabs, the capitulation list and its history,
 * and titles it with the capitulation string. createAdapter gets the tabs from createTabs and
 * wraps them in an anonymous TabAdapter that labels each tab button by the tab's runtime type.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.capitulation;

import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class CapitulateTabHostView extends TabHostView {
    @Override
    protected TabHostView.TabAdapter createAdapter() {
        List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();

        return new TabHostView.TabAdapter(tabs) {
            @Override
            public View getTabButtonView(IOTab<? extends Serializable, ? extends IOController> item) {
                // The title stays null for a tab of neither type. The two classes are separate
                // TabView subclasses, so at most one check matches.
                String tabTitle = null;
                if (item instanceof CapitulationView) {
                    tabTitle = getRealString(R.string.capitulate);
                }
                if (item instanceof CapitulationHistoryView) {
                    tabTitle = getRealString(R.string.history);
                }
                return createButtonTab(tabTitle);
            }
        };
    }

    private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
        // Insertion order sets tab order: capitulation first, history second.
        List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<>(2);
        tabs.add(new CapitulationView());
        tabs.add(new CapitulationHistoryView());
        return tabs;
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.capitulation);
    }
}
