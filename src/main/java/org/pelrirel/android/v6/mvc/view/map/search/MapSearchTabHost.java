/*
 * Hosts the three map search tabs (details, my alliance, scouting) and shows or hides the alliance
 * and scouting tab buttons to match the entity it receives. Every update, and every tab change
 * with its tab data, goes through updateTabs, which casts the entity by type and sets tab-bar
 * children to VISIBLE or GONE. The scouting-finished callback and updateScoutingTab both ask the
 * TabHostController to switch to the scouting tab. The shouldUpdateScouting flag makes a later
 * arrival on that tab also call updateUI.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabScoutingEntity;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class MapSearchTabHost extends TabHostView implements MapSearchScountingView.OnScoutingFinishedListener {
	/**
	 * These indices must match the order used in createTabs and the child order of tabBar, because
	 * toggleTabVisible and changeTab find tabs by position.
	 */
	public final static int DETAILS_TAB_INDEX = 0;
	public final static int ALLIANCE_TAB_INDEX = 1;
	public final static int SCOUTING_TAB_INDEX = 2;
	/**
	 * Set by updateScoutingTab and cleared by onTabChanged after it refreshes the UI on the
	 * scouting tab, so each request causes one refresh.
	 */
	private boolean shouldUpdateScouting;

	@Override
	protected TabAdapter createAdapter() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
		return new TabAdapter(tabs) {
			@Override
			public View getTabButtonView(IOTab<? extends Serializable, ? extends IOController> item) {

				String title = null;

				// The title is chosen by the tab's runtime type; a tab that matches none of the
				// three checks reaches createButtonTab with a null title.
				if (item instanceof MapSearchDetailsView) {
					title = getRealString(R.string.map_search_tab_details);
				}

				if (item instanceof MapSearchMyAllianceView) {
					title = getRealString(R.string.map_search_tab_my_alliance);
				}

				if (item instanceof MapSearchScountingView) {
					title = getRealString(R.string.map_search_tab_scouting);
				}

				return createButtonTab(title);
			}
		};
	}

	private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		final List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>(
				3);
		tabs.add(new MapSearchDetailsView());
		tabs.add(new MapSearchMyAllianceView());

		MapSearchScountingView scoutingView = new MapSearchScountingView();
		scoutingView.setOnScoutingFinishedListener(this);
		tabs.add(scoutingView);

		return tabs;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.map_search);
	}

	@Override
	public void update(Serializable entity) {
		super.update(entity);
		updateTabs(entity);
	}

	private void updateTabs(Serializable entity) {
		// A null entity, such as empty tab data, leaves all tab buttons unchanged.
		if (entity == null) {
			return;
		}

		// Each entity type toggles only tabs other than its own: details sets both, my-alliance
		// sets scouting, scouting sets alliance.
		if (entity instanceof MapSearchTabDetailsEntity) {
			updateDetailsTabs(entity);
		}

		if (entity instanceof MapSearchTabMyAllianceEntity) {
			updateAllianceTabs(entity);
		}

		if (entity instanceof MapSearchTabScoutingEntity) {
			updateScoutingTabs(entity);
		}
	}

	private void updateScoutingTabs(Serializable entity) {
		MapSearchTabScoutingEntity scoutingEntity = (MapSearchTabScoutingEntity) entity;

		// Alliance Tab
		boolean isAllianceVisible = scoutingEntity.getHasAlliance();
		toggleTabVisible(MapSearchTabHost.ALLIANCE_TAB_INDEX, isAllianceVisible);
	}

	private void updateAllianceTabs(Serializable entity) {
		MapSearchTabMyAllianceEntity allianceEntity = (MapSearchTabMyAllianceEntity) entity;

		// Scouting Tab
		boolean isScoutingVisible = allianceEntity.getHasScouting();
		toggleTabVisible(MapSearchTabHost.SCOUTING_TAB_INDEX, isScoutingVisible);
	}

	private void updateDetailsTabs(Serializable entity) {
		MapSearchTabDetailsEntity detailsEntity = (MapSearchTabDetailsEntity) entity;

		// Alliance Tab
		boolean isAllianceVisible = detailsEntity.getHasAlliance();
		toggleTabVisible(MapSearchTabHost.ALLIANCE_TAB_INDEX, isAllianceVisible);

		// Scouting TAB
		boolean isScoutingVisible = detailsEntity.getHasScouting();
		toggleTabVisible(MapSearchTabHost.SCOUTING_TAB_INDEX, isScoutingVisible);
	}

	private void toggleTabVisible(int index, boolean isVisible) {
		// getChildAt finds the button by position, so the tab bar must have a child at this index;
		// GONE also takes the button's space out of the row.
		View tabView = tabBar.getChildAt(index);
		if (isVisible) {
			tabView.setVisibility(View.VISIBLE);
		} else {
			tabView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onTabChanged(int targetIdx, Serializable tabData) {
		// Visibility is updated from the new tab's data before the base class switches tabs.
		updateTabs(tabData);
		super.onTabChanged(targetIdx, tabData);
		if (targetIdx == SCOUTING_TAB_INDEX && shouldUpdateScouting) {
			updateUI();
			shouldUpdateScouting = false;
		}
	}

	@Override
	public void onScoutingFinished(int key) {
		// Switches only while the fragment is attached and shown; otherwise a finished scouting
		// does not move the user to that tab.
		if (isAdded() && isVisible()) {
			((TabHostController) controller).changeTab(SCOUTING_TAB_INDEX);
		}
	}

	@Override
	public void updateScoutingTab() {
		((TabHostController) controller).changeTab(SCOUTING_TAB_INDEX);
		shouldUpdateScouting = true;
	}
}
