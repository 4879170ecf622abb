/*
 * Hosts two tabs, the imperial road view followed by the whole-empire view. onCreate reads
 * ID_CONTROLLER from params and passes it to the controller. Both tabs are created without params,
 * unlike in the spy report host. Tab buttons are labelled by checking each tab's class.
 */
package org.pelrirel.android.v6.mvc.view.commerce;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.commerce.ImperialRoadTabHostController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class ImperialRoadTabHostView extends TabHostView {

	/**
	 * Bundle key for the controller id. If it is missing, Bundle.getInt yields 0.
	 */
	public static final String ID_CONTROLLER = "ID_CONTROLLER";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setId();
	}

	@Override
	protected TabAdapter createAdapter() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
		TabAdapter adapter = new TabAdapter(tabs) {

			@Override
			public View getTabButtonView(IOTab<? extends Serializable, ? extends IOController> item) {
				String tabTitle;
				// Any tab that is not an ImperialRoadView, here only the whole-empire view, gets
				// the whole-empire label.
				if (item instanceof ImperialRoadView) {
					tabTitle = getRealString(R.string.imperial_road);
				} else {
					tabTitle = getRealString(R.string.imperial_road_whole_empire);
				}
				return createButtonTab(tabTitle);
			}
		};
		return adapter;
	}

	private void setId() {
		// params must be non-null, and the controller must be an ImperialRoadTabHostController, or
		// the cast on the next line throws.
		int id =  params.getInt(ID_CONTROLLER);
		((ImperialRoadTabHostController) controller).setId(id);
	}

	private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>(2);
		// No setParams call is made on either tab here.
		ImperialRoadView imperialRoadView =  new ImperialRoadView();
		tabs.add(imperialRoadView);
		ImperialRoadWholeEmpireView imperialRoadWholeEmpire = new ImperialRoadWholeEmpireView();
		tabs.add(imperialRoadWholeEmpire);
		return tabs;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.imperial_road);
	}
}
