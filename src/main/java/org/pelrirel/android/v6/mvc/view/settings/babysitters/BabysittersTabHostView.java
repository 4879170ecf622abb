/*
 * Hosts two babysitter tabs, the invite form and then the babysitters list. createAdapter builds
 * the tab list and labels each tab button: the invite tab gets the invite string and any other tab
 * gets the babysitters string.
 */
package org.pelrirel.android.v6.mvc.view.settings.babysitters;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class BabysittersTabHostView extends TabHostView{

	
	@Override
	protected TabAdapter createAdapter() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
		return new TabAdapter(tabs) {
			@Override
			public View getTabButtonView(
					IOTab<? extends Serializable, ? extends IOController> item) {
				String tabTitle;
				// The label is chosen by the tab's type rather than its position, so changing the
				// order in createTabs keeps each label with its tab.
				if (item instanceof BabysittersInviteView) {
					tabTitle = getRealString(R.string.invite);
				} else {
					tabTitle = getRealString(R.string.babysitters);
				}

				return createButtonTab(tabTitle);
			}
		};
	}

	private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		List<IOTab<? extends Serializable, ? extends IOController>> TAB = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>();
			TAB.add(new BabysittersInviteView());
			TAB.add(new BabysittersView());
		return TAB;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.babysitters);
	}
}
