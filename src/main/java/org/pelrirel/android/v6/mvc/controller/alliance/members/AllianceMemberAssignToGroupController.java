/*
 * Sends an assignment request for a member and commander pair and hands the raw result to
 * updateListener with no extra arguments.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.members;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.AllianceMembersAsyncService;

public class AllianceMemberAssignToGroupController extends AbstractController{
	public void loadGroups(int userId, int commanderId){
		AllianceMembersAsyncService service = AsyncServiceFactory.createAsyncService(
				AllianceMembersAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						updateListener.updateReceived(result, null);
					}
		});
		// Despite the method name, the request sent is assign with both ids; no group list is
		// requested here.
		service.assign(userId,commanderId);
	}

}
