/*
 * Contract for a view shown as a tab: it takes a tab listener, builds its UI on a given root view,
 * accepts an entity with parameters, hears of tab changes and reports whether it swipes.
 */
package org.pelrirel.android.v6.mvc.view.tab;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.IOView;

public interface IOTab<E extends Serializable, C extends IOController> extends
		IOView<E, C> {
	int getViewLayoutId();

	void initTabUI(View rootView);

	void setTabListener(TabView.IOTabListener tabListener);

	void onTabWillBeChanged(Bundle params,
			IOTab<? extends Serializable, ? extends IOController> tabView);

	void updateTab(Serializable rawEntity, Bundle params);

	boolean isSwipable();
}
