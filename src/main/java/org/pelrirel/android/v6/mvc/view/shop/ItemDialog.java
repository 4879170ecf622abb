/*
 * Builds a dialog that shows one inventory item's image, count, name and description. It also says
 * whether the player already holds enough of the item for a target count. getInstnace sets up the
 * dialog's arguments, then stores the item and target count that initView reads. A quick-buy
 * button with a diamond price appears only when quick buy was enabled and the item is marketable.
 * For imperial tokens the positive button is relabelled as a use action.
 */
package org.pelrirel.android.v6.mvc.view.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class ItemDialog extends BaseDialog {

    public static final int IMPERIAL_TOKEN = 27;
    public static String TAG = "item_dialog_tag";
    /**
     * Sentinel for targetItems meaning no target count exists, which shows the no-items-available
     * message.
     */
    public static int NONE = -1;
    private boolean hasQuickBuy;
    private ImperialItem item;
    private int targetItems;

    public static ItemDialog getInstnace(ImperialItem item, int targetItems) {
        Bundle args = new Bundle();
        // Because && binds tighter than ||, this reads as "has shop, or a held token": the shop
        // positive button is added when a shop exists, or when the item is an imperial token with
        // a count above zero.
        if (PelriRelV6App.isHasShop() || item.getItemCount() > 0 && item.getType() == IMPERIAL_TOKEN) {
            args.putInt("positive_bnt_txt_id", org.pelrirel.android.v6.R.string.shop);
            args.putBoolean("positive_bnt", true);
        }
        args.putInt("title_txt_id", R.string.tab_title_inventory_items);
        args.putInt("layout_r_id", R.layout.shop_dialog_item);
        ItemDialog instance = DialogFactory.createDialog(ItemDialog.class, args);
        // initView reads item and targetItems, so both are stored on the new instance right after
        // it is created.
        instance.setItem(item);
        instance.setTargetItems(targetItems);
        return instance;
    }

    /**
     * initView reads this flag when it builds the view, so it must be set before then for the buy
     * button to appear.
     */
    public void setHasQuickBuy(boolean hasQuickBuy) {
        this.hasQuickBuy = hasQuickBuy;
    }

    private void setItem(ImperialItem item) {
        this.item = item;
    }

    private void setTargetItems(int targetItems) {
        this.targetItems = targetItems;
    }

    @Override
    protected void initView(View dialogView) {
        super.initView(dialogView);

        int imageSize = getResources().getDimensionPixelSize(org.pelrirel.android.v6.R.dimen.dp70);

        TextView noItems = (TextView) dialogView.findViewById(R.id.no_items_message);

        if (targetItems == NONE) {
            noItems.setText(org.pelrirel.android.v6.R.string.no_items_available);
            noItems.setVisibility(View.VISIBLE);
        } else if (targetItems <= item.getItemCount()) {
            noItems.setVisibility(View.GONE);
        } else {
            // Shows how many are still missing; for example a target of 5 with 2 held gives 3.
            int neededCount = targetItems - item.getItemCount();
            String moreItems = getString(org.pelrirel.android.v6.R.string.more_items_needed, neededCount);
            noItems.setText(moreItems);
            noItems.setVisibility(View.VISIBLE);
        }

        URLImageView imageView = (URLImageView) dialogView.findViewById(R.id.item_img);
        imageView.load(item.getImage(), imageSize, imageSize, getContext(), true);

        TextView itemCount = (TextView) dialogView.findViewById(R.id.item_count);
        int count = item.getItemCount();
        itemCount.setText(String.valueOf(count));

        TextView quantityVisual = (TextView) dialogView.findViewById(R.id.quantity_visual);
        // A null or empty quantity label hides its view instead of showing blank text.
        if (item.getQuantityVisual() != null && !item.getQuantityVisual().equals("")) {
            quantityVisual.setText(item.getQuantityVisual());
        } else {
            quantityVisual.setVisibility(View.GONE);
        }

        TextView itemTitle = (TextView) dialogView.findViewById(R.id.item_title);
        itemTitle.setText(item.getName());

        TextView itemDesc = (TextView) dialogView.findViewById(R.id.item_desc);
        itemDesc.setText(item.getDescription());

        IOButton useButton = (IOButton) dialogView.findViewById(R.id.use_button);
        // The use button is always hidden in this dialog; using a token goes through the positive
        // button instead.
        useButton.setVisibility(View.GONE);

        if (hasQuickBuy && item.isMarketable()) {
            IOButton buyButton = (IOButton) dialogView.findViewById(R.id.buy_button);
            buyButton.setVisibility(View.VISIBLE);
            // The dialog itself handles the buy click.
            buyButton.setOnClickListener(this);
            TextView priceTv = (TextView) dialogView.findViewById(R.id.price);
            priceTv.setVisibility(View.VISIBLE);
            priceTv.setText(String.valueOf(item.getDiamondsCost()));
        }

        // Token items get a green positive button labelled as a use action in place of the shop
        // label.
        if (item.getType() == IMPERIAL_TOKEN) {
            // 111 is the id of the dialog's positive button
            IOButton positive = (IOButton) dialogView.findViewById(BUTTON_POSITIVE);
            positive.setBackgroundResource(R.drawable.button_green_selector);
            positive.setText(R.string.label_btn_use);
        }
    }
}
