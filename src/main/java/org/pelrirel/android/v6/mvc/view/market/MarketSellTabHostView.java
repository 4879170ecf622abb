/*
 * Tab host for the market sell screen, holding a wood, an iron and a stone sell tab in that order.
 * Each tab gets an image button chosen by the tab's class. The title comes from a string resource,
 * and neutral messages are ignored.
 */
package org.pelrirel.android.v6.mvc.view.market;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class MarketSellTabHostView extends TabHostView {
	@Override
	protected TabAdapter createAdapter() {
		final List<IOTab<? extends Serializable, ? extends IOController>> items = createTabs();
		TabAdapter adapter = new TabAdapter(items) {
			@Override
            public View getTabButtonView(
                    IOTab<? extends Serializable, ? extends IOController> item) {
                // Stays 0 for a tab of any class other than the three sell views, and that 0 is
                // then passed to createImageButtonTab.
                int drawableId = 0;
                if (item instanceof MarketSellWoodView) {
                    drawableId = R.drawable.tab_market_wood;
                }
                if (item instanceof MarketSellIronView) {
                    drawableId = R.drawable.tab_market_iron;
                }
                if (item instanceof MarketSellStoneView) {
                    drawableId = R.drawable.tab_market_stone;
                }
                return createImageButtonTab(drawableId);
            }
		};
		return adapter;
	}

	private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		// The tab order set here is also the order of the tab buttons built by the adapter.
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>(3);
		tabs.add(new MarketSellWoodView());
		tabs.add(new MarketSellIronView());
		tabs.add(new MarketSellStoneView());
		return tabs;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.market_sell);
	}

	/**
	 * Empty override: neutral messages sent to this host are dropped without being shown.
	 */
	@Override
	protected void showNeutralMessage(String value) {
	}
}
