/*
 * Builds the Halloween event screen on the shared tab host by supplying its title and exactly two
 * tabs, rewards first and then ranking. The list is created with room for just those two entries.
 */
package org.pelrirel.android.v6.mvc.view.events;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;

public class HalloweenEventTabHostView extends SpecialEventTabHostView {

	@Override
	protected List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>(
				2);
		tabs.add(new HalloweenEventRewardsTabView());
		tabs.add(new HalloweenEventRankingTabView());
		return tabs;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.halloween_event_title);
	}
}
