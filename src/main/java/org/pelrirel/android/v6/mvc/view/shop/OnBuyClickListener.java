/*
 * Callback taking a shop item, a count and a required count.
 */
package org.pelrirel.android.v6.mvc.view.shop;

import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;

public interface OnBuyClickListener {
    void onBuyClickListener(ShopItem item, int count, int requiredCount);
}
