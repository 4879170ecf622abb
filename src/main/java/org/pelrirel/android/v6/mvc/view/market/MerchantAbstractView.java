/*
 * Loads the merchant's offer into a slider and its labels, then sells either at the offer's price
 * or by spending the first imperial item. The model's Resource gives the slider maximum and the
 * unit price, and valueChanged multiplies the slider value by that price for the receive label.
 * Both sell paths send the same ResourceInstant. A missing item leads either to the shop or to a
 * quick buy, and a flag makes the next onResume reload the tab after a visit to the shop.
 */
package org.pelrirel.android.v6.mvc.view.market;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.controller.market.MerchantController;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.market.MerchantEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.shop.ItemDialog;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.NumberUtils;

/**
 * Base tab for selling one resource to the imperial merchant, at once and at his price; subclasses
 * pick the resource through setResource before initUI runs. Like MarketSellAbstractView, an owned
 * item sells without diamonds and a missing one opens the item dialog.
 */
public abstract class MerchantAbstractView extends TabView<MerchantEntity, MerchantController>
        implements CustomSlider.OnSliderValueChangedListener {

    /**
     * The resource type code goes into every request and picks the icon beside the maximum amount.
     * It stays 0 until a subclass calls setResource.
     */
    private int resource;
    private CustomSlider slider;
    private TextView maxAmount;
    private TextView price;
    private TextView receive;
    private Button instant;
    private TextView useItemCount;
    private URLImageView useItemImage;
    private LinearLayout itemsHolder;
    /**
     * Set only when the item dialog's positive button opens the shop. Both onResume and updateUI
     * clear it, so a model that arrives first cancels the pending reload.
     */
    private boolean shouldUpdateOnResume;

    /**
     * One listener serves both buttons. The instant button is matched by its id, and any other
     * view, which initUI wires only for use_item, takes the item path.
     */
    private AbstractView<MerchantEntity, MerchantController>.AbstractOnClickListener listener = new AbstractOnClickListener() {
        @Override
        protected void onClickInternal(View v) {
            if (v.getId() == R.id.instant) {
                controller.instantSell(createRequest());
            } else {
                onUseItemClicked();
            }
        }
    };

    /**
     * Must run after setResource, because the icon of the maximum amount label is looked up from
     * resource here.
     */
    @Override
    public void initUI(View view) {
        slider = (CustomSlider) view.findViewById(R.id.sell_res_slider);
        slider.setInputInfoText(getRealString(R.string.market_sell_amount));
        slider.setOnSliderValueChangedListener(this);
        maxAmount = (TextView) view.findViewById(R.id.right_aligned_text_view);
        maxAmount.setCompoundDrawablesWithIntrinsicBounds(0, 0, MarketSellAbstractView.getImg(resource), 0);
        price = (TextView) view.findViewById(R.id.earning_per_imperial_sell);
        receive = (TextView) view.findViewById(R.id.you_receive);
        instant = (Button) view.findViewById(R.id.instant);
        instant.setOnClickListener(listener);
        useItemCount = (TextView) view.findViewById(R.id.item_count);
        view.findViewById(R.id.use_item).setOnClickListener(listener);
        useItemImage = (URLImageView) view.findViewById(R.id.item_img);
        itemsHolder = (LinearLayout) view.findViewById(R.id.items_holder);
    }

    @Override
    public boolean isSwipable() {
        return true;
    }

    @Override
    protected void updateUI() {
        shouldUpdateOnResume = false;
        MerchantEntity.Resource offer = model.getResource();
        // With no offer, the slider maximum becomes 0, the price shows 0 and valueChanged shows 0
        // received.
        int max = offer != null ? offer.getMaxAmount() : 0;
        slider.setMaxValue(max);
        maxAmount.setText(NumberUtils.formatNumberWithSpaces(max));
        price.setText(offer != null ? String.valueOf(offer.getPrice()) : "0");
        // Called directly so that the receive label follows the new price even when the slider
        // value did not move.
        valueChanged(slider.getValue());
        // Nothing is sold from a holding under attack.
        instant.setEnabled(!model.getIsUnderAttack());
        ImperialItem[] items = model.getImperialItem();
        // Only the first item is shown and used. The item row stays hidden when the array is null
        // or empty, or when the holding is under attack.
        if (items != null && items.length > 0 && !model.getIsUnderAttack()) {
            itemsHolder.setVisibility(View.VISIBLE);
            useItemCount.setText(String.valueOf(items[0].getItemCount()));
            int size = getResources().getDimensionPixelSize(R.dimen.dp40);
            useItemImage.load(items[0].getImage(), size, size, getContext(), true);
        } else {
            itemsHolder.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a visit to the shop the tab reloads once, so that items bought there show.
        if (shouldUpdateOnResume) {
            shouldUpdateOnResume = false;
            controller.refresh(resource);
        }
    }

    @Override
    public void valueChanged(int newValue) {
        // A null model or offer gives a unit price of 0, so the label shows 0.
        MerchantEntity.Resource offer = model != null ? model.getResource() : null;
        double unitPrice = offer != null ? offer.getPrice() : 0d;
        // The cast truncates toward zero. For example, 1,500 units at 0.25 give 375, and 7 units
        // at 0.5 give 3.5, shown as 3.
        receive.setText(NumberUtils.formatNumberWithSpaces((long) (newValue * unitPrice)));
    }

    /**
     * Carries only the slider amount and this tab's resource code. The price is not sent.
     */
    private ResourceInstant createRequest() {
        ResourceInstant request = new ResourceInstant();
        request.setAmount(slider.getValue());
        request.setType(resource);
        return request;
    }

    private void onUseItemClicked() {
        // Takes element 0, as updateUI does. If the player holds that item, it sells at once; if
        // not, the item is offered for purchase.
        ImperialItem imperialItem = model.getImperialItem()[0];
        if (imperialItem.getItemCount() > 0) {
            controller.instantSellByItem(createRequest());
        } else {
            showItemsDialog(imperialItem);
        }
    }

    private void showItemsDialog(final ImperialItem imperialItem) {
        ItemDialog dialog = ItemDialog.getInstnace(imperialItem, ItemDialog.NONE);
        dialog.setHasQuickBuy(true);
        dialog.setListener(new BaseDialog.DialogListener() {
            @Override
            public void onClick(BaseDialog dialog, Bundle resultBundle, int viewId) {
                if (viewId == BaseDialog.BUTTON_POSITIVE) {
                    // The flag is set before the shop opens, so returning to this tab triggers the
                    // refresh in onResume.
                    shouldUpdateOnResume = true;
                    controller.openShop();
                } else if (viewId == R.id.buy_button) {
                    dialog.dismiss();
                    // Diamonds are checked here, before the quick buy. With too few, the dialog
                    // showing the shortfall appears instead.
                    if (model.getAvailableDiamonds() >= imperialItem.getDiamondsCost()) {
                        ArrayList<Integer> allItemTypes = new ArrayList<Integer>();
                        // fastBuy receives the types of every imperial item in the model, not only
                        // the one being bought.
                        for (ImperialItem item : model.getImperialItem()) {
                            allItemTypes.add(item.getType());
                        }
                        controller.fastBuy(imperialItem.getType(), imperialItem.getItemQuantity(), allItemTypes, model);
                    } else {
                        showNotEnoughDiamondsDialog(model.getAvailableDiamonds(), imperialItem.getDiamondsCost());
                    }
                }
            }
        });
        dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
            @Override
            public void onClose(DialogInterface dialog) {
                unblockScreen();
            }
        });
        dialog.show(getFragmentManager(), ItemDialog.TAG);
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.view_merchant;
    }

    /**
     * Subclasses call this at the start of initUI. A later call changes the request type but not
     * the icon already set.
     */
    public void setResource(int resource) {
        this.resource = resource;
    }
}
