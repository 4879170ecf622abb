/*
 * Loads data for the map's founding options and turns each reply into a screen request. Each
 * public method asks AsyncServiceFactory for a FoundOptionsService wired to a fresh anonymous
 * callback, starts the service call with the tile coordinates, and returns whatever that call
 * returns. When the service answers, the callback casts the result to the expected entity. It then
 * wraps that entity, a view class and the caller's Bundle in a ViewAndModel and hands it to the
 * inherited callback. The rally-point load instead forwards the raw result to the inherited
 * updateListener, and no reply is passed on while callback is null.
 */
package org.pelrirel.android.v6.mvc.controller.map.found;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractDialogController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.RallyPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundCommersialPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundMilitaryPointEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.found.FoundOptionsService;
import org.pelrirel.android.v6.mvc.view.map.annex.province.AnnexProvinceDispatcherView;
import org.pelrirel.android.v6.mvc.view.map.found.colony.FoundColonyDispatcherView;
import org.pelrirel.android.v6.mvc.view.map.found.commersialpoint.FoundCommersialPointView;
import org.pelrirel.android.v6.mvc.view.map.found.militarypoint.FoundMilitaryPointView;

public class FoundOptionsDialogController extends AbstractDialogController {

	/**
	 * The coordinates go to loadAnnexInformation with a false flag, and the reply is routed to
	 * AnnexProvinceDispatcherView. The colony method below differs only in the service method
	 * called, a true flag and the target view.
	 */
	public AnnexScreenDispatcherEntity loadAnnex(int x, int y, final Bundle params) {
		FoundOptionsService foundOptionsService = AsyncServiceFactory.getFoundOptionsService(new AbstractAsyncServiceCallback(callback) {

			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				// The inherited callback is read inside onServiceResult, so its value when the
				// reply is handled decides whether anything is delivered.
				if (callback != null) {
					AnnexScreenDispatcherEntity annexScreenDispatcherEntity = (AnnexScreenDispatcherEntity) result;
					// params is final so the anonymous callback can capture it, and the same
					// Bundle object given by the caller is handed to the view.
					ViewAndModel<AnnexScreenDispatcherEntity> vam = new ViewAndModel<AnnexScreenDispatcherEntity>(AnnexProvinceDispatcherView.class, annexScreenDispatcherEntity, params);
					callback.onResult(vam);
				}
			}
		});
		return foundOptionsService.loadAnnexInformation(x, y, false);
	}

	public AnnexScreenDispatcherEntity loadFoundColonyInformation(int x, int y, final Bundle params) {
		FoundOptionsService foundOptionsService = AsyncServiceFactory.getFoundOptionsService(new AbstractAsyncServiceCallback(callback) {

			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					AnnexScreenDispatcherEntity annexScreenDispatcherEntity = (AnnexScreenDispatcherEntity) result;
					ViewAndModel<AnnexScreenDispatcherEntity> vam = new ViewAndModel<AnnexScreenDispatcherEntity>(FoundColonyDispatcherView.class, annexScreenDispatcherEntity, params);
					callback.onResult(vam);
				}
			}
		});
		// This flag is true, while loadAnnex passes false to its own service method.
		return foundOptionsService.loadFoundColonyInformation(x, y, true);
	}

	public FoundCommersialPointEntity loadFoundCommercialPointInfo(int x, int y, final Bundle params) {
		FoundOptionsService foundOptionsService = AsyncServiceFactory.getFoundOptionsService(new AbstractAsyncServiceCallback(callback) {

			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					FoundCommersialPointEntity foundCommersialPointEntity = (FoundCommersialPointEntity) result;
					// The commercial-point reply is paired with FoundCommersialPointView, and the
					// caller's params travel with it exactly as in the annex loaders.
					ViewAndModel<FoundCommersialPointEntity> vam = new ViewAndModel<FoundCommersialPointEntity>(FoundCommersialPointView.class, foundCommersialPointEntity, params);
					callback.onResult(vam);
					
				}
			}
		});
		return foundOptionsService.loadFoundCommercialPointInfo(x, y);
	}
	


	public FoundMilitaryPointEntity loadFoundMilitaryPointInfo(int x, int y, final Bundle params) {
		FoundOptionsService foundOptionsService = AsyncServiceFactory.getFoundOptionsService(new AbstractAsyncServiceCallback(callback) {

			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					FoundMilitaryPointEntity foundMilitaryPointEntity = (FoundMilitaryPointEntity) result;
					ViewAndModel<FoundMilitaryPointEntity> vam = new ViewAndModel<FoundMilitaryPointEntity>(FoundMilitaryPointView.class, foundMilitaryPointEntity, params);
					callback.onResult(vam);
				}
			}
		});
		return foundOptionsService.loadFoundMilitaryPointInfo(x, y);
	}
	
	/**
	 * Takes no Bundle and builds no ViewAndModel. The reply goes to updateListener with a null
	 * second argument, and only when both callback and updateListener are set.
	 */
	public RallyPointEntity loadFoundRallyPoint(int x, int y) {
		FoundOptionsService foundOptionsService = AsyncServiceFactory.getFoundOptionsService(new AbstractAsyncServiceCallback(callback) {

			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null && updateListener != null) {
					updateListener.updateReceived(result, null);
				}
			}
		});
		return foundOptionsService.loadFoundRallyPointInfo(x, y);

	}

}
