/*
 * Hosts the three ranking tabs (players, alliances and wonders) and labels each tab button by the
 * tab's type. The order of createTabs sets the tab order. Closing the loading dialog is passed on
 * to hideProgressDialog, and pressing back acts like the title-bar button.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class RankingTabHostView extends TabHostView implements LoadingDialogListener {

	@Override
	protected void initUI(View view) {
		super.initUI(view);
	}

	@Override
	protected TabAdapter createAdapter() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
		// The title is chosen by instanceof. Any tab that is neither a players nor an alliances
		// view gets the third title, which createTabs gives to the wonders view.
		return new TabAdapter(tabs) {
			@Override
			public View getTabButtonView(IOTab<? extends Serializable, ? extends IOController> item) {
				String tabTitle;
				if (item instanceof RankingPlayersView) {
					tabTitle = getRealString(R.string.ranking_tab_one);
				} else if (item instanceof RankingAlliancesView) {
					tabTitle = getRealString(R.string.ranking_tab_two);
				} else {
					tabTitle = getRealString(R.string.ranking_tab_three);	
				}
				return createButtonTab(tabTitle);
			}
		};
	}

	private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		// The insertion order below is the order in which the tabs appear.
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>(
				3);
		tabs.add(new RankingPlayersView());
		tabs.add(new RankingAlliancesView());
		tabs.add(new RankingWondersView());
		return tabs;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.ranking_title);
	}

    @Override
    public void hideLoadingDialog() {
        hideProgressDialog();
    }

	@Override
	public void onBackPressed() {
		// Back is handled by the title-bar button's handler, so both take the same exit path.
		onTitleBarButtonClick();
	}
}
