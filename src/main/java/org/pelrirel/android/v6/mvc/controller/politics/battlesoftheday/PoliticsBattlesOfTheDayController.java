/*
 * Handles actions from the battles-of-the-day list: opening one military report and loading
 * further list pages. openMilitaryReport fills a Bundle before the request and adds to it when the
 * result arrives, then opens MilitaryReportTabHostView; loadPage forwards page results to
 * updateListener.
 */
package org.pelrirel.android.v6.mvc.controller.politics.battlesoftheday;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.militaryreport.MilitaryReportResultAsyncService;
import org.pelrirel.android.v6.mvc.service.politics.battlesoftheday.PoliticsBattlesOfTheDayAsyncService;
import org.pelrirel.android.v6.mvc.view.militaryreport.MilitaryReportTabHostView;

public class PoliticsBattlesOfTheDayController extends AbstractController {

	public void openMilitaryReport(final int id, int type) {
		// The Bundle is final so the anonymous callback can capture it; it is mutated later, on
		// the result, before being handed to the view.
		final Bundle bundle = new Bundle();
		bundle.putInt("military_report_id", id);
		// The "battle_of_the_day" flag is always true here, marking this report as reached from
		// the battles list rather than opened another way.
		bundle.putBoolean("battle_of_the_day", true);
		
		MilitaryReportResultAsyncService service = AsyncServiceFactory
				.createAsyncService(MilitaryReportResultAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(E result) {
								if (callback != null) {
									// Only a MilitaryReportResultEntity adds "has_generals_tab";
									// any other result still opens the view, with the bundle
									// lacking that key.
									if (result instanceof MilitaryReportResultEntity) {
										boolean hasGeneralTab = ((MilitaryReportResultEntity) result).getShowGeneralsTab();
										bundle.putBoolean("has_generals_tab",
												hasGeneralTab);
									}
									ViewAndModel<Serializable> vm = new ViewAndModel<Serializable>(
											MilitaryReportTabHostView.class, result,
											bundle);
									callback.onResult(vm);
								}
							}

						});
		// Both id and type go to the service, though only id is stored in the bundle.
		service.loadBattleOfTheDayReport(id, type);
	}

	public void loadPage(int page) {
		PoliticsBattlesOfTheDayAsyncService service = AsyncServiceFactory
				.createAsyncService(PoliticsBattlesOfTheDayAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(E result) {
								if (callback != null) {
									// The guard tests callback, yet the result goes to
									// updateListener with a null second argument.
									updateListener.updateReceived(result, null);
								}
							}
						});
		service.showBattlesOfTheDay(page);
	}
}
