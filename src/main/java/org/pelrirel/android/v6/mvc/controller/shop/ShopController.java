/*
 * Loads shop subtabs and buys items through ImperialItemsAsyncService. Purchase replies are
 * wrapped for ShopTabHostView and go through callback. Subtab loads instead go to updateListener
 * together with the name of the subtab that was asked for.
 */
package org.pelrirel.android.v6.mvc.controller.shop;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.shop.ShopTabHostView;

public class ShopController extends AbstractController {

	/**
	 * subtab is final so the callback can read it when the reply arrives. It is used both for the
	 * request and to label the reply.
	 */
	public void loadRegularSubtab(final String subtab) {
		ImperialItemsAsyncService is = AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(final E result) {
						if (callback != null) {
							// This reply is not turned into a ViewAndModel. It goes with a bundle
							// to updateListener.updateReceived, which is only reached while
							// callback is non-null.
							Bundle args = new Bundle();
							// Sending the subtab name back lets the receiver tell which of several
							// pending subtab loads this reply belongs to.
							args.putString("subtab", subtab);
							updateListener.updateReceived(result, args);
						}	
					}
				});
		is.loadRegular(subtab);
	}

	/**
	 * The item is picked by three indexes: section, then category, then offer within that
	 * category.
	 */
	public void buyPopularItem(int sectionIndex, int categoryIndex, int offerIndex) {
		ImperialItemsAsyncService is = AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class, 
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							// Purchase replies of every kind are passed on uncast to the shop tab
							// host view.
							ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(ShopTabHostView.class, result);
							callback.onResult(vam);
						}			
					}
				});
		is.buyPopularItem(sectionIndex, categoryIndex, offerIndex, true);
	}
	
	/**
	 * Hot offers are picked by a single offer id, not by position.
	 */
	public void buyHotItem(int offerId) {
		ImperialItemsAsyncService is = AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class, 
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(ShopTabHostView.class, result);
							callback.onResult(vam);
						}			
					}
				});
		is.buyHotItem(offerId);		
	}
	
	/**
	 * Regular items are picked by subtab name, then category, kind and offer indexes.
	 */
	public void buyRegularItem(String subtab, int categoryIndex, int kindIndex, int offerIndex) {
		ImperialItemsAsyncService is = AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class, 
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(ShopTabHostView.class, result);
							callback.onResult(vam);
						}			
					}
				});
		is.buyRegularItem(subtab, categoryIndex, kindIndex, offerIndex);		
	}
}
