/*
 * Handles actions from the throne hall battle list: opening one military report, and fetching
 * further pages of battles. openMilitaryReport stores the report id in a bundle, adds a
 * generals-tab flag once the result is known, and shows MilitaryReportTabHostView through
 * callback. loadNextPage delivers its page to updateListener rather than callback, so the existing
 * list is updated instead of a new view being opened.
 */
package org.pelrirel.android.v6.mvc.controller.thronehall.battles;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.militaryreport.MilitaryReportResultAsyncService;
import org.pelrirel.android.v6.mvc.service.thronehall.battles.ThroneHallBattlesAsyncService;
import org.pelrirel.android.v6.mvc.view.militaryreport.MilitaryReportTabHostView;

public class ThroneHallBattlesController extends AbstractController {
	/**
	 * Used to open Military report inside throne hall battle view
	 * 
	 * @param id
	 *            the id of the report from the view.
	 */
	public void openMilitaryReport(final int id) {
		// The bundle is captured by the callback and is filled further when the result arrives, so
		// it must stay final.
		final Bundle bundle = new Bundle();
		bundle.putInt("military_report_id", id);
		MilitaryReportResultAsyncService service = AsyncServiceFactory
				.createAsyncService(MilitaryReportResultAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									// Only a MilitaryReportResultEntity sets has_generals_tab; any
									// other result is still shown, and its bundle then holds only
									// the report id.
									if (result instanceof MilitaryReportResultEntity) {
										MilitaryReportResultEntity entity = (MilitaryReportResultEntity) result;
										boolean hasGeneralsTab = entity
												.getShowGeneralsTab();
										// This flag is written before the ViewAndModel is built,
										// so the view receives it with the bundle.
										bundle.putBoolean("has_generals_tab",
												hasGeneralsTab);
									}
									ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
											MilitaryReportTabHostView.class,
											result, bundle);
									callback.onResult(viewAndModel);
								}
							}
						});

		// The same id goes into the request and into the bundle, so the report view knows which
		// report it is showing.
		service.loadMilitaryReportResult(id);
	}

	/**
	 * Used to load next page of throne hall battle view.
	 * 
	 * @param page
	 *            the page number to load.
	 */
	public void loadNextPage(int page) {
		ThroneHallBattlesAsyncService service = AsyncServiceFactory
				.createAsyncService(ThroneHallBattlesAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									// The callback null check decides delivery, but the page goes
									// to updateListener with a null second argument, so
									// updateListener must be set too.
									updateListener.updateReceived(result, null);
								}
							}
						});
		service.load(page);
	}

}
