/*
 * Hosts the simulator's three tabs (army, parameters and generals, in that order) and labels each
 * tab button by the tab's type. It also owns a unit-image bitmap cache that is built on first
 * request, sized from the heap limit, and emptied when the view is destroyed.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class SimulatorTabHostView extends TabHostView {

	private LruCache<String, Bitmap> unitsCache;
	
	@Override
	protected String getTitle() {
		return getString(R.string.simulator_title);
	}

	@Override
	protected TabAdapter createAdapter() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
		return new TabAdapter(tabs) {
			@Override
			public View getTabButtonView(IOTab<? extends Serializable, ? extends IOController> item) {
				String tabTitle;
				// The else branch labels the generals tab, and would give any other tab type the
				// same label.
				if (item instanceof SimulatorArmyView) {
					tabTitle = getRealString(R.string.simulator_army);
				}
				else if (item instanceof ParametersSimulatorTabView) {
					tabTitle = getRealString(R.string.simulator_parameters);
				} else {
					tabTitle = getRealString(R.string.simulator_generals);
				}
				return createButtonTab(tabTitle);
			}
		};
	}

	@SuppressWarnings("serial")
	private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>();
		tabs.add(new SimulatorArmyView());
		tabs.add(new ParametersSimulatorTabView());
		tabs.add(new GeneralsSimulatorTabView());
		return tabs;
	}

	@Override
	public void onTabChanged(int targetIdx, Serializable tabData) {
		// Tabs that hand over no data receive this host's model instead.
		super.onTabChanged(targetIdx, tabData == null ? model : tabData);
	}
	
	public LruCache<String, Bitmap> getUnitsCache() {
		if (unitsCache == null) {
			final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
			// Both the limit and sizeOf are in KiB: a 64 MiB heap gives 65536 KiB, and 0.2 × 65536
			// rounds to 13107 KiB of cached bitmaps.
			final int memCacheSize = Math.round(0.2f * maxMemory);
			unitsCache = new LruCache<String, Bitmap>(memCacheSize) {
				@Override
				protected int sizeOf(String key, Bitmap value) {
					// Counts each bitmap by its pixel bytes divided by 1024, truncated, so the
					// unit matches the KiB limit above.
					return value.getByteCount() / 1024;
				}
			};
		}
		return unitsCache;
	}
	
	@Override
	public void onDestroyView() {
		// the cache is created lazily and may not exist yet
		if (unitsCache != null) {
			// Drops every cached bitmap so the images are not held past the view's lifetime.
			unitsCache.evictAll();
		}
		super.onDestroyView();
	}
}
