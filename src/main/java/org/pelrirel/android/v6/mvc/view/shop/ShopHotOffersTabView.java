/*
 * Shop tab with two sub-tabs, hot offers and popular items, switched by buttons added on the first
 * initUI. Each switch highlights its button, records currentTab (0 hot, 1 popular) and loads that
 * list from the model into the shared adapter. updateUI keeps the current sub-tab. Leaving the tab
 * resets currentTab to -1, so the next update picks a sub-tab again.
 */
package org.pelrirel.android.v6.mvc.view.shop;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.shop.ShopHotEntity;
import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;

public class ShopHotOffersTabView extends ShopAbstractTabView<ShopHotEntity>
        implements View.OnClickListener {

    private static final String HOT = "hot";
    private static final String POPULAR = "popular";
    private View hotView;
    private View popularView;
    /**
     * -1 means no sub-tab has been chosen yet.
     */
    private int currentTab = -1;

    @Override
    protected void initUI(final View view) {
        super.initUI(view);
        // Buttons are added only once; when the holder already has children, hotView and
        // popularView keep their earlier values.
        if (subTabsHolder.getChildCount() == 0) {
            hotView = addSubtabButton(HOT, R.drawable.hot_offer, this);
            popularView = addSubtabButton(POPULAR, R.drawable.most_popular, this);
        }
    }

    @Override
    protected void updateUI() {
        if (currentTab == 0) {
            changeToHotTab();
        } else if (currentTab == 1) {
            changeToPopularTab();
        } else {
            // With nothing chosen, hot wins if it is non-empty, then popular if non-empty;
            // otherwise hot is shown even when empty, which shows the empty view.
            if (model.getHot() != null && model.getHot().length > 0) {
                changeToHotTab();
            } else if (model.getPopular() != null && model.getPopular().length > 0) {
                changeToPopularTab();
            } else {
                changeToHotTab();
            }
        }

    }

    @Override
    public void onClick(final View v) {
        String tag = (String) v.getTag();

        switch (tag) {
            case HOT:
                changeToHotTab();
                break;
            case POPULAR:
                changeToPopularTab();
                break;
        }
    }

    private void changeToPopularTab() {
        popularView.setBackgroundResource(R.drawable.choose_level_clicked);
        hotView.setBackgroundResource(R.drawable.dummy);
        currentTab = 1;
        adapter.setShopItems(model.getPopular());
    }

    private void changeToHotTab() {
        hotView.setBackgroundResource(R.drawable.choose_level_clicked);
        popularView.setBackgroundResource(R.drawable.dummy);
        currentTab = 0;
        adapter.setShopItems(model.getHot());
    }

    @Override
    public void onBuyClickListener(final ShopItem shopItem, final int multiplier,
            final int price) {
        // Compares the balance with the price passed from the row. With enough diamonds, hot buys
        // by offer id and popular by type, multiplier and quantity; when currentTab is -1 no buy
        // call is made.
        if (model.getAvailableDiamonds() >= price) {
            switch (currentTab) {
                case 0:
                    controller.buyHotItem(shopItem.getOfferId());
                    break;
                case 1:
                    controller.buyPopularItem(shopItem.getType(), multiplier,
                            shopItem.getItemQuantity());
            }
        } else {
            showNotEnoughDiamondsDialog(model.getAvailableDiamonds(), price);
        }
    }

    @Override
    public void onTabWillBeChanged(final Bundle params,
            final IOTab<? extends Serializable, ? extends IOController> targetTab) {
        super.onTabWillBeChanged(params, targetTab);
        // reset values
        currentTab = -1;
    }
}
