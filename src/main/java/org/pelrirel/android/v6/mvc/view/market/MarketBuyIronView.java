package org.pelrirel.android.v6.mvc.view.market;

import android.view.View;

public class MarketBuyIronView extends MarketBuyAbstractView {

	@Override
	public void initUI(View view) {
		// The resource selects the iron icon and purchase type; it must be set before
		// super.initUI.
		setResource(MarketSellAbstractView.IRON);
		super.initUI(view);
	}

}
