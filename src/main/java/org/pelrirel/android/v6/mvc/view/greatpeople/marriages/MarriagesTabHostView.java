/*
 * Hosts the marriages screen as two tabs, current marriages first and history second, each with a
 * text tab button. Back navigation is routed to the controller to load the palace instead of
 * taking the default path.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.marriages;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.greatpeople.marriages.MarriagesTabHostController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class MarriagesTabHostView extends TabHostView {
	@Override
	protected String getTitle() {
		return getRealString(R.string.marriages);
	}

	@Override
	protected TabAdapter createAdapter() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>(
				2);
		tabs.add(new MarriagesCurrentView());
		tabs.add(new MarriagesHistoryView());
		return new TabAdapter(tabs) {

			@Override
			public View getTabButtonView(
					IOTab<? extends Serializable, ? extends IOController> item) {
				String tabTitle;
				// Any tab that is not the current-marriages view gets the history title, which
				// works because only these two tabs are added.
				if (item instanceof MarriagesCurrentView) {
					tabTitle = getRealString(R.string.marriages_current);
				} else {
					tabTitle = getRealString(R.string.marriages_history);
				}
				return createButtonTab(tabTitle);
			}
		};
	}

	/**
	 * Replaces the default back behaviour with a palace load. The cast requires the host's
	 * controller to be a MarriagesTabHostController.
	 */
	@Override
	public void onBackPressed() {
		((MarriagesTabHostController) controller).loadPalace();
	}
}
