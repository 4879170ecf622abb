package org.pelrirel.android.v6.mvc.view.market;

import android.view.View;

public class MarketBuyStoneView extends MarketBuyAbstractView {

	@Override
	public void initUI(View view) {
		// Stone is set before super.initUI for the same reason.
		setResource(MarketSellAbstractView.STONE);
		super.initUI(view);
	}

}
