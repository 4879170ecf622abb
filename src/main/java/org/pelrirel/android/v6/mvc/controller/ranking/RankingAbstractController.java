/*
 * Base for the ranking list controllers. It provides one shared action, opening an alliance's
 * details, and leaves page loading, search, top-of-list and own-rank loading to subclasses. The
 * result of that action goes to the inherited updateListener together with a Bundle.
 */
package org.pelrirel.android.v6.mvc.controller.ranking;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;

/**
 * The Class RankingAbstractController.
 */
public abstract class RankingAbstractController extends AbstractController {

	/**
	 * Open alliance info.
	 * 
	 * @param allianceId
	 *            the alliance id
	 */
	public void openAllianceInfo(final int allianceId) {
		// Each call builds its own service and callback. The anonymous callback captures
		// allianceId and copies it into the Bundle under "allianceId" next to the result.
		RankingAsyncService service = AsyncServiceFactory
				.createAsyncService(
						RankingAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								Bundle params = new Bundle();
								params.putInt("allianceId", allianceId);
								RankingAbstractController.this.updateListener.updateReceived(result, params);
							}
						});
		// The callback is attached before the request is started, so the result always has a
		// handler.
		service.openAlliance(allianceId);
	}

	/**
	 * Load page.
	 * 
	 * @param pageNum
	 *            the page num
	 */
	abstract void loadPage(int pageNum);

	/**
	 * Open search.
	 */
	abstract void openSearch();

	/**
	 * Load top.
	 */
	abstract void loadTop();

	/**
	 * Load my rank.
	 */
	abstract void loadMyRank();
}
