/*
 * Shop tab with three sub-tabs, battle, great people and other, whose contents are fetched from
 * the controller one sub-tab at a time. A button tap only asks loadRegularSubtab for the tagged
 * sub-tab. The highlight, currentTab and list change when updateReceived gets a ShopRegularEntity
 * together with the request's subtab extra. Purchases turn currentTab back into the sub-tab name
 * for buyRegularItem.
 */
package org.pelrirel.android.v6.mvc.view.shop;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;
import org.pelrirel.android.v6.mvc.entity.shop.ShopRegularEntity;

public class ShopRegularOffersTabView extends ShopAbstractTabView<ShopRegularEntity>
        implements View.OnClickListener {

    private View battleView;
    private View greatPersonView;
    private View otherView;
    /**
     * 0 is battle, 1 great_people and 2 other; the default 0 matches the battle button that initUI
     * highlights.
     */
    private int currentTab;

    @Override
    protected void initUI(final View view) {
        super.initUI(view);
        // Buttons are added only once, with battle highlighted from the start.
        if (subTabsHolder.getChildCount() == 0) {
            battleView = addSubtabButton("battle", R.drawable.shop_attack, this);
            battleView.setBackgroundResource(R.drawable.choose_level_clicked);
            greatPersonView = addSubtabButton("great_people", R.drawable.great_person_boost, this);
            otherView = addSubtabButton("other", R.drawable.other, this);
        }
    }

    @Override
    protected void updateUI() {
        // Shows whatever the current model holds, which is the list of the last loaded sub-tab.
        adapter.setShopItems(model.getRegular());
    }

    @Override
    public void onClick(final View v) {
        String tag = (String) v.getTag();

        controller.loadRegularSubtab(tag);
    }

    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(final Object entity,
            final Bundle requestExtras) {
        super.updateReceived(entity, requestExtras);
        if (entity instanceof ShopRegularEntity) {
            // A missing extra reads as "", which matches no branch: the highlight and currentTab
            // stay as they were, but the model and list are still replaced.
            String subtab = requestExtras.getString("subtab", "");
            if (subtab.equals("battle")) {
                currentTab = 0;
                battleView.setBackgroundResource(R.drawable.choose_level_clicked);
                greatPersonView.setBackgroundResource(R.drawable.dummy);
                otherView.setBackgroundResource(R.drawable.dummy);
            } else if (subtab.equals("great_people")) {
                currentTab = 1;
                battleView.setBackgroundResource(R.drawable.dummy);
                greatPersonView.setBackgroundResource(R.drawable.choose_level_clicked);
                otherView.setBackgroundResource(R.drawable.dummy);
            } else if (subtab.equals("other")) {
                currentTab = 2;
                battleView.setBackgroundResource(R.drawable.dummy);
                greatPersonView.setBackgroundResource(R.drawable.dummy);
                otherView.setBackgroundResource(R.drawable.choose_level_clicked);
            }
            model = (ShopRegularEntity) entity;
            adapter.setShopItems(model.getRegular());
        }

    }

    @Override
    public void onBuyClickListener(final ShopItem shopItem, final int multiplier,
            final int price) {
        // With enough diamonds, the buy is sent with the sub-tab name; otherwise the dialog shows
        // the balance and the price.
        if (model.getAvailableDiamonds() >= price) {
            String subtab = getSubtabName(currentTab);
            controller.buyRegularItem(subtab, shopItem.getType(), multiplier,
                    shopItem.getItemQuantity());
        } else {
            showNotEnoughDiamondsDialog(model.getAvailableDiamonds(), price);
        }
    }

    /**
     * Reverses the mapping set in updateReceived; any other value gives an empty name.
     */
    private static String getSubtabName(final int currentTab) {
        String subtab = "";
        switch (currentTab) {
            case 0:
                subtab = "battle";
                break;
            case 1:
                subtab = "great_people";
                break;
            case 2:
                subtab = "other";
                break;
        }
        return subtab;
    }
}
