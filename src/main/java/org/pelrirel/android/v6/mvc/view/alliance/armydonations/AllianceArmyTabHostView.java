/*
 * Tab host with two tabs, throne hall army and army donation, built in that order from createTabs.
 * Each tab button is labelled by the tab's type. updateUI runs the base update and then passes the
 * holdingId param to the controller.
 */
package org.pelrirel.android.v6.mvc.view.alliance.armydonations;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.alliance.armydonations.AllianceArmyTabHostController;
import org.pelrirel.android.v6.mvc.view.commandcenter.donate.DonateArmyView;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;
import org.pelrirel.android.v6.mvc.view.thronehall.army.ThroneHallArmyView;

public class AllianceArmyTabHostView extends TabHostView {

	@Override
	protected TabAdapter createAdapter() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
		return new TabAdapter(tabs) {

			@Override
			public View getTabButtonView(IOTab<? extends Serializable, ? extends IOController> item) {
				String tabTitle;
				// Any tab that is not a ThroneHallArmyView gets the donate label; with the two
				// tabs built here that is the DonateArmyView.
				if (item instanceof ThroneHallArmyView) {
					tabTitle = getRealString(R.string.army);
				} else {
					tabTitle = getRealString(R.string.donate_army_title);
				}
				return createButtonTab(tabTitle);
			}
		};
	}

	@Override
	protected void updateUI() {
		super.updateUI();
		// A missing param makes getString return null, and String.valueOf turns that into the text
		// "null", which is passed on as the id.
		String holdingId = String.valueOf(params.getString("holdingId"));
		((AllianceArmyTabHostController)controller).setId(holdingId);
	}
	
	private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<>();

		ThroneHallArmyView throneHallArmyView = new ThroneHallArmyView();
		throneHallArmyView.setIsInTabHostView(true);
		tabs.add(throneHallArmyView);

		DonateArmyView donateArmyView = new DonateArmyView();
        // Only the donate tab gets this view's params; the army tab is just marked as living
        // inside a tab host.
        donateArmyView.setParams(params);
		donateArmyView.setIsInTabHost(true);
		tabs.add(donateArmyView);

		return tabs;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.current_alliance_army);
	}
}
