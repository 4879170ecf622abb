/*
 * Serves the battles screen of an alliance member. Paging requests refresh the list through
 * updateListener. Opening a single report wraps the result for MilitaryReportTabHostView and
 * passes it through the inherited callback.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.members;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.AllianceMembersAsyncService;
import org.pelrirel.android.v6.mvc.service.militaryreport.MilitaryReportResultAsyncService;
import org.pelrirel.android.v6.mvc.view.militaryreport.MilitaryReportTabHostView;

/**
 * @noinspection ALL
 */
public class AllianceMemberBattlesController extends AbstractController {
	
	/**
	 * Fetches the given page of the user's battles. AllianceMembersController.loadBattles opens
	 * the list at page 1, so this method serves the later pages.
	 */
	public void nextPage(String userId, int page){
		AllianceMembersAsyncService service = AsyncServiceFactory.createAsyncService(
				AllianceMembersAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						updateListener.updateReceived(result, null);
					}
		});
		service.loadBattles(userId, page);
	}
	
	public void loadBattleReport(int reportId) {
		 // The Bundle is built before the request so the anonymous callback can capture it. The
		 // report id is set now, and the generals-tab flag is added only after the result arrives.
		 final Bundle bundle = new Bundle();
		bundle.putInt("military_report_id", reportId); 
		MilitaryReportResultAsyncService service = AsyncServiceFactory
		 .createAsyncService(MilitaryReportResultAsyncService.class, 
		 new AbstractAsyncServiceCallback(callback) {
			 
		@Override 
		public <E extends Serializable> void onServiceResult(E result) { 
			if(callback != null) { 
				boolean hasGeneralTab = false; 
				// Only a MilitaryReportResultEntity adds has_generals_tab. For any other result
				// the bundle holds just military_report_id, so a reader finds the key absent
				// rather than set to false.
				if (result instanceof MilitaryReportResultEntity) {
					hasGeneralTab = ((MilitaryReportResultEntity) result).
							getShowGeneralsTab(); 
					bundle.putBoolean("has_generals_tab", hasGeneralTab); 
				} 
				ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>( 
						MilitaryReportTabHostView.class, result, bundle);
				callback.onResult(viewAndModel); }
		 }
		 });
		 service.loadMilitaryReportResult(reportId); }

}
