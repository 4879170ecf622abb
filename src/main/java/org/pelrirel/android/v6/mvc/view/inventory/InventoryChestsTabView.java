/*
 * Builds the chest tab of the inventory and handles what the server sends back for it. createViews
 * turns each chest in the model into a grid tile with its icon, chains, front and back icons and a
 * count badge, and tags the chest image with its array index. Tapping a tile looks that index up
 * in the current model and opens a ChestDialog filled by getChestInfoArgs; the dialog's claim
 * button sends the chest id to the controller. Replies reach updateReceived only after initUI has
 * registered this view as the controller's update listener. updateReceived redraws on a fresh
 * inventory, reloads after a successful claim or after an error on any other reply, and otherwise
 * only unblocks the screen.
 */
package org.pelrirel.android.v6.mvc.view.inventory;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.inventory.InventoryController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ClaimedChestEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryChestTabEntity;
import org.pelrirel.android.v6.util.IconUtils;

public class InventoryChestsTabView extends
        AbstractInventoryTabView<InventoryChestTabEntity, InventoryController>
        implements GlobalMapController.OnUpdateReceivedListener, View.OnClickListener {

    /**
     * Fragment tag under which the chest dialog is shown.
     */
    private static final String CHEST_DIALOG_TAG = "chest_dialog";

    @Override
    public boolean isSwipable() {
        return false;
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.view_title_inventory);
    }

    @Override
    protected void initUI(View view) {
        super.initUI(view);
        // Set the update listener
        controller.setUpdateReceivedListener(this);
    }

    @Override
    protected List<View> createViews(InventoryChestTabEntity model,
                                     LayoutInflater inflater) {
        InventoryChestTabEntity.Chest[] chests = model.getChests();
        // Returns null rather than an empty list when the model has no chests.
        if (chests == null || chests.length == 0) {
            return null;
        }

        List<View> views = new ArrayList<View>();
        for (int position = 0; position < chests.length; position++) {
            InventoryChestTabEntity.Chest chest = chests[position];

            // inflate view and tag
            View convertView = inflater.inflate(
                    R.layout.grid_item_inventory_chest, null);
            convertView.setTag("inventory_view");

            // set icon
            ImageView chestImage = (ImageView) convertView
                    .findViewById(R.id.chest_item_img);
            int iconId = IconUtils.getClosedChestIcon(chest.getCategoryId());
            chestImage.setImageResource(iconId);
            // The array index is stored as an Integer tag so onClick can find the chest again in
            // model.getChests(); the lookup therefore uses whatever array the model holds at tap
            // time.
            chestImage.setTag(Integer.valueOf(position));
            chestImage.setOnClickListener(this);

            // show chains if chest cannot be opened
            if (!chest.getCanOpen()) {
                View chains = convertView.findViewById(R.id.chest_item_chains);
                chains.setVisibility(View.VISIBLE);
            }

            // set front icon if exist
            int chestIconType = chest.getIconType();
            // A type of 0 or less draws no front icon; type 3 takes its icon from the nomad camp
            // level, and every other positive type maps directly through getChestIcon.
            if (chestIconType > 0) {
                ImageView chestIconFront = (ImageView) convertView
                        .findViewById(R.id.chest_item_front_icon);
                int iconResId;
                if (chestIconType == 3) {
                    iconResId = IconUtils.getBarbarianIconWithLevel(chest.getNomadCampLevel());
                } else {
                    iconResId = IconUtils.getChestIcon(chestIconType);
                }
                int bonusHours = chest.getBonusHours();
                // For types 2, 6 and 7 with bonus hours, the icon becomes the background of a text
                // view that shows the hours, so bonusHours 12 draws "12" over the icon; with zero
                // hours, or for any other type, the plain image view shows the icon.
                if ((chestIconType == 2 || chestIconType == 6 || chestIconType == 7)
                        && bonusHours > 0) {
                    TextView tvFrontIcon = (TextView) convertView
                            .findViewById(R.id.chest_item_front_icon_tv);
                    tvFrontIcon.setBackgroundResource(iconResId);
                    tvFrontIcon.setText(String.valueOf(bonusHours));
                    tvFrontIcon.setVisibility(View.VISIBLE);
                } else {
                    chestIconFront.setImageResource(iconResId);
                    chestIconFront.setVisibility(View.VISIBLE);
                }
            }

            // set back icon if chest has population
            int bonusPopulation = chest.getPopulation();
            // Only the presence of population is marked on the tile; the amount itself is passed
            // to the dialog by getChestInfoArgs.
            if (bonusPopulation > 0) {
                ImageView chestIconBack = (ImageView) convertView
                        .findViewById(R.id.chest_item_icon_back);
                chestIconBack.setVisibility(View.VISIBLE);
            }

            // set badge if more than one
            TextView chestBadge = (TextView) convertView
                    .findViewById(R.id.chest_item_badge);
            int chestCount = chests[position].getCount();
            // A count of 1 or less leaves the badge untouched; a count of 3 shows "3".
            if (chestCount > 1) {
                String countStr = Integer.toString(chestCount);
                chestBadge.setText(countStr);
                chestBadge.setVisibility(View.VISIBLE);
            }
            views.add(convertView);
        }

        return views;
    }

    @Override
    protected int getEmptyText() {
        return R.string.view_hoard_empty_hint;
    }

    private void openChestDialog(final InventoryChestTabEntity.Chest chest) {
        // The value passed to claimChest is the chest's own id, not its category id.
        final int chestId = chest.getId();
        // The listener uses chestId captured when the dialog opens, not a chest looked up again on
        // click.
        BaseDialog.DialogListener listener = new BaseDialog.DialogListener() {

            @Override
            public void onClick(BaseDialog dialog,
                                Bundle resultBundle, int which) {
                // Only the claim button claims the chest; any other button just closes the dialog.
                switch (which) {
                    case ChestDialog.CHEST_CLAIM_BTN:
                        controller.claimChest(chestId);
                        dialog.dismiss();
                        break;
                    default:
                        dialog.dismiss();
                        break;
                }
            }
        };
        // The dialog's arguments are built before creation so DialogFactory can attach them
        // together with the listener.
        Bundle args = getChestInfoArgs(chest);
        ChestDialog chestDialog = (ChestDialog) DialogFactory.createDialog(
                ChestDialog.class, args, listener);
        FragmentManager fragmentManager = getFragmentManager();
        chestDialog.show(fragmentManager, CHEST_DIALOG_TAG);
    }

    /**
     * Packs everything the dialog shows into one bundle: the title and the open-chest icon are
     * derived from the category id, while count, description, population, the happiness and open
     * flags, and each resource amount are copied straight from the chest.
     */
    private Bundle getChestInfoArgs(InventoryChestTabEntity.Chest chest) {
        Bundle args = new Bundle();
        int categoryId = chest.getCategoryId();
        int iconId = IconUtils.getOpenChestIcon(categoryId);
        String title = getChestName(categoryId);
        args.putString("title_txt", title);
        args.putInt("layout_r_id", R.layout.dialog_chest_info);
        args.putInt("chest_count", chest.getCount());
        args.putString("chest_description", chest.getDescription());
        args.putInt("chest_icon", iconId);
        args.putInt("chest_population", chest.getPopulation());
        args.putBoolean("chest_max_happiness", chest.getMaxHappiness());
        args.putBoolean("can_open", chest.getCanOpen());
        InventoryChestTabEntity.Resource resources = chest.getResources();
        args.putInt("chest_wood", resources.getWood());
        args.putInt("chest_iron", resources.getIron());
        args.putInt("chest_stone", resources.getStone());
        args.putInt("chest_gold", resources.getGold());
        args.putInt("chest_archers", resources.getArchers());
        args.putInt("chest_spies", resources.getSpies());
        args.putInt("chest_carts", resources.getCarts());
        args.putInt("chest_premium", resources.getPremiumDays());
        return args;
    }

    private String getChestName(int categoryId) {
        // Only categories 1 to 5, 20 and 21 have names; any other id returns an empty title.
        String name = "";
        switch (categoryId) {
            case 1:
                name = getRealString(R.string.inventory_ordinary_chest);
                break;
            case 2:
                name = getRealString(R.string.inventory_unique_chest);
                break;
            case 3:
                name = getRealString(R.string.inventory_rare_chest);
                break;
            case 4:
                name = getRealString(R.string.inventory_epic_chest);
                break;
            case 5:
                name = getRealString(R.string.inventory_legendary_chest);
                break;
            case 20:
                name = getRealString(R.string.inventory_halloween_chest);
                break;
            case 21:
                name = getRealString(R.string.inventory_winter_chest);
                break;
        }
        return name;
    }

  @Override
    public <E extends Serializable, C extends IOController> void updateReceived(
            Object update, Bundle param) {
        // For every reply, the progress dialog is hidden and the messages are shown before the
        // code decides what to redraw.
        hideProgressDialog();
        BaseEntity baseEntity = (BaseEntity) update;
        showMessagesAndErros(baseEntity);

        if (hasError(baseEntity)) {
            // on errors do not update the screen, reload inventory instead; a failed reload only
            // releases the blocked screen
            if (update instanceof InventoryChestTabEntity) {
                unblockScreen();
                return;
            }
            controller.reloadInventory();
            return;
        }
        // A successful claim only starts a reload, and the grid is redrawn when an
        // InventoryChestTabEntity reply arrives; a failed claim falls through to the final else
        // and only unblocks the screen.
        if (update instanceof ClaimedChestEntity) {
            ClaimedChestEntity result = (ClaimedChestEntity) update;
            if (result.isSuccess()) {
                controller.reloadInventory();
                return;
            }
        }
        if (update instanceof InventoryChestTabEntity) {
            // update table with items
            update((InventoryChestTabEntity) update);
        } else {
            unblockScreen();
        }
    }

    // Click listener for chest item
    @Override
    public void onClick(View v) {
        // The click sound plays before the dialog opens.
        playButtonSound();
        // Unboxes the Integer tag set in createViews; a view carrying any other kind of tag would
        // throw a ClassCastException here.
        int position = (int) v.getTag();
        InventoryChestTabEntity.Chest chest = model.getChests()[position];
        openChestDialog(chest);
    }

    @Override
    protected int getDescription() {
        return R.string.inventory_information_msg;
    }

}
