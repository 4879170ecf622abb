/*
 * Serves the dialog for an NPC holding on the map, covering bookmarks, annexation, attack and spy
 * loads. Each load creates a service from AsyncServiceFactory with an anonymous callback and then
 * sends the request. The reply is wrapped in a ViewAndModel for the inherited callback, while
 * bookmark replies go to updateListener instead.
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

public class NpcController extends AbstractDialogController {

	public NpcController() {
		super();
	}

	/**
	 * The MessageEntity from addBookmark is returned at once; the service reply that reaches
	 * bookmarkCallback is forwarded as updateReceived(entity, null).
	 */
	public MessageEntity addBookmark(String id, int x, int y) {
		AbstractAsyncServiceCallback bookmarkCallback = new AbstractAsyncServiceCallback(
				this.callback) {

			@Override
			public <E extends Serializable> void onServiceResult(E entity) {
				// The reply goes to updateListener only when one is attached.
				if (NpcController.this.updateListener != null) {
					NpcController.this.updateListener.updateReceived(entity, null);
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
		// x and y go to loadAnnexInformation; id reaches only the Bundle that createTerrainParams
		// builds once the reply arrives.
		FoundOptionsService service = AsyncServiceFactory.createAsyncService(
				FoundOptionsService.class, new AbstractAsyncServiceCallback(
						callback) {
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
				});
		service.loadAnnexInformation(x, y, false);
	}

	/**
	 * holdingId holds the terrain id as a String here, so AnnexProvinceDispatcherView must read it
	 * as a String; x and y are ints.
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
		// bundle is only forwarded to AttackView; AttackAsyncService.load is called without
		// arguments.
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

	public void loadSpyNPC(final int id, final int x, final int y) {
		// args carries only holdingType 7; id, x and y are passed to loadSendSpiesNPC and are not
		// put into the Bundle that SendSpiesView receives.
		final Bundle args = new Bundle();
		int npc = 7;
		args.putInt("holdingType", npc);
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
		service.loadSendSpiesNPC(id, x, y);
	}

}
