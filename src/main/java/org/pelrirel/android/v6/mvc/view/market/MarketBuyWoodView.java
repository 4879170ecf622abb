package org.pelrirel.android.v6.mvc.view.market;

import android.view.View;

public class MarketBuyWoodView extends MarketBuyAbstractView {

	@Override
	public void initUI(View view) {
		// Wood is also getImg's default icon.
		setResource(MarketSellAbstractView.WOOD);
		super.initUI(view);
	}

}
