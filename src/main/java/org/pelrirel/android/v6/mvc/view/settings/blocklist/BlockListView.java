/*
 * Fills each block-list row with a blocked player's name and a remove button, drawing rows from
 * the model's players array. A tap on remove plays the button sound and passes that row's player
 * id to the controller to delete the block. The list cannot be swiped, and an empty-list message
 * shows when no players are blocked.
 */
package org.pelrirel.android.v6.mvc.view.settings.blocklist;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.settings.blocklist.BlockListController;
import org.pelrirel.android.v6.mvc.entity.settings.blocklist.BlockListEntity;
import org.pelrirel.android.v6.mvc.view.AbstractListView;

public class BlockListView extends AbstractListView<BlockListEntity, BlockListController, BlockListEntity.PlayersItem> {

    @Override
    protected void prepareItem(View rowView, int position, final BlockListEntity.PlayersItem item) {
        prepareBlockedPlayerName(rowView, item);
        prepareRemoveButton(rowView, item);
    }

    private void prepareRemoveButton(View rowView, final BlockListEntity.PlayersItem item) {
        Button deleteWarButton = (Button) rowView.findViewById(R.id.block_list_button);
        String removeLabel = getRealString(R.string.remove);
        deleteWarButton.setText(removeLabel);
        // The listener captures the row's own item, so a recycled row is rebound here each time it
        // is prepared and never deletes a stale player.
        deleteWarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playButtonSound();
                final int id = item.getPlayerId();
                controller.deleteBlockedPlayer(id);
            }
        });
    }

    private void prepareBlockedPlayerName(View rowView, final BlockListEntity.PlayersItem item) {
        TextView blockedPlayerName = (TextView) rowView.findViewById(R.id.block_list_name);
        String itemText = item.getPlayerName();
        blockedPlayerName.setText(itemText);
    }

    @Override
    protected BlockListEntity.PlayersItem[] getItems() {
        // The list adapter reads its rows from this array, so an empty array shows the empty-list
        // message.
        return model.getPlayers();
    }

    @Override
    protected int getListItemViewLayoutId(int layoutType) {
        return R.layout.list_item_block_list;
    }

    @Override
    protected boolean isSwipable() {
        return false;
    }

    @Override
    protected String getTitle() {
        return getRealString(R.string.block_list);
    }

    @Override
    protected String getEmptyListMsg() {
        return getRealString(R.string.block_list_no_ignored_players);
    }
}
