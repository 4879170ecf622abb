/*
 * Builds the two-tab screen for an alliance member's armies. createAdapter gets its tabs from
 * createTabs, which always adds the armies tab and adds the trainings tab only when the
 * allianceMemberHasTrainings flag in params is true. The adapter titles each tab button by the
 * tab's class: the armies tab gets the armies label and any other tab gets the trainings label.
 */
package org.pelrirel.android.v6.mvc.view.alliance.members;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class AllianceMemberArmiesTabHostView extends TabHostView {

	@Override
	protected TabAdapter createAdapter() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
		return new TabAdapter(tabs) {
			@Override
			public View getTabButtonView(IOTab<? extends Serializable, ? extends IOController> item) {
				String tabTitle;
				if (item instanceof AllianceMemberArmiesTabView) {
					tabTitle = getRealString(R.string.alliance_members_armies_tab_armies);
				} else {
					tabTitle = getRealString(R.string.alliance_members_armies_tab_trainings);
				}
				return createButtonTab(tabTitle);
			}
		};
	}

	private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>(2);
		tabs.add(new AllianceMemberArmiesTabView());
		// When this flag is false the host holds just the armies tab.
		boolean hasTrainings = params.getBoolean("allianceMemberHasTrainings");
		if (hasTrainings) {
			tabs.add(new AllianceMemberTrainingsTabView());
		}
		return tabs;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.alliance_members_armies_title);
	}

}
