/*
 * Reloads a member's army data from the trainings tab and reopens AllianceMemberArmiesTabHostView
 * with the trainings tab preselected.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.members;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.AllianceMembersAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberArmiesTabHostView;

public class AllianceMemberTrainingsTabController extends AbstractController{

	public void refresh(String id) {

		AllianceMembersAsyncService service = AsyncServiceFactory
				.createAsyncService(AllianceMembersAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {

							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								Bundle args = new Bundle();
								args.putString("userId", id);
								// TRAINIGS_TAB is 1, so the host view is asked to select the
								// second tab. userId is stored as a String, the type that
								// AllianceMemberArmiesTabHostController reads with getString.
								args.putInt("arg_selected_tab",
										AllianceMemberArmiesTabHostController.TRAINIGS_TAB);
							
								ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(
										AllianceMemberArmiesTabHostView.class,
										result, args);
								callback.onResult(viewAndModel);
							}
						});
		// The callback captures the id, so the same value reaches both the request and the view
		// arguments.
		service.loadArmies(id);
	}
}
