/*
 * Merchant tab for stone. The resource is set before super.initUI, which reads it for the icon.
 */
package org.pelrirel.android.v6.mvc.view.market;

import android.view.View;

public class MerchantStoneView extends MerchantAbstractView {
    @Override
    public void initUI(View view) {
        setResource(MarketSellAbstractView.STONE);
        super.initUI(view);
    }
}
