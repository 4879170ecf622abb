/*
 * Tab host for the alliance wars screen with two tabs in fixed order, the wars list first and war
 * income second. The adapter picks each tab button's title from the tab's class.
 */
package org.pelrirel.android.v6.mvc.view.alliance.wars;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class WarsTabHostView extends TabHostView {
	@Override
	protected TabAdapter createAdapter() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
		return new TabAdapter(tabs) {
			@Override
			public View getTabButtonView(
					IOTab<? extends Serializable, ? extends IOController> item) {
				// A tab of any other class would get an empty button title.
				String tabTitle = "";
				if (item instanceof AllianceWarsView) {
					tabTitle = getRealString(R.string.wars_alliances_wars);
				} else if (item instanceof WarIncomeView) {
					tabTitle = getRealString(R.string.wars_war_income);
				}
				return createButtonTab(tabTitle);
			}
		};
	}

	private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>();
		// Insertion order here decides the order of the tabs.
		tabs.add(new AllianceWarsView());
		tabs.add(new WarIncomeView());
		return tabs;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.wars);
	}
}
