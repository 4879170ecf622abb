package org.pelrirel.android.v6.mvc.view.market;

import android.view.View;

public class MarketBuyStoneView extends MarketBuyAbstractView {

	@Override
	public void initUI(View view) {
		// Resource code 3 selects stone; it is set before super.initUI for the same reason.
		setResource(3);
		super.initUI(view);
	}

}
