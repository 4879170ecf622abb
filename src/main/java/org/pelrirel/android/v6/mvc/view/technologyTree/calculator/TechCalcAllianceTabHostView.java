/*
 * Hosts the two alliance calculator tabs, buildings then technologies, each a
 * TechCalcAbstractView. createAdapter titles each tab button by the concrete class of the tab.
 * onTabChanged hands the host's own model to any tab that supplies none, so both tabs work from
 * the same data.
 */
package org.pelrirel.android.v6.mvc.view.technologyTree.calculator;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class TechCalcAllianceTabHostView extends TabHostView {

	@Override
	protected void initUI(View rootView) {
		super.initUI(rootView);		
	}
	
	@Override
	protected TabAdapter createAdapter() {
		List<IOTab<? extends Serializable, ? extends IOController>> data = createTabs();
		TabAdapter adapter = new TabAdapter(data) {

			@Override
			public View getTabButtonView(
					IOTab<? extends Serializable, ? extends IOController> item) {
				// A tab of any other class gets a null title.
				String tabTitle = null;

				if (item instanceof TechCalcAllianceBuildingView) {
					tabTitle = getString(R.string.great_temple_title);
				} else if (item instanceof TechCalcAllianceTechnologiesView) {
					tabTitle = getString(R.string.my_alliance_researches);
				}

				return createButtonTab(tabTitle);
			}
		};

		return adapter;
	}	

	private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		// The building tab is added first and the technologies tab second.
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>(2);
		tabs.add(new TechCalcAllianceBuildingView());
		tabs.add(new TechCalcAllianceTechnologiesView());
		return tabs;
	}

	@Override
	protected String getTitle() {
		return getString(R.string.alliance_calculator_title);
	}
	
	@Override
	public void onTabChanged(int targetIdx, Serializable tabModel) {
		// A null tab model is replaced by this host's model before the base class handles the
		// change.
		super.onTabChanged(targetIdx, (tabModel == null) ? model : tabModel);
	}
}
