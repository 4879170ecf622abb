/*
 * Hosts the two personal calculator tabs, buildings then technologies. Tab buttons are titled by
 * the tab's concrete class. A tab with no model of its own receives the host's model through
 * onTabChanged, so both tabs read the same data.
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

public class TechCalcPersonalTabHostView extends TabHostView {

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
				String tabTitle = null;

				// A tab of any other class gets a null title.
				if (item instanceof TechCalcBuildingsView) {
					tabTitle = getString(R.string.great_temple_title);
				} else if (item instanceof TechCalcTechnologiesView) {
					tabTitle = getString(R.string.my_alliance_researches);
				}

				return createButtonTab(tabTitle);
			}
		};

		return adapter;
	}	

	private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>(2);
		tabs.add(new TechCalcBuildingsView());
		tabs.add(new TechCalcTechnologiesView());
		return tabs;
	}

	@Override
	protected String getTitle() {
		return getString(R.string.tech_tree_calculator_title);
	}
	

	/**
	 * Substitutes the host's model for a null tab model before the base class switches tabs.
	 */
	@Override
	public void onTabChanged(int targetIdx, Serializable tabModel) {
		super.onTabChanged(targetIdx, (tabModel == null) ? model : tabModel);
	}
}
