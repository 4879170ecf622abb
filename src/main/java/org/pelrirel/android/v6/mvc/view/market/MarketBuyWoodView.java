package org.pelrirel.android.v6.mvc.view.market;

import android.view.View;

public class MarketBuyWoodView extends MarketBuyAbstractView {

	@Override
	public void initUI(View view) {
		// Resource code 1 is wood, which is also getImg's default icon.
		setResource(1);
		super.initUI(view);
	}

}
