/*
 * Hosts two alliance poll tabs, current first and archive second, under the alliance polls title.
 * createAdapter builds the tab list and labels each tab button. The current-poll tab gets the
 * current title, and any other tab gets the archive title.
 */
package org.pelrirel.android.v6.mvc.view.alliance.polls;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class AlliancePollsTabHostView extends TabHostView {

	@Override
	protected TabAdapter createAdapter() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
		return new TabAdapter(tabs) {

			@Override
			public View getTabButtonView(IOTab<? extends Serializable, ? extends IOController> item) {
				String tabTitle;
				// The type check picks the label, so any tab added later that is not the current
				// view would also be titled as archive.
				if(item instanceof AlliancePollsCurrentTabView) {
					tabTitle = getRealString(R.string.alliance_polls_current_tab_title);
				}else {
					tabTitle = getRealString(R.string.alliance_polls_archive_tab_title);
				}
				return createButtonTab(tabTitle);
			}
		};
	}

	private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>();
		tabs.add(new AlliancePollsCurrentTabView());
		tabs.add(new AlliancePollsArchiveTabView());
		return tabs;
	}
	
	@Override
	protected String getTitle() {
		return getRealString(R.string.alliance_polls_title);
	}
}
