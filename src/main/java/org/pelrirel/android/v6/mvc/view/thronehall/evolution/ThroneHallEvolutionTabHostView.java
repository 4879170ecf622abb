/*
 * Hosts the four evolution tabs (economic, military, trade and other, in that order) and gives
 * each one a title button. When a tab changes and has no data of its own, the host passes its own
 * model, so the tabs are fed the same entity.
 */
package org.pelrirel.android.v6.mvc.view.thronehall.evolution;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class ThroneHallEvolutionTabHostView extends TabHostView {

	@Override
	protected TabAdapter createAdapter() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
		return new TabAdapter(tabs) {
            @Override
            public View getTabButtonView(IOTab<? extends Serializable, ? extends IOController> item) {
				// The title is chosen by the tab's concrete class; a tab of any other type would
				// get a null title.
				String tabTitle = null;
				if(item instanceof EvolutionEconomicTabView)
					tabTitle = getRealString(R.string.evolution_economic_tab_title);
				if(item instanceof EvolutionMilitaryTabView)
					tabTitle = getRealString(R.string.evolution_military_tab_title);
				if(item instanceof EvolutionTradeTabView)
					tabTitle = getRealString(R.string.evolution_trade_tab_title);
				if(item instanceof EvolutionOtherTabView)
					tabTitle = getRealString(R.string.evolution_other_tab_title);
                return createButtonTab(tabTitle);
            }
        };
	}

	@Override
	public void onTabChanged(int targetIdx, Serializable tabData) {
		// Null tab data is swapped for the host's model before the base class handles the change.
		super.onTabChanged(targetIdx, tabData == null ? model : tabData);
	}

	private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		// Capacity 4 matches the four tabs added, and list order sets tab order.
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<>(4);
		tabs.add(new EvolutionEconomicTabView());
		tabs.add(new EvolutionMilitaryTabView());
		tabs.add(new EvolutionTradeTabView());
		tabs.add(new EvolutionOtherTabView());
		return tabs;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.evolution);
	}
}
