/*
 * Builds a tab host whose tabs come from the subclass's createTabs and whose buttons are titled by
 * tab class. Halloween or winter rewards tabs get the rules title, and Halloween or winter ranking
 * tabs get the ranking title.
 */
package org.pelrirel.android.v6.mvc.view.events;

import android.view.View;

import java.io.Serializable;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public abstract class SpecialEventTabHostView extends TabHostView {
	
	@Override
	protected TabAdapter createAdapter() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
		TabAdapter adapter = new TabAdapter(tabs) {

			@Override
			public View getTabButtonView(
					IOTab<? extends Serializable, ? extends IOController> item) {
				// Any other tab class keeps this null title, which is passed to createButtonTab
				// unchanged.
				String title = null;

				if (item instanceof HalloweenEventRewardsTabView || item instanceof WinterEventRewardsTabView) {
					title = getRealString(R.string.halloween_event_rules_tab);
				}
				if (item instanceof HalloweenEventRankingTabView || item instanceof WinterEventRankingTabView) {
					title = getRealString(R.string.halloween_event_ranking_tab);
				}

				return createButtonTab(title);
			}
		};
		return adapter;
	}
	
	protected abstract List<IOTab<? extends Serializable, ? extends IOController>> createTabs();

}
