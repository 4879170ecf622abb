/*
 * Tab host for the alliance diamond treasury that always shows the actions tab and adds the quotas
 * tab only when the params passed in set hasRights. The adapter titles each tab button by the
 * tab's type, and the screen title comes from a string resource.
 */
package org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class AllianceDiamondsTreasuryTabHostView extends TabHostView {


	@Override
	protected TabHostView.TabAdapter createAdapter() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
		return new TabHostView.TabAdapter(tabs) {
			@Override
			public View getTabButtonView(IOTab<? extends Serializable, ? extends IOController> item) {
				String tabTitle;
				// Any tab that is not the actions tab gets the quotas title; createTabs builds
				// only these two types, so that tab is the quotas tab.
				if (item instanceof AllianceDiamondsTreasuryActionsTabView) {
					tabTitle = getRealString(R.string.alliance_dimonds_treasury_actions_tab_title);
				} else {
					tabTitle = getRealString(R.string.alliance_dimonds_treasury_quotas_tab_title);
				}
				return createButtonTab(tabTitle);
			}
		};
	}
	
	private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>();
		tabs.add(new AllianceDiamondsTreasuryActionsTabView());
		// The params must carry the hasRights key; without it IllegalArgumentException is thrown
		// and no adapter is built.
		if (params == null || !params.containsKey("hasRights")) {
			throw new IllegalArgumentException("Param is missing");
		}
		boolean hasRights = params.getBoolean("hasRights");
		// So the host has one tab without rights and two with them.
		if(hasRights) {
			tabs.add(new AllianceDiamondsTreasuryQuotasTabView());
		}
		return tabs;
	}


	@Override
	protected String getTitle() {
		return getRealString(R.string.alliance_dimonds_treasury_title);
	}
}
