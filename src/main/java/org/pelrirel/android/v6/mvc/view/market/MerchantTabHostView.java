/*
 * Builds the imperial merchant's tab host from three MerchantAbstractView tabs and gives each tab
 * button an icon matching the tab's class. createAdapter gets the tab list from createTabs and
 * wraps it in a TabAdapter, which asks for one button view per tab.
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

/**
 * Hosts the imperial merchant's wood, iron and stone tabs.
 */
public class MerchantTabHostView extends TabHostView {
	@Override
	protected TabAdapter createAdapter() {
		final List<IOTab<? extends Serializable, ? extends IOController>> items = createTabs();
		TabAdapter adapter = new TabAdapter(items) {
			@Override
			public View getTabButtonView(
					IOTab<? extends Serializable, ? extends IOController> item) {
				// The three checks are independent. A tab of any other class keeps 0 as its
				// drawable id.
				int drawableId = 0;
				if (item instanceof MerchantWoodView) {
					drawableId = R.drawable.tab_market_wood;
				}
				if (item instanceof MerchantIronView) {
					drawableId = R.drawable.tab_market_iron;
				}
				if (item instanceof MerchantStoneView) {
					drawableId = R.drawable.tab_market_stone;
				}
				return createImageButtonTab(drawableId);
			}
		};
		return adapter;
	}

	private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		// The order is the one MerchantTabHostController maps onto merchant tabs 1 to 3.
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>(3);
		tabs.add(new MerchantWoodView());
		tabs.add(new MerchantIronView());
		tabs.add(new MerchantStoneView());
		return tabs;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.market_imperial_merchant);
	}

	@Override
	protected void showNeutralMessage(String value) {
	}
}
