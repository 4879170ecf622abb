/*
 * Turns temple actions into asynchronous service requests and hands each result to the inherited
 * callback wrapped in a ViewAndModel. Each public method builds a TempleAsyncSevice through
 * AsyncServiceFactory with an anonymous AbstractAsyncServiceCallback bound to callback, then fires
 * exactly one request and returns. The result arrives later in onServiceResult, which picks the
 * view class and an optional Bundle of display hints. chooseGift is the one multi-step flow: for
 * id 1 it discards the first result and chains a second request that reloads the chests.
 */
package org.pelrirel.android.v6.mvc.controller.temple;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChooseGiftEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.temple.TempleAsyncSevice;
import org.pelrirel.android.v6.mvc.view.temple.TempleChooseGiftView;
import org.pelrirel.android.v6.mvc.view.temple.TempleTabHostView;

/**
 * Controller class for temple.
 * 
 * @see AbstractController
 */
public class TempleController extends AbstractController {
	/**
	 * Used to load temple chest.
	 */
	public void loadChests() {
		// The bundle is final so the anonymous callback can capture it and send it with the result
		// long after this method has returned.
		final Bundle bundle = new Bundle();
		bundle.putBoolean("no_transition_animation", true);

		TempleAsyncSevice service = AsyncServiceFactory.createAsyncService(
				TempleAsyncSevice.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						// If callback is null by the time the result arrives, the result is
						// dropped and no view is shown.
						if (callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									TempleTabHostView.class, result, bundle);
							callback.onResult(viewAndModel);
						}
					}
				});
		// The request goes out only after the callback is attached, so no result can arrive
		// without a handler.
		service.loadChest();
	}

	/**
	 * Used to load temple gifts.
	 * 
	 * @param paramId
	 *            The chest type.
	 * @param option
	 *            Chosen option.
	 */
	public void loadGifts(int paramId, String option) {
		final Bundle bundle = new Bundle();
		bundle.putBoolean("no_transition_animation", true);

		TempleAsyncSevice service = AsyncServiceFactory.createAsyncService(
				TempleAsyncSevice.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									TempleTabHostView.class, result, bundle);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.loadGifts(paramId, option);
	}

	/**
	 * Used to choose gift.
	 * 
	 * @param id
	 *            The id of chosen gift.
	 */
	public void chooseGift(final int id) {
		final Bundle bundle = new Bundle();
		// CURRENT_TYPE carries the chosen id along to TempleChooseGiftView; the id 1 branch below
		// does not use this bundle.
		bundle.putInt("CURRENT_TYPE", id);

		TempleAsyncSevice service = AsyncServiceFactory.createAsyncService(
				TempleAsyncSevice.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						// With id 1 the choose-gift result is ignored and the chest list is
						// fetched again, so the user ends up back on TempleTabHostView rather than
						// the gift view.
						if (id == 1) {
							// The callback held at the moment the first result arrives is passed
							// to the second service, so that same handler receives the reloaded
							// chests.
							IOController.IOControllerCallback chestCallback = callback;
							TempleAsyncSevice service = AsyncServiceFactory
									.createAsyncService(TempleAsyncSevice.class,
											new AbstractAsyncServiceCallback(
													chestCallback) {
												@Override
												public <E extends Serializable> void onServiceResult(
														E result) {
													if (callback != null) {
														ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
																TempleTabHostView.class,
																result);
														callback.onResult(viewAndModel);
													}
												}
											});
							service.loadChest();
						} else if (callback != null) {
							// For any id other than 1 the result must be a TempleChooseGiftEntity;
							// any other type makes this cast throw ClassCastException.
							TempleChooseGiftEntity entity = (TempleChooseGiftEntity) result;
							ViewAndModel<TempleChooseGiftEntity> viewAndModel = new ViewAndModel<TempleChooseGiftEntity>(
									TempleChooseGiftView.class, entity, bundle);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.chooseGift(id);
	}

	/**
	 * used to open temple chest
	 * 
	 * @param paramId
	 *            The chest type.
	 * @param option
	 *            Whether the chest is a bonus chest.
	 */
	public void openChest(int paramId, boolean option) {
		// Unlike the loads above, the opened-chest result is sent without a bundle, so no display
		// hints travel with it.
		TempleAsyncSevice service = AsyncServiceFactory.createAsyncService(
				TempleAsyncSevice.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
									TempleTabHostView.class, result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.openChest(paramId, option);
	}
}
