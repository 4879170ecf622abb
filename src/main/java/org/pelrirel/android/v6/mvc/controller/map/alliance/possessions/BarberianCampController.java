/*
 * Serves the dialog for a barbarian camp on the map. It stores bookmarks and loads annexation,
 * attack and spy data through asynchronous services. Each reply is wrapped with its view class and
 * a Bundle of arguments, then handed to the inherited callback. Each load method creates its
 * service with an anonymous AbstractAsyncServiceCallback before it issues the request.
 */
package org.pelrirel.android.v6.mvc.controller.map.alliance.possessions;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractDialogController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.map.found.FoundOptionsService;
import org.pelrirel.android.v6.mvc.service.map.terrain.TerrainDialogService;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;
import org.pelrirel.android.v6.mvc.view.map.annex.province.AnnexProvinceDispatcherView;

public class BarberianCampController extends AbstractDialogController {

	public BarberianCampController() {
		super();
	}

	/**
	 * Returns the service's MessageEntity directly, while the reply delivered to bookmarkCallback
	 * goes to updateListener as updateReceived(entity, null).
	 */
	public MessageEntity addBookmark(String id, int x, int y) {
		AbstractAsyncServiceCallback bookmarkCallback = new AbstractAsyncServiceCallback(
				this.callback) {

			@Override
			public <E extends Serializable> void onServiceResult(E entity) {
				// The reply goes to updateListener only when one is attached.
				if (BarberianCampController.this.updateListener != null) {
					BarberianCampController.this.updateListener.updateReceived(entity, null);
				}
			}
		};
		TerrainDialogService service = AsyncServiceFactory
				.getTerrainService(bookmarkCallback);
		return service.addBookmark(id, x, y);
	}

	/*
	 * Annex View
	 */

	public void annex(final String id, final int x, final int y) {
		// Service creation and loadAnnexInformation(x, y, false) are chained in one expression; id
		// is used only when the reply arrives, to build the Bundle for
		// AnnexProvinceDispatcherView.
		AsyncServiceFactory.createAsyncService(FoundOptionsService.class,
				new AbstractAsyncServiceCallback(callback) {
					@SuppressWarnings("unchecked")
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							ViewAndModel viewModel = new ViewAndModel<AnnexScreenDispatcherEntity>(
									AnnexProvinceDispatcherView.class,
									(AnnexScreenDispatcherEntity) result,
									createTerrainParams(id, x, y));
							callback.onResult(viewModel);
						}
					}
				}).loadAnnexInformation(x, y, false);
	}

	/**
	 * Stores the terrain id as a String under holdingId, next to the int coordinates x and y.
	 * loadSpyBarbaricCamp stores an int under the same holdingId key, so a reader must use the
	 * getter that matches the screen.
	 */
	private Bundle createTerrainParams(String terrainId, int x, int y) {
		Bundle bundle = new Bundle();
		bundle.putString("holdingId", terrainId);
		bundle.putInt("x", x);
		bundle.putInt("y", y);
		return bundle;
	}

	/*
	 * Attack View
	 */
	public void loadAttack(final Bundle bundle) {
		// The bundle is not sent to the service; it is passed unchanged to AttackView together
		// with the loaded AttackEntity.
		AttackAsyncService service = AsyncServiceFactory
				.createAsyncService(AttackAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									AttackEntity entity = (AttackEntity) result;
									ViewAndModel viewModel = new ViewAndModel<AttackEntity>(
											AttackView.class, entity, bundle);
									callback.onResult(viewModel);
								}
							}
						});
		service.load();
	}

	/*
	 * Spy View
	 */
	public void loadSpyBarbaricCamp(final int id, final int x, final int y) {
		// args is filled before the request and captured by the callback, so SendSpiesView
		// receives holdingType 8 and holdingId id. x and y go into neither args nor the request.
		final Bundle args = new Bundle();
		int barbaricCampKey = 8;
		args.putInt("holdingType", barbaricCampKey);
		args.putInt("holdingId", id);
		SendSpiesAsyncService service = AsyncServiceFactory
				.createAsyncService(SendSpiesAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewAndModel viewModel = new ViewAndModel<ISendSpies>(
											SendSpiesView.class,
											(ISendSpies) result, args);
									callback.onResult(viewModel);
								}
							}
						});
		service.loadSendSpiesBarbarianCamp(id);
	}

}
