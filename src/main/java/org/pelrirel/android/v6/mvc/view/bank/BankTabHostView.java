/*
 * Hosts the bank screen's two tabs, loans first and deposits second. Each tab button gets its
 * title from the tab's type. The host also acts as the deposits tab's selector, passing its
 * tab-change requests on to the controller.
 */
package org.pelrirel.android.v6.mvc.view.bank;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class BankTabHostView extends TabHostView implements
		BankDepositsTabView.TabSelector {

	@Override
	protected TabHostView.TabAdapter createAdapter() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
		TabHostView.TabAdapter adapter = new TabAdapter(tabs) {

			@Override
			public View getTabButtonView(
					IOTab<? extends Serializable, ? extends IOController> item) {
				// The title stays null for any other tab type; createTabs only creates these two
				// types, so every button gets a title.
				String tabTitle = null;
				if (item instanceof BankLoansTabView) {
					tabTitle = getRealString(R.string.bank_tab_loans_title);
				}
				if (item instanceof BankDepositsTabView) {
					tabTitle = getRealString(R.string.bank_tab_deposits_title);
				}

				return createButtonTab(tabTitle);
			}
		};
		return adapter;
	}

	private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>(
				2);
		// The order of adds sets the tab order: loans is added before deposits.
		tabs.add(new BankLoansTabView());
		BankDepositsTabView bankDeposits = new BankDepositsTabView();
		// Registering the host as selector lets the deposits tab request a tab change through
		// changeTab.
		bankDeposits.setTabSelector(this);
		tabs.add(bankDeposits);
		return tabs;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.bank_tab_host_title);
	}

	@Override
	public void changeTab(int number) {
		((TabHostController) controller).changeTab(number);
	}

}
