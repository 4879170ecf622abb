/*
 * Starts tavern and lottery requests through async services and sends each result back in one of
 * three ways. Buying plain tickets and paging the current or old tickets pass the result to
 * updateListener, so the view in place is refreshed. Buying with an imperial item and reloading
 * the tavern wrap the result in a ViewAndModel for TavernTabHostView and pass it to
 * callback.onResult. Opening the inventory or the shop uses AsyncServiceCallbackForView, which
 * opens the named view with the loaded data. The shared callback and updateListener fields come
 * from AbstractController.
 */
package org.pelrirel.android.v6.mvc.controller.tavern;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.inventory.InventoryAsyncService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.service.tavern.TavernAsyncService;
import org.pelrirel.android.v6.mvc.view.inventory.InventoryChestsTabView;
import org.pelrirel.android.v6.mvc.view.shop.ShopTabHostView;
import org.pelrirel.android.v6.mvc.view.tavern.TavernTabHostView;

public class TavernController extends AbstractController {

    /**
     * Buy lottery tickets
     */
    public void buyTicket(int amount, int type) {
        // The result is delivered to updateListener, so the open tavern view is updated in place
        // and no new view is opened.
        TavernAsyncService service = AsyncServiceFactory.createAsyncService(TavernAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <e extends Serializable> void onServiceResult(e result) {
                        if (callback != null) {
                            updateListener.updateReceived(result, null);
                        }
                    }
                });
        // amount and type are passed to the service unchanged and are not checked here.
        service.buyTickets(amount, type);
    }

    /**
     * Buy lottery tickets using imperial item
     */
    public void buyTicketByImperialItem(ImperialItem imperialItem, int amount) {
        TavernAsyncService service = AsyncServiceFactory.createAsyncService(TavernAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {

                    @SuppressWarnings("unchecked")
                    @Override
                    public <e extends Serializable> void onServiceResult(e result) {
                        if (callback != null) {
                            // The unchecked cast always succeeds at runtime because generic types
                            // are erased. The result becomes the model of TavernTabHostView.
                            callback.onResult((ViewAndModel<e>) new ViewAndModel<Serializable>(
                                    TavernTabHostView.class, result));
                        }
                    }
                });
        // Unlike buyTicket, the result here is returned as a new model for the tavern tab host
        // view rather than through updateListener.
        service.buyTicketsByImperialItems(imperialItem, amount);
    }

    /**
     * Loads the buy tickets data again and shows it in {@link TavernTabHostView}.
     */
    public void reloadTavern() {
        // The service is used inline because only a single call is made on it. TAVERN_VERSION_NEW is
        // the same one TavernTabHostController and TavernHomeController pass to loadBuyTickets.
        AsyncServiceFactory.createAsyncService(TavernAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @SuppressWarnings("unchecked")
                    @Override
                    public <e extends Serializable> void onServiceResult(e result) {
                        if (callback != null) {
                            callback.onResult((ViewAndModel<e>) new ViewAndModel<Serializable>(
                                    TavernTabHostView.class, result));
                        }
                    }
                }).loadBuyTickets(TavernAsyncService.TAVERN_VERSION_NEW);
    }

    /**
     * Load current lottery tickets of the user.
     *
     * @param page - set 0 to load the first page.
     */
    public void loadCurrentTicketsPage(int page) {
        // Each page goes to updateListener, so the tickets tab can add to or refresh its list
        // without reopening. Page 0 is the page TavernTabHostController loads when the tab is
        // opened.
        TavernAsyncService service = AsyncServiceFactory.createAsyncService(TavernAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <e extends Serializable> void onServiceResult(e result) {
                        if (callback != null) {
                            updateListener.updateReceived(result, null);
                        }
                    }
                });
        service.loadCurrentTickets(page);
    }

    /**
     * Load old lottery tickets of the user.
     *
     * @param page - set 0 to load the first page.
     */
    public void loadOldTicketsPage(int page) {
        // Follows the same flow as loadCurrentTicketsPage but asks for old tickets.
        TavernAsyncService service = AsyncServiceFactory.createAsyncService(TavernAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <e extends Serializable> void onServiceResult(e result) {
                        if (callback != null) {
                            updateListener.updateReceived(result, null);
                        }
                    }
                });
        service.loadOldTickets(page);
    }

    /**
     * Opens the inventory chests view
     */
    public void openInventory() {
        // The callback is given the inventory chests view by canonical class name, so that view
        // opens with the loaded inventory.
        InventoryAsyncService service = AsyncServiceFactory.createAsyncService(InventoryAsyncService.class,
                new AsyncServiceCallbackForView(callback, InventoryChestsTabView.class.getCanonicalName()));
        service.loadInventory();
    }

    /**
     * Opens the shop with its hot offers
     */
    public void openShop() {
        // The shop view is opened by canonical class name and receives the loaded hot offers as
        // its data.
        ImperialItemsAsyncService service = AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
                new AsyncServiceCallbackForView(callback, ShopTabHostView.class.getCanonicalName()));
        service.loadHotOffers();
    }
}
