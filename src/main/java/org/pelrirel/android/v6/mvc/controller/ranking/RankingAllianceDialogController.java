/*
 * Turns an alliance id into a screen to open. It asks the alliance members service for that
 * alliance's members and, from the result, builds a ViewAndModel for OtherAllianceTabHostView,
 * which it hands to the outer callback. The Bundle always carries the id. The alliance name and
 * the isAlly flag are added only when the result is an AllianceMembersEntity.
 */
package org.pelrirel.android.v6.mvc.controller.ranking;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractDialogController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.AllianceMembersAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.other.OtherAllianceTabHostView;

/**
 * The Class RankingAllianceDialogController.
 * 
 */
public class RankingAllianceDialogController extends AbstractDialogController {

	/**
	 * Open other alliance.
	 * 
	 * @param allianceId
	 *            the alliance id
	 */
	public void openOtherAlliance(final int allianceId) {
		AllianceMembersAsyncService service = AsyncServiceFactory
				.createAsyncService(AllianceMembersAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								// With no callback there is nowhere to deliver the view, so the
								// result is dropped.
								if (callback != null) {
									Bundle bundle = new Bundle();
									bundle.putInt(
											"alliance_id",
											allianceId);
									// A null result or one of another type still opens the view,
									// with only alliance_id in the Bundle. The instanceof test
									// alone already rejects null.
									if (result != null
											&& result instanceof AllianceMembersEntity) {
										AllianceMembersEntity entity = (AllianceMembersEntity) result;
										String allianceName = entity
												.getAllianceName();
										bundle.putString(
												"alliance_name",
												allianceName);
										bundle.putBoolean(
												"isAlly",
												entity.getIsMyAlliance());
									}
									// The raw result becomes the model whatever its type, so the
									// view receives the same object that was inspected above.
									ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
											OtherAllianceTabHostView.class,
											result, bundle);
									callback.onResult(vam);
								}
							}
						});
		service.loadMembers(allianceId);
	}

}
