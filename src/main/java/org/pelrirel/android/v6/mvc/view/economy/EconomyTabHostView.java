/*
 * Builds the economy screen as a tab host with a taxes tab first and a happiness tab second. Each
 * tab button is labelled by checking the tab's class, and the screen title comes from the economy
 * string resource.
 */
package org.pelrirel.android.v6.mvc.view.economy;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class EconomyTabHostView extends TabHostView {

	@Override
	protected TabAdapter createAdapter() {
		List<IOTab<? extends Serializable, ? extends IOController>> items = createTabs();
		TabAdapter adapter = new TabAdapter(items) {
			@Override
			public View getTabButtonView(
					IOTab<? extends Serializable, ? extends IOController> item) {
				// A tab of neither class keeps a null title, and that null is passed on to
				// createButtonTab.
				String title = null;
				if (item instanceof EconomyTaxesTabView) {
					title = getRealString(R.string.economy_taxes);
				}
                if (item instanceof EconomyHappinessTabView) {
                    title = getRealString(R.string.economy_happiness);
                }
				return createButtonTab(title);
			}
		};

		return adapter;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.economy_title);
	}

	private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>(
				2);
		tabs.add(new EconomyTaxesTabView());
        tabs.add(new EconomyHappinessTabView());
		return tabs;
	}
}
