/*
 * Tab host with two tabs, the player's own questions first and the questions tab second.
 * createAdapter builds the tab list and labels each tab button according to the tab's class.
 */
package org.pelrirel.android.v6.mvc.view.help;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class AskFriendTabHostView extends TabHostView {
	@Override
	protected TabAdapter createAdapter() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
		TabAdapter adapter = new TabAdapter(tabs) {

			@Override
			public View getTabButtonView(
					IOTab<? extends Serializable, ? extends IOController> item) {
				String tabTitle = null;
				// The label is chosen by instanceof, so a tab of any other class passes a null
				// title to createButtonTab.
				if (item instanceof MyQuestionsTabView) {
					tabTitle = getRealString(R.string.help_my_questions);
				}
				if (item instanceof QuestionsTabView) {
					tabTitle = getRealString(R.string.help_questions);
				}
				return createButtonTab(tabTitle);
			}
		};
		return adapter;
	}

	@SuppressWarnings("unchecked")
	private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>(
				2);
		tabs.add(new MyQuestionsTabView());
		tabs.add(new QuestionsTabView());
		return tabs;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.help_ask_friend);
	}

}
