/*
 * Turns politics screens into asynchronous loads: each show method builds a service from
 * AsyncServiceFactory with an anonymous callback, starts one request, and when the result arrives
 * wraps it in a ViewAndModel pairing a view class with the result cast to its entity type. Active
 * and ended wars share PoliticsWarsAsyncService and differ only in the loader called and in the
 * cast and view chosen; influence range and battles of the day each have their own service. The
 * wrapped result is handed to the inherited callback only when callback is non-null at that
 * moment.
 */
package org.pelrirel.android.v6.mvc.controller.politics;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday.PoliticsBattlesOfTheDayEntity;
import org.pelrirel.android.v6.mvc.entity.politics.influencerange.PoliticsInfluenceRangeEntity;
import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsActiveWarsEntity;
import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsEndedWarsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.politics.battlesoftheday.PoliticsBattlesOfTheDayAsyncService;
import org.pelrirel.android.v6.mvc.service.politics.influencerange.PoliticsInfluenceRangeAsyncService;
import org.pelrirel.android.v6.mvc.service.politics.wars.PoliticsWarsAsyncService;
import org.pelrirel.android.v6.mvc.view.politics.battlesoftheday.PoliticsBattlesOfTheDayView;
import org.pelrirel.android.v6.mvc.view.politics.influencerange.PoliticsInfluenceRangeView;
import org.pelrirel.android.v6.mvc.view.politics.wars.PoliticsActiveWarsView;
import org.pelrirel.android.v6.mvc.view.politics.wars.PoliticsEndedWarsView;

public class PoliticsController extends AbstractController {

	/**
	 * Calls loadActiveWars and opens PoliticsActiveWarsView with the result cast to
	 * PoliticsActiveWarsEntity.
	 */
	public void showActiveWars() {
        PoliticsWarsAsyncService service = AsyncServiceFactory
                .createAsyncService(PoliticsWarsAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(E result) {
                                if (callback != null) {
                                    ViewAndModel<PoliticsActiveWarsEntity> vm = new ViewAndModel<PoliticsActiveWarsEntity>(
                                            PoliticsActiveWarsView.class, (PoliticsActiveWarsEntity) result);
                                    callback.onResult(vm);
                                }
                            }
                        });
        service.loadActiveWars();
    }
	
	/**
	 * Calls loadInfuluenceRange and opens PoliticsInfluenceRangeView with the result cast to
	 * PoliticsInfluenceRangeEntity.
	 */
	public void showInfluenceRange() {
		PoliticsInfluenceRangeAsyncService service = AsyncServiceFactory
				.createAsyncService(PoliticsInfluenceRangeAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(E result) {
								if (callback != null) {
									ViewAndModel<PoliticsInfluenceRangeEntity> vm = new ViewAndModel<PoliticsInfluenceRangeEntity>(
                                            PoliticsInfluenceRangeView.class, (PoliticsInfluenceRangeEntity) result);
									callback.onResult(vm);
								}
							}
						});
		service.loadInfuluenceRange();
	}
	
	/**
	 * Uses the same service class as showActiveWars, but calls loadEndedWars and casts to
	 * PoliticsEndedWarsEntity, so each loader must keep returning its own entity type.
	 */
	public void showEndedWars() {
		PoliticsWarsAsyncService service = AsyncServiceFactory
                .createAsyncService(PoliticsWarsAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(E result) {
                                if (callback != null) {
                                    ViewAndModel<PoliticsEndedWarsEntity> vm = new ViewAndModel<PoliticsEndedWarsEntity>(
                                            PoliticsEndedWarsView.class, (PoliticsEndedWarsEntity) result);
                                    callback.onResult(vm);
                                }
                            }
                        });
        service.loadEndedWars();
	}

	/**
	 * The page number goes to the service unchanged; the first page shown opens
	 * PoliticsBattlesOfTheDayView, while PoliticsBattlesOfTheDayController.loadPage makes the same
	 * request and sends the result to updateListener instead.
	 */
	public void showBattlesOfTheDay(int page) {
		PoliticsBattlesOfTheDayAsyncService service = AsyncServiceFactory
				.createAsyncService(PoliticsBattlesOfTheDayAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(E result) {
								if (callback != null) {
									ViewAndModel<PoliticsBattlesOfTheDayEntity> vm = new ViewAndModel<PoliticsBattlesOfTheDayEntity>(
                                            PoliticsBattlesOfTheDayView.class, (PoliticsBattlesOfTheDayEntity) result);
									callback.onResult(vm);
								}
							}
						});
		service.showBattlesOfTheDay(page);
	}
}
