/*
 * Hosts the throne hall economy statistics in two tabs: the current holding view first and the
 * whole empire view second. Each tab button is labelled by the type of its view, and the host
 * title comes from the statistics string.
 */
package org.pelrirel.android.v6.mvc.view.thronehall.economy;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class ThroneHallEconomyTabHostView extends TabHostView {

	/**
	 * List order sets tab order, so the current holding tab comes first.
	 */
	@Override
	protected TabAdapter createAdapter() {
		List<IOTab<? extends Serializable, ? extends IOController>> adapterList = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>(
				2);
		adapterList.add(new ThroneHallEconomyCurrentHoldingView());
		adapterList.add(new ThroneHallEconomyWholeEmpireView());

		return new TabAdapter(adapterList) {

			@Override
			public View getTabButtonView(IOTab<? extends Serializable, ? extends IOController> item) {
				String tabTitle;
				// Set text for Current tab
				if (item instanceof ThroneHallEconomyCurrentHoldingView) {
					tabTitle = ThroneHallEconomyTabHostView.this.getRealString(R.string.current);
				} else {
					tabTitle = ThroneHallEconomyTabHostView.this.getRealString(R.string.all);
				}

				return ThroneHallEconomyTabHostView.this.createButtonTab(tabTitle);
			}
		};
	}

	@Override
	protected String getTitle() {
		return this.getRealString(R.string.statistics);
	}
}
