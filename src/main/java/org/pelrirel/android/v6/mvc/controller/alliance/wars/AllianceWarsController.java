/*
 * Handles navigation from the alliance wars screen. Each method builds a service through
 * AsyncServiceFactory with an anonymous callback and then fires the request. Replies either become
 * a ViewAndModel for the inherited callback, opening the battles view or the wars tab host, or go
 * to updateListener with a Bundle naming the alliance.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.wars;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.wars.WarBattlesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.wars.AllianceWarsAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.wars.WarBattlesAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.wars.WarBattlesView;
import org.pelrirel.android.v6.mvc.view.alliance.wars.WarsTabHostView;

public class AllianceWarsController extends AbstractController {
	/**
	 * Public Bundle key holding the war id that openWarBattles attaches to the battles view.
	 */
	public static final String WAR_ID = "war_id";
	/**
	 * Battle pages are counted from zero here; openWarBattles always asks for page 0.
	 */
	private static final int FIRST_PAGE = 0;

	public void openWarBattles(final int warId) {
        WarBattlesAsyncService service = AsyncServiceFactory.createAsyncService(WarBattlesAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E entity) {
                // warId is captured from the enclosing call and sent with the reply under WAR_ID,
                // alongside the entity cast to WarBattlesEntity.
                Bundle params = new Bundle();
                params.putInt(WAR_ID, warId);
                if (callback != null) {
                    ViewAndModel<WarBattlesEntity> viewAndModel = new ViewAndModel<>(
                            WarBattlesView.class, (WarBattlesEntity) entity, params);
                    callback.onResult(viewAndModel);
                }
            }
        });
		service.loadWarBattles(warId, FIRST_PAGE);
	}

	/**
	 * Reloads the wars list and passes the reply to WarsTabHostView with no extra parameters.
	 */
	public void reloadWars() {
        AllianceWarsAsyncService service = AsyncServiceFactory.createAsyncService(AllianceWarsAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E entity) {
                if (callback != null) {
                    ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(WarsTabHostView.class, entity);
                    callback.onResult(viewAndModel);
                }
            }
        });
        service.load();
	}

	public void openAllianceInfo(final int allianceId) {
        RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E entity) {
                // The reply goes to updateListener rather than to callback, together with a Bundle
                // holding allianceId.
                Bundle params = new Bundle();
                params.putInt("allianceId", allianceId);
                updateListener.updateReceived(entity, params);
            }
        });
		service.openAlliance(allianceId);
	}
}
