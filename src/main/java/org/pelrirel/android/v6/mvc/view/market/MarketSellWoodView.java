/*
 * Sets the market sell tab to wood before the base class builds the tab's views.
 */
package org.pelrirel.android.v6.mvc.view.market;

import android.view.View;

public class MarketSellWoodView extends MarketSellAbstractView {
    @Override
    public void initUI(View view) {
        setResource(WOOD);
        super.initUI(view);
    }
}
