/*
 * Hosts the four festival tabs in a fixed order: small instant, small gradual, big instant and big
 * gradual. Each tab button is built from a selector drawable picked by the tab's type.
 */
package org.pelrirel.android.v6.mvc.view.festivals;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;

public class FestivalsTabHostView extends TabHostView {

	@Override
	protected TabAdapter createAdapter() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
		TabAdapter adapter = new TabAdapter(tabs) {

			@Override
			public View getTabButtonView(
					IOTab<? extends Serializable, ? extends IOController> item) {
				// Each instanceof check stands alone and a later match would win; a tab of none of
				// the four types keeps drawable id 0.
				int drawableId = 0;
				if (item instanceof SmallInstantFestivalView) {
                    drawableId = R.drawable.tab_smal_instant_festival_selector;
                }
                if (item instanceof SmallGradualFestivalView) {
                    drawableId = R.drawable.tab_small_gradual_festival_selector;
                }
                if (item instanceof BigInstantFestivalView) {
                    drawableId = R.drawable.tab_big_instant_festival_selector;
                }
                if (item instanceof BigGradualFestivalView) {
                    drawableId = R.drawable.tab_big_gradual_festival_selector;
                }
				return createImageButtonTab(drawableId);
			}
		};
		return adapter;
	}

	private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		// The list order here sets the order of the tabs; the capacity of 4 matches the four tabs
		// added.
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>(
				4);
        tabs.add(new SmallInstantFestivalView());
		tabs.add(new SmallGradualFestivalView());
		tabs.add(new BigInstantFestivalView());
		tabs.add(new BigGradualFestivalView());
		return tabs;
	}

    @Override
    protected String getTitle() {
        return getRealString(R.string.festivals);
    }
}
