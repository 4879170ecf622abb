/*
 * Starts three alliance flows, each by creating an async service, calling one request on it, and
 * turning the service's result into a ViewAndModel that pairs a target view class with the entity.
 * That pair goes to the inherited callback, which decides what to show; if callback is null when
 * the result arrives, the result is dropped. None of the methods return anything, so results come
 * back only asynchronously through the callback.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.createalliance;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceHomeEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.createalliance.CreateAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.AllianceHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.createalliance.CreateAllianceAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.members.AllianceMembersAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceHomeView;
import org.pelrirel.android.v6.mvc.view.alliance.createalliance.CreateAllianceView;
import org.pelrirel.android.v6.mvc.view.alliance.members.MyAllianceMembersView;

public class CreateAllianceController extends AbstractController {
	public void openMembers() {
		AllianceMembersAsyncService service = AsyncServiceFactory.createAsyncService(
				AllianceMembersAsyncService.class, new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E coreEntity) {
						// Checked when the result arrives, not when the request starts, so a
						// callback cleared in between simply drops the result.
						if (callback != null) {
							// The service must deliver an AllianceMembersEntity; any other type
							// makes this cast throw ClassCastException.
							ViewAndModel<AllianceMembersEntity> viewAndModel = new ViewAndModel<AllianceMembersEntity>(
									MyAllianceMembersView.class, (AllianceMembersEntity) coreEntity);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.loadMembers();
	}
	
	/**
	 * Sends the name to the service and shows CreateAllianceView with the CreateAllianceEntity
	 * that comes back.
	 */
	public void createAlliance(String allianceName) {
		CreateAllianceAsyncService service = AsyncServiceFactory.createAsyncService(CreateAllianceAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewAndModel<CreateAllianceEntity> viewAndModel = new ViewAndModel<CreateAllianceEntity>(
									 CreateAllianceView.class, (CreateAllianceEntity)result);
							callback.onResult(viewAndModel);
						}
					}
				});
		service.createAlliance(allianceName);
	}
	
	/**
	 * Loads the alliance home and routes it to AllianceHomeView, with the same cast rule as the
	 * other methods.
	 */
	public void openAlliance() {
		AllianceHomeAsyncService service = AsyncServiceFactory.createAsyncService(AllianceHomeAsyncService.class, 
				new AbstractAsyncServiceCallback(callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E coreEntity) {
						if (callback != null) {
							ViewAndModel<AllianceHomeEntity> viewAndEntity = new ViewAndModel<>(AllianceHomeView.class,
									(AllianceHomeEntity)coreEntity);
							callback.onResult(viewAndEntity);
						}
					}
				});
		service.loadAlliance();
	}
}
