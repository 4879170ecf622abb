/*
 * Builds the farms tab host. A Current tab is always present, and an Empire tab is added only when
 * PelriRelV6App.hasMultipleProvinces is true. Tab buttons take their titles from the tab type, and
 * the host uses the farms title.
 */
package org.pelrirel.android.v6.mvc.view.population;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class FarmsTabHostView extends TabHostView {

	@Override
	protected void initUI(View view) {
		super.initUI(view);
	}

	@Override
	protected TabAdapter createAdapter() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
		TabAdapter adapter = new TabAdapter(tabs) {
			@Override
			public View getTabButtonView(IOTab<? extends Serializable, ? extends IOController> item) {
				String tabTitle;
				// Tabs are told apart by class, so any tab that is not a FarmsCurrentView (here
				// only the FarmsEmpireView) gets the empire title.
				if (item instanceof FarmsCurrentView) {
					tabTitle = getRealString(R.string.farms_tab_current);
				} else {
					tabTitle = getRealString(R.string.empire);
				}
				return createButtonTab(tabTitle);
			}
		};
		return adapter;
	}

	private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs =
				new ArrayList<IOTab<? extends Serializable, ? extends IOController>>(2);
		tabs.add(new FarmsCurrentView());
		if (PelriRelV6App.hasMultipleProvinces()) {
			tabs.add(new FarmsEmpireView());
		}
		return tabs;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.farms_farms);
	}
}
