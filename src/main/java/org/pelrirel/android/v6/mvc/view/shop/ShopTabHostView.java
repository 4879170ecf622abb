/*
 * Builds the shop's tab host from two tab views, hot offers first and regular offers second, and
 * titles it with the shop string resource. createAdapter asks createTabs for a fresh list and
 * wraps it in a TabAdapter. That adapter picks each button label from the tab's runtime type, so
 * the order in createTabs sets the order of the buttons.
 */
package org.pelrirel.android.v6.mvc.view.shop;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

/**
 * View class of shop tab host and its fragments like {@link ShopHotOffersTabView}
 * and {@link ShopRegularOffersTabView}
 */
public class ShopTabHostView extends TabHostView {

    @Override
    protected TabAdapter createAdapter() {
        List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
        TabAdapter adapter = new TabAdapter(tabs) {
            @Override
            public View getTabButtonView(IOTab<? extends Serializable, ? extends IOController> item) {
                String tabTitle;
                // Only the hot-offers view gets its own label; any other tab, including one added
                // later in createTabs, falls back to the regular-offers title.
                if (item instanceof ShopHotOffersTabView) {
                    tabTitle = getRealString(R.string.hot_offers);
                } else {
                    tabTitle = getRealString(R.string.regular_offers);
                }
                return createButtonTab(tabTitle);
            }
        };
        return adapter;
    }

    /**
     * Each call creates new tab instances, so two adapters never share a tab object.
     */
    private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
        List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<>();

        ShopHotOffersTabView shopHotOffersTabView = new ShopHotOffersTabView();
        tabs.add(shopHotOffersTabView);

        ShopRegularOffersTabView shopRegularOffersTabView = new ShopRegularOffersTabView();
        tabs.add(shopRegularOffersTabView);

        return tabs;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.imperial_shop);
    }
}
