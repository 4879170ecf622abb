/*
 * Builds the houses tab host. A Current tab is always present, and an Empire tab is added only
 * when PelriRelV6App.hasMultipleProvinces is true. Tab buttons are titled by tab type, and the
 * host uses the houses name.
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

public class HousesTabHostView extends TabHostView {

	/**
	 * These indexes match the order in createTabs: the current view is added first, so it sits at
	 * 0, and the empire view, when added, sits at 1.
	 */
	public static final int CURRENT_TAB_INDEX = 0;
	/**
	 * Index 1 exists only with multiple provinces; with one province the adapter gets a single tab
	 * and this index points past its end.
	 */
	public static final int EMPIRE_TAB_INDEX = 1;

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
				// Any tab that is not a HousesCurrentView (here only the HousesEmpireView) gets
				// the empire title.
				if(item instanceof HousesCurrentView) {
					tabTitle = getRealString(R.string.houses_tab_current);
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
		tabs.add(new HousesCurrentView());
		if(PelriRelV6App.hasMultipleProvinces()) {
			tabs.add(new HousesEmpireView());
		}
		return tabs;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.houses_name);
	}
}
