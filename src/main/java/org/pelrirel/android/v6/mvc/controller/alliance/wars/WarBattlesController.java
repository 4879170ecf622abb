/*
 * Serves the battle list of one war by opening a battle's military report and fetching further
 * pages of battles. A new service and anonymous callback are made for each call. Report replies
 * become a ViewAndModel for the inherited callback, while page replies go to updateListener.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.wars;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.wars.WarBattlesAsyncService;
import org.pelrirel.android.v6.mvc.service.militaryreport.MilitaryReportResultAsyncService;
import org.pelrirel.android.v6.mvc.view.militaryreport.MilitaryReportTabHostView;

public class WarBattlesController extends AbstractController {

	public void openMilitaryReport(final int reportId) {
		// The Bundle is made before the request and captured by the callback, so the report id is
		// set when the reply arrives; the generals-tab flag is added only at that point.
		Bundle bundle = new Bundle();
		bundle.putInt("military_report_id", reportId);

        MilitaryReportResultAsyncService service = AsyncServiceFactory.createAsyncService(MilitaryReportResultAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E entity) {
                if (callback != null) {
                    // has_generals_tab is set only for a MilitaryReportResultEntity; any other
                    // reply type still opens MilitaryReportTabHostView, without that key.
                    if (entity instanceof MilitaryReportResultEntity) {
                        boolean hasGeneralTab = ((MilitaryReportResultEntity) entity).getShowGeneralsTab();
                        bundle.putBoolean("has_generals_tab", hasGeneralTab);
                    }
                    ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
                            MilitaryReportTabHostView.class, entity, bundle);
                    callback.onResult(viewAndModel);
                }
            }
        });
        service.loadMilitaryReportResult(reportId);
	}

	/**
	 * Page replies are not wrapped: updateListener receives the raw entity with null parameters,
	 * so no new view is opened.
	 */
	public void loadNextPage(int warId, int page) {
        WarBattlesAsyncService service = AsyncServiceFactory.createAsyncService(WarBattlesAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E entity) {
                if (callback != null) {
                    if (callback != null) {
                        updateListener.updateReceived(entity, null);
                    }
                }
            }
        });
        service.loadWarBattles(warId, page);
	}
}
