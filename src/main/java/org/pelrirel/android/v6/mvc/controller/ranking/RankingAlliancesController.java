/*
 * Alliance ranking controller with two delivery paths. Page loads send their result to the
 * inherited updateListener, so the screen already shown is updated. Top and my-rank requests go
 * through getService instead, which wraps the result in a ViewAndModel for RankingTabHostView with
 * tab 1 selected and passes it to the outer callback. Search calls no service and opens
 * AllianceSearchView at once.
 */
package org.pelrirel.android.v6.mvc.controller.ranking;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.ranking.RankingTabHostView;
import org.pelrirel.android.v6.mvc.view.search.AllianceSearchView;

/**
 * The Class RankingAlliancesController.
 */
public class RankingAlliancesController extends RankingAbstractController {

	/**
	 * {@link org.pelrirel.android.v6.mvc.controller.ranking.RankingAbstractController#loadPage(int)}
	 */
	@Override
	public void loadPage(int pageNum) {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(
				RankingAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						// A null Bundle is passed, so the page number is not echoed back with the
						// result.
						RankingAlliancesController.this.updateListener.updateReceived(result, null);
					}
				});
		service.loadAlliancePage(pageNum);

	}

	/**
	 * {@link org.pelrirel.android.v6.mvc.controller.ranking.RankingAbstractController#openSearch()}
	 */
	@Override
	public void openSearch() {
		Bundle bundle = new Bundle();
		// FROM_RANKING_ALLIANCES_VIEW marks the origin of the search for AllianceSearchView; the view opens with
		// no model and loads its own data.
		bundle.putInt("search_alliances_from", AllianceSearchView.FROM_RANKING_ALLIANCES_VIEW);
		ViewAndModel<MapSearchPlayersAndAlliancesEntity> vam = new ViewAndModel<MapSearchPlayersAndAlliancesEntity>(
				AllianceSearchView.class, null, bundle);
		callback.onResult(vam);
	}

	/**
	 * Requests page 1 of the alliance ranking. The result reopens the tab host rather than
	 * updating the current list.
	 */
	@Override
	public void loadTop() {
		RankingAsyncService service = getService();
		service.loadAlliancePage(1);
	}

	/**
	 * Uses loadAlliances, which takes no page number, unlike loadAlliancePage. The result is
	 * handled the same way as in loadTop.
	 */
	@Override
	public void loadMyRank() {
		RankingAsyncService service = getService();
		service.loadAlliances();
	}

	/**
	 * Builds a fresh service on each call. Its callback does not know which request was made, so
	 * loadTop and loadMyRank produce identical deliveries.
	 */
	private RankingAsyncService getService() {
		return AsyncServiceFactory.createAsyncService(
				RankingAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						Bundle bundle = new Bundle();
						// 1 is the index RankingTabHostController uses for its alliances tab.
						bundle.putInt("arg_selected_tab", 1);
						ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
								RankingTabHostView.class, result, bundle);
						callback.onResult(vam);
					}
				});
	}
}
