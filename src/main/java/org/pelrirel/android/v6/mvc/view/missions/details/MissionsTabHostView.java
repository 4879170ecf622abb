/*
 * Builds the missions screen as a tab host whose tabs depend on the launch params. A personal tab
 * always comes first, followed by at most one of an ally tab or an alliance tab. createAdapter
 * takes the list from createTabs and labels each tab button by the class of the tab view. A back
 * press either goes through the usual handling or closes the screen, depending on how the screen
 * was opened.
 */
package org.pelrirel.android.v6.mvc.view.missions.details;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.missions.details.MissionsTabController;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class MissionsTabHostView extends TabHostView {

	@Override
	protected TabAdapter createAdapter() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
		return new TabAdapter(tabs) {
			@Override
			public View getTabButtonView(IOTab<? extends Serializable, ? extends IOController> item) {
				String tabTitle;
				if (item instanceof MissionsPersonalTabView) {
					tabTitle = getRealString(R.string.missions_personal_mission_tab_title);
				} else if (item instanceof MissionsAllianceTabView) {
					tabTitle = getRealString(R.string.missions_alliance_mission_tab_title);
				} else {
					// Any tab view that is neither a personal nor an alliance tab falls through to
					// the general missions title.
					tabTitle = getRealString(R.string.missions_view_title);
				}
				return createButtonTab(tabTitle);
			}
		};
	}

	private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		// A capacity of two matches the most tabs this method adds: the personal tab plus either
		// the ally tab or the alliance tab.
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>(
				2);
		MissionsPersonalTabView<MissionsPersonalEntity, MissionsTabController> personalView = new MissionsPersonalTabView<MissionsPersonalEntity, MissionsTabController>();
		// Every tab is handed the host's own params object, the same one the checks below read.
		personalView.setParams(params);
		tabs.add(personalView);
		// Without params, only the personal tab is created.
		if (params != null) {
			// mission type 3 opens the ally missions tab
			if (params.containsKey("missionType")
					&& params.getInt("missionType") == MissionsAbstractTabView.TYPE_ALLY) {
				MissionsAllyView allyView = new MissionsAllyView();
				allyView.setParams(params);
				tabs.add(allyView);
			} else {
				// The alliance tab is added only when missionType is absent or is not the ally
				// type, and hasAlliance is true.
				boolean hasAlliance = params.getBoolean("hasAlliance");
				if (hasAlliance) {
					MissionsAllianceTabView allianceView = new MissionsAllianceTabView<>();
					allianceView.setParams(params);
					tabs.add(allianceView);
				}
			}
		}
		return tabs;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.missions_view_title);
	}

	@Override
	public void onBackPressed() {
		// Only a view opened from alliance members falls back to the normal back behaviour; any
		// other view is closed outright, including one opened without params, as createTabs
		// allows.
		if (params != null && params.containsKey("fromAllianceMembers")) {
			super.onBackPressed();
		} else {
			closeView();
		}
	}
}
