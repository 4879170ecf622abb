/*
 * Hosts the temple screen as two tabs, chests first and history second, and labels each tab button
 * by checking which view class the tab is. The chests tab gets this host as its params provider,
 * so it reads and replaces the same Bundle that the host uses when it restarts the activity after
 * a network reconnect. Pressing back is handled the same way as the title bar button.
 */
package org.pelrirel.android.v6.mvc.view.temple;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.IParamsProvider;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class TempleTabHostView extends TabHostView implements IParamsProvider {

	@Override
	protected TabAdapter createAdapter() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
		TabAdapter adapter = new TabAdapter(tabs) {

			@Override
			public View getTabButtonView(IOTab<? extends Serializable, ? extends IOController> item) {
				String tabTitle;
				// Any tab that is not a TempleChestsView gets the history label.
				if (item instanceof TempleChestsView) {
					tabTitle = TempleTabHostView.this.getRealString(R.string.temple_chests);
				} else {
					tabTitle = TempleTabHostView.this.getRealString(R.string.temple_history);
				}
				return TempleTabHostView.this.createButtonTab(tabTitle);
			}
		};
		return adapter;
	}

	private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		// The order of the adds sets the tab order.
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>(
				2);
		TempleChestsView templeView = new TempleChestsView();
		// The provider is set before the tab is handed to the adapter, so the chests view can
		// reach the shared params from the start.
		templeView.setParamsProvider(this);
		tabs.add(templeView);
		tabs.add(new TempleHistoryView());
		return tabs;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.temple_temple);
	}

	@Override
	public void onBackPressed() {
		onTitleBarButtonClick();
	}

	@Override
	public void onNetworkReconnect() {
		super.onNetworkReconnect();
		restartCurrentActivity(params);
	}

	@Override
	public Bundle getParams() {
		// The Bundle is created lazily, so callers never get null, even after updateParams has
		// stored null.
		if (params == null) {
			params = new Bundle();
		}
		return params;
	}

	@Override
	public void updateParams(Bundle newParams) {
		// This replaces the reference rather than merging into it, so any earlier keys are
		// dropped.
		this.params = newParams;
	}
}
