/*
 * Starts a campaign and also loads the campaign screen or moves between its provinces. A
 * successful send chains a second request for personal missions, and only its reply leads to the
 * missions tab host, carrying alliance membership and the campaign reply. A failed send goes to
 * updateListener instead. Refresh, next and previous each build a fresh service whose results show
 * CampaignView.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.campaign;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.campaign.SendCampaignEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.campaign.CampaingAsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.CampaignView;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.Units;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsTabHostView;

public class CampaignController extends AbstractController {
    
	public void startCampaign(int time, Units[] army) {
		CampaingAsyncService service = AsyncServiceFactory.createAsyncService(CampaingAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				
				// Kept final so the nested missions callback can place this campaign reply in its
				// bundle.
				final SendCampaignEntity entity = (SendCampaignEntity) result;
					if(entity.getSuccess()) {
						// Navigation waits for this second response, because the missions screen
						// needs the player's alliance flag, which only the missions entity
						// provides.
						MissionsPersonalService service = AsyncServiceFactory
								.createAsyncService(MissionsPersonalService.class,
										new AbstractAsyncServiceCallback(callback) {
									@Override
									public <M extends Serializable> void onServiceResult(
											M result) {
										if (callback != null) {
											MissionsPersonalEntity pers = (MissionsPersonalEntity) result;
											boolean isInAlliance = pers.getIsInAlliance();
											
											Bundle args = new Bundle();
											// hasAlliance comes from the missions reply, while
											// serverMessage carries the campaign reply so the
											// missions screen can show its outcome.
											args.putBoolean("hasAlliance", isInAlliance);
											args.putSerializable("serverMessage", entity);
											
											
											ViewAndModel<Serializable> viewAndModel = 
													new ViewAndModel<Serializable>(MissionsTabHostView.class, result, args);
											callback.onResult(viewAndModel);
										}

									}
						});
						service.loadPersonalMissions();
						}else{
							// On failure, the campaign reply goes to updateListener with null
							// params and no screen change happens.
							CampaignController.this.updateListener.updateReceived(result, null);
					}	
			}
		});

		service.sendCampaign(time, army);
	}	
	
	public void refresh(Bundle arguments) {
		// The arguments are ignored, and a new service with its own callback is built on every
		// call.
		CampaingAsyncService service = getCampaingAsyncService();
		service.openCampaign();
	}

	@Override
	public void nextProvince(Bundle bundle) {
		
		CampaingAsyncService service = getCampaingAsyncService();
		service.loadNext();
	}
	
	@Override
	public void previousProvince(Bundle bundle) {

		CampaingAsyncService service = getCampaingAsyncService();
		// Unlike loadNext, this call passes the literal "prev" to the service.
		service.loadPrevious("prev");
	}

	/**
	 * All three refresh-style calls share this factory, and each result is cast to AttackEntity
	 * and shown in CampaignView without a bundle.
	 */
	protected CampaingAsyncService getCampaingAsyncService() {
		return AsyncServiceFactory.createAsyncService(CampaingAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if(callback != null) {					
					ViewAndModel<AttackEntity> viewAndModel = new ViewAndModel<AttackEntity>(
							CampaignView.class, (AttackEntity) result);
					callback.onResult(viewAndModel);
				}
			}
		});
		
	}
	
}
