/*
 * Shows the tavern's old tickets as a paged list inside a dialog. updateUI replaces the list with
 * the tickets in the current model and resets paging to page 0. loadPage asks the controller for
 * another page. updateReceived appends the returned tickets, copies their last-page flag onto the
 * model and refreshes the list. Tapping a winning ticket blocks the screen and opens the
 * inventory.
 */
package org.pelrirel.android.v6.mvc.view.tavern;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.ITickets;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernOldTicketsEntity;

/**
 * The tab view with old tickets from tavern
 */

public class TavernOldTicketsTabVIew extends
        TavernBaseTicketsView<TavernOldTicketsEntity> {

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.pelrirel.android.v6.mvc.view.tavern.TavernBaseTicketsView#getItems
     * ()
     */
    @Override
    protected ITickets[] getItems() {
        return items.toArray(new TavernOldTicketsEntity.OldTicketsItem[items.size()]);
    }
    
    /* (non-Javadoc)
     * @see org.pelrirel.android.v6.mvc.view.tavern.TavernBaseTicketsView#isLastPage()
     */
    @Override
    protected boolean isLastPage() {
        // Without a model the list is reported as being on its last page.
        return model == null ? true : model.getIsLastPage();
    }

    @Override
    public void initUI(View view) {
        super.initUI(view);
        setItemsEnabled(true);
    }

    @Override
    protected void updateUI() {
        // The list is cleared first so the model's tickets replace what was shown instead of being
        // appended. Unlike isLastPage, this code needs a non-null model.
        items.clear();
        TavernOldTicketsEntity.OldTicketsItem[] itemsArr = model.getOldTickets();
        addItems(itemsArr);
        // pageItemCounts holds the total number of tickets loaded so far, not the size of one
        // page.
        pageItemCounts = items.size();
        currentPage = 0;
        super.updateUI();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.pelrirel.android.v6.mvc.view.tavern.TavernBaseTicketsView#loadPage
     * (int)
     */
    @Override
    protected void loadPage(int page) {
        controller.loadOldTicketsPage(page);
    }

    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(
            Object update, Bundle param) {
        hideLoadingDialog();
        showMessagesAndErros((BaseEntity) update);
        // Any other update only hides the loading dialog and shows its messages, which already ran
        // above for every update.
        if (update instanceof TavernOldTicketsEntity) {
            TavernOldTicketsEntity result = (TavernOldTicketsEntity) update;
            TavernOldTicketsEntity.OldTicketsItem[] newItemsArr = result.getOldTickets();
            // New tickets are appended. For example, 20 loaded tickets plus a page of 20 gives a
            // pageItemCounts of 40.
            addItems(newItemsArr);
            pageItemCounts = items.size();
            boolean isLast = result.getIsLastPage();
            if (model != null) {
                model.setIsLastPage(isLast);
            }
            refreshListView();
        }
    }

    @Override
    protected void dispatchListItemClick(View v, int position, ITickets item) {
        super.dispatchListItemClick(v, position, item);
        // Tapping a ticket that did not win gets only the base click handling.
        if (item.getIsWinning()) {
            blockScreen();
            controller.openInventory();
        }
    }

    @Override
    protected boolean isDialog() {
        return true;
    }
}
