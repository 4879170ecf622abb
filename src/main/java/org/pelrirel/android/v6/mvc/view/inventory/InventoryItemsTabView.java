/*
 * Builds the imperial items tab. createViews makes one tile per item, with its loaded image, a
 * count badge and an optional quantity text, and gives each tile its own click listener bound to
 * that item. A click blocks the screen and opens an ItemDialog for the item; the close listener
 * registered on the dialog unblocks the screen again. The dialog's positive button hands off to
 * the controller: an imperial token starts creating a great man, and every other item type opens
 * the shop.
 */
package org.pelrirel.android.v6.mvc.view.inventory;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.controller.inventory.InventoryItemsController;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryItemsTabEntity;
import org.pelrirel.android.v6.mvc.view.shop.ItemDialog;

public class InventoryItemsTabView extends
        AbstractInventoryTabView<InventoryItemsTabEntity, InventoryItemsController> {

    /**
     * Fragment tag under which the item dialog is shown.
     */
    public static final String DIALOG_TAG_ITEM = "dialog_tag_item";

    @Override
    public boolean isSwipable() {
        return false;
    }

    @Override
    protected List<View> createViews(InventoryItemsTabEntity model,
                                     LayoutInflater inflater) {
        ImperialItem[] items = model.getItems();
        // Returns null rather than an empty list when there are no items.
        if (items == null || items.length == 0) {
            return null;
        }
        List<View> views = new LinkedList<View>();
        for (int position = 0; position < items.length; position++) {
            ImperialItem item = items[position];
            View convertView = inflater.inflate(R.layout.grid_item_inventory_items, null);
            convertView.setTag("inventory_view");

            URLImageView image = (URLImageView) convertView.findViewById(R.id.item_inventory_items_image);
            image.load(item.getImage(), getActivity(), true);

            // Unlike the chest tab, a count of 1 already shows the badge; only a count of 0 leaves
            // it hidden.
            if (item.getItemCount() > 0) {
                TextView badgeTv = (TextView) convertView.findViewById(R.id.item_inventory_items_badge);
                badgeTv.setVisibility(View.VISIBLE);
                String itemCountText = String.valueOf(item.getItemCount());
                badgeTv.setText(itemCountText);
            }
            // The time text appears only when the item has a quantity string.
            if (item.getQuantityVisual() != null) {
                TextView timeTv = (TextView) convertView.findViewById(R.id.item_inventory_items_tv_time);
                timeTv.setVisibility(View.VISIBLE);
                timeTv.setText(item.getQuantityVisual());
            }
            convertView.setOnClickListener(getOnItemClickListener(item));
            views.add(convertView);
        }
        return views;
    }

    private View.OnClickListener getOnItemClickListener(final ImperialItem item) {
        // A null item gets a null listener, so the tile stays unclickable.
        if (item == null) {
            return null;
        }
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen is blocked before the dialog shows; the matching unblockScreen sits
                // in the close listener registered below, which keeps the two paired.
                blockScreen();
                ItemDialog dialog = ItemDialog.getInstnace(item, 0);
                dialog.setListener(new BaseDialog.DialogListener() {
                    @Override
                    public void onClick(BaseDialog dialog, Bundle resultBundle, int which) {
                        switch (which) {
                            case BaseDialog.BUTTON_POSITIVE:
                                // Only the positive button triggers a controller action; every
                                // other button does nothing in this listener.
                                if(item.getType() == ItemDialog.IMPERIAL_TOKEN){
                                    controller.loadCreateGreatMan();
                                }
                                else{
                                    controller.openShop();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });

                dialog.registerOnCloseListener(new BaseDialog.OnDialogClosedListener() {
                    @Override
                    public void onClose(DialogInterface dialog) {
                        unblockScreen();
                    }
                });

                dialog.show(InventoryItemsTabView.this.getFragmentManager(), DIALOG_TAG_ITEM);
            }
        };
    }

    @Override
    protected int getEmptyText() {
        return R.string.grid_imperial_items_empty;
    }

    @Override
    protected int getDescription() {
        return R.string.grid_imperial_items_description;
    }
}
