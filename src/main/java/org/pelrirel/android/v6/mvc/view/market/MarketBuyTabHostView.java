/*
 * Builds the buy screen as three tabs, wood, iron and stone, created in that order. Each tab's
 * button shows an image chosen by the class of its view. The title comes from a string resource,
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

public class MarketBuyTabHostView extends TabHostView {

	@Override
	protected String getTitle() {
		return getRealString(R.string.buy);
	}

	@Override
	protected void showNeutralMessage(String message) {
		// Do nothing
	}

	@Override
	protected TabAdapter createAdapter() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
		TabAdapter adapter = new TabAdapter(tabs) {
			@Override
			public View getTabButtonView(
					IOTab<? extends Serializable, ? extends IOController> item) {
				// A tab matching none of the three classes gets resource id 0.
				int resId = 0;
				if (item instanceof MarketBuyWoodView) {
					resId = R.drawable.tab_market_wood;
				}
				if (item instanceof MarketBuyIronView) {
					resId = R.drawable.tab_market_iron;
				}
				if (item instanceof MarketBuyStoneView) {
					resId = R.drawable.tab_market_stone;
				}
				return createImageButtonTab(resId);
			}
		};
		return adapter;
	}

	private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		// Each resource tab sets its own resource code in initUI, so plain instances are enough
		// here.
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>(
				3);
		tabs.add(new MarketBuyWoodView());
		tabs.add(new MarketBuyIronView());
		tabs.add(new MarketBuyStoneView());
		return tabs;
	}

}
