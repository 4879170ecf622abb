/*
 * Builds the news screen as a tab host with exactly two tabs, current news first and the archive
 * second, each given the host's params. createAdapter labels each tab button by checking whether
 * the tab is the current-news view.
 */
package org.pelrirel.android.v6.mvc.view.news;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class NewsTabHostView extends TabHostView {
	@Override
	protected TabAdapter createAdapter() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
		TabAdapter adapter = new TabAdapter(tabs) {

			@Override
			public View getTabButtonView(
					IOTab<? extends Serializable, ? extends IOController> item) {
				String tabTitle;
				if (item instanceof NewsCurrentTabView){
					tabTitle=getRealString(R.string.news_current_tab_title);
				}else {
					// Any tab that is not the current-news view gets the archive title, which
					// covers the only other tab that createTabs adds.
					tabTitle=getRealString(R.string.news_archive_tab_title);
				}
				return createButtonTab(tabTitle);
			}
		};
		return adapter;
	}

	private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>();
		NewsCurrentTabView newsCurrentTabView = new NewsCurrentTabView();
		newsCurrentTabView.setParams(params);
		tabs.add(newsCurrentTabView);
		NewsArchiveTabView newsArchiveTabView = new NewsArchiveTabView();
		newsArchiveTabView.setParams(params);
		tabs.add(newsArchiveTabView);
		return tabs;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.news_title);
	}
}
