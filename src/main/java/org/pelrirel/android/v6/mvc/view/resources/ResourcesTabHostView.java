/*
 * Builds the resources tab host. The current-province tab is always present, and an all-provinces
 * tab is added only when the player has more than one province. Tab buttons are titled by the
 * tab's type. The feature lock manager ties the mass-hire level reward to the index of the
 * all-provinces tab.
 */
package org.pelrirel.android.v6.mvc.view.resources;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;
import org.pelrirel.android.v6.util.LevelsReward;

public class ResourcesTabHostView extends TabHostView {

	/**
	 * Stays -1 when no all-provinces tab was created, so mass hire then maps to no tab.
	 */
	private int massHireIndex = -1;

	@Override
	protected TabAdapter createAdapter() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
		TabAdapter adapter = new TabAdapter(tabs) {

			@Override
			public View getTabButtonView(IOTab<? extends Serializable, ? extends IOController> item) {
				String tabTitle;
				// Any tab that is not the current-province view gets the all-provinces title.
				if (item instanceof ResourcesCurrentProvinceView) {
					tabTitle = getRealString(R.string.resources_tab_current);
				} else {
					tabTitle = getRealString(R.string.resources_tab_all);
				}
				return createButtonTab(tabTitle);
			}
		};
		return adapter;
	}

	private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>(
				2);
		tabs.add(new ResourcesCurrentProvinceView());
		if (PelriRelV6App.hasMultipleProvinces()) {
			tabs.add(new ResourcesAllProvincesView());
			// The all-provinces tab is added last, so its index is size minus one, which is 1
			// here.
			massHireIndex = tabs.size() - 1;
		}
		return tabs;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.resources_title);
	}

	@Override
	protected TabHostFeatureLockManager createFeatureLockManager() {
		return new ResourceTabFeatureLockManager();
	}

	private class ResourceTabFeatureLockManager extends TabHostFeatureLockManager {

		@Override
		protected int tabIndexForFeature(LevelsReward feature) {
			// Only MASS_HIRE maps to a tab. Any other feature gives -1.
			return feature == LevelsReward.MASS_HIRE ? massHireIndex : -1;
		}

		@Override
		protected LevelsReward[] createFeatures() {
			return new LevelsReward[] { LevelsReward.MASS_HIRE };
		}
	}
}
