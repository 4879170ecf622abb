/*
 * Shows the player's imperial items in a scrollable list dialog and reports choices through
 * OnImperialItemUsedListener. newInstance sets the title and layout, adds a neutral shop button
 * only when the app has a shop, and keeps the items and listener in fields rather than in the
 * arguments. initView fills the list and shows an empty-state message unless some item has a count
 * above zero; updateList later swaps in new items with the same check. Each row offers to use an
 * owned item, to buy a marketable one for diamonds, or no action.
 */
package org.pelrirel.android.v6.mvc.view.inventory;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.OptimisedItemAdapter;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class UseImperialItemsDialog extends BaseDialog {

    private ListView listView;
    private View noItems;
    private View noItemsBgr;
    private ImperialItem[] items;

    /**
     * Receives shop, use and buy events; it may be null, and every call site checks it first.
     */
    private OnImperialItemUsedListener itemListener;

    /**
     * Defaults to false, so a buy click dismisses the dialog unless a caller turns this on.
     */
    private boolean shouldNotDissmissOnFastbuy;

    public static UseImperialItemsDialog newInstance(ImperialItem[] items,
                                                     OnImperialItemUsedListener itemUsedListener) {
        UseImperialItemsDialog instance = new UseImperialItemsDialog();
        Bundle args = new Bundle();
        args.putInt("title_txt_id", R.string.label_imperial_items);
        args.putInt("layout_r_id_scrollable", R.layout.dialog_use_items);
        if (PelriRelV6App.isHasShop()) {
            args.putBoolean("neutral_btn", true);
            args.putInt("neutral_btn_txt_id", R.string.shop);
        }
        instance.setArguments(args);
        instance.items = items;
        instance.itemListener = itemUsedListener;
        return instance;
    }

    public void setListener(OnImperialItemUsedListener itemUsedListener) {
        this.itemListener = itemUsedListener;
    }

    public void setShouldNotDissmissOnFastbuy(boolean shouldNotDissmissOnFastbuy) {
        this.shouldNotDissmissOnFastbuy = shouldNotDissmissOnFastbuy;
    }

    public void updateList(ImperialItem[] items) {
        // A null array is ignored and the current list stays. This method must run after initView,
        // which assigns listView, noItems and noItemsBgr.
        if (items != null) {
            this.items = items;
            listView.setAdapter(new ImperialItemAdapter(getContext(), items));

            // The empty-state message is shown first and hidden at the first item with a count
            // above zero; counts {0, 0, 2} hide it at the third item, while all zeros keep it.
            noItems.setVisibility(View.VISIBLE);
            noItemsBgr.setVisibility(View.VISIBLE);
            for (ImperialItem imperialItem : items) {
                if (imperialItem.getItemCount() > 0) {
                    noItems.setVisibility(View.GONE);
                    noItemsBgr.setVisibility(View.GONE);
                    break;
                }
            }

        }
    }

    @Override
    protected void initView(View dialogView) {
        listView = (ListView) dialogView.findViewById(R.id.dialog_use_item_lv);
        if (items == null) {
            // An empty array lets the adapter and the loop below run without null checks.
            items = new ImperialItem[0];
        }
        listView.setAdapter(new ImperialItemAdapter(getContext(), items));
        noItems = dialogView.findViewById(R.id.no_items_message);
        noItemsBgr = dialogView.findViewById(R.id.no_items_message_bgr);
        noItems.setVisibility(View.VISIBLE);
        noItemsBgr.setVisibility(View.VISIBLE);
        // items is set by newInstance or updateList; a recreated dialog starts with an empty list.
        for (ImperialItem imperialItem : items) {
            if (imperialItem.getItemCount() > 0) {
                noItems.setVisibility(View.GONE);
                noItemsBgr.setVisibility(View.GONE);
                break;
            }
        }
        // 113 is the id of the dialog's neutral button
        Button neutrallBtn = (Button)dialogView.findViewById(BUTTON_NEUTRAL);
        // The button is absent when newInstance added no neutral button, which is why the null
        // check is needed.
        if (neutrallBtn != null){
            dialogView.findViewById(BUTTON_NEUTRAL).setBackgroundResource(R.drawable.button_default_selector);
        }
    }

    @Override
    public void onClick(View v) {
        // After the base handling, every click that reaches this handler also notifies onShop.
        super.onClick(v);
        if (itemListener != null) {
            itemListener.onShop();
        }
    }

    private class ImperialItemAdapter extends OptimisedItemAdapter<ImperialItem> {

        public ImperialItemAdapter(android.content.Context context, ImperialItem[] items) {
            super(context, items);
        }

        @Override
        protected int getItemViewLayoutId(int itemViewType) {
            return R.layout.component_imperial_item_description;
        }

        @Override
        protected void updateView(View itemView, final ImperialItem item, int itemViewType, int position, ViewGroup parent) {
            URLImageView iv = (URLImageView) getChild(itemView, R.id.item_img);
            // The placeholder is also the failure image, and it stays shown when the item has no
            // image URL.
            iv.setImageResourceId(R.drawable.dummy);
            iv.setFailedImage(R.drawable.dummy);
            if (item.getImage() != null) {
                // The image is loaded as a square of the dp70 dimension, in pixels.
                final int imageSize = UseImperialItemsDialog.this.getResources().getDimensionPixelSize(R.dimen.dp70);
                iv.load(item.getImage(), imageSize, imageSize, UseImperialItemsDialog.this.getContext(), true);
            }
            Button boostBtn = (Button) getChild(itemView, R.id.imperial_item_description_btn_boost);
            TextView priceTv = (TextView) getChild(itemView, R.id.price);
            // A row has three states: owned (count above 0) shows a green boost button and no
            // price; not owned but marketable shows a buy button with the diamond cost; otherwise
            // both views are hidden.
            if (item.getItemCount() > 0) {
                priceTv.setVisibility(View.GONE);
                boostBtn.setBackgroundResource(R.drawable.button_green_selector);
                boostBtn.setText(R.string.btn_boost);
                boostBtn.setVisibility(View.VISIBLE);
                boostBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the listener hears about the use.
                        dismiss();
                        if (itemListener != null) {
                            itemListener.onImperialItemUsed(item);
                        }
                    }
                });
            } else {
                if (item.isMarketable()) {
                    boostBtn.setBackgroundResource(R.drawable.button_diamonds_selector_small);
                    boostBtn.setVisibility(View.VISIBLE);
                    boostBtn.setText(R.string.buy);
                    boostBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When shouldNotDissmissOnFastbuy is set, the dialog stays open during
                            // the buy, and the caller can refresh it through updateList.
                            if (!shouldNotDissmissOnFastbuy) {
                                dismiss();
                            }
                            if (itemListener != null) {
                                itemListener.onFastBuy(item);
                            }
                        }
                    });
                    priceTv.setVisibility(View.VISIBLE);
                    priceTv.setText(String.valueOf(item.getDiamondsCost()));
                } else {
                    boostBtn.setVisibility(View.GONE);
                    priceTv.setVisibility(View.GONE);
                }
            }
            TextView quantityTv = (TextView) getChild(itemView, R.id.quantity_visual);
            if (item.getQuantityVisual() == null) {
                // INVISIBLE rather than GONE keeps the space of the quantity text in the row.
                quantityTv.setVisibility(View.INVISIBLE);
            } else {
                quantityTv.setVisibility(View.VISIBLE);
                quantityTv.setText(item.getQuantityVisual());
            }
            TextView countBadgeTv = (TextView) getChild(itemView, R.id.item_count);
            // The count is always written, including 0.
            String text = String.valueOf(item.getItemCount());
            countBadgeTv.setText(text);
            TextView headingTv = (TextView) getChild(itemView, R.id.imperial_item_description_tv_heading);
            headingTv.setText(item.getName());
            TextView descriptionTv = (TextView) getChild(itemView, R.id.imperial_item_description_tv_description);
            descriptionTv.setText(item.getDescription());
        }
    }

    /**
     * Callbacks: onShop for clicks passed to the dialog's onClick, onImperialItemUsed for the
     * boost button on an owned item, and onFastBuy for the buy button on a marketable one.
     */
    public interface OnImperialItemUsedListener {
        void onShop();

        void onImperialItemUsed(ImperialItem item);

        void onFastBuy(ImperialItem item);
    }
}
