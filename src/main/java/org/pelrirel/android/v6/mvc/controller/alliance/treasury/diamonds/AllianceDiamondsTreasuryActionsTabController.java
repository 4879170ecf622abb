/*
 * Turns diamond treasury actions into server requests and routes each reply to a screen. Every
 * public method builds a fresh service through AsyncServiceFactory with an anonymous callback
 * attached, and only then sends the request. A reply either becomes a ViewAndModel, naming the
 * view to open, that is passed to the inherited callback, or goes straight to the inherited
 * updateListener. No state is kept between calls except those two inherited fields.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryDiamondLogEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryTotalEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.diamonds.AllianceDiamondsTreasuryActionsService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds.AllianceDiamondTreasuryTotalView;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds.AllianceDiamondsTreasuryDiamondLogView;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds.AllianceDiamondsTreasuryTabHostView;

public class AllianceDiamondsTreasuryActionsTabController extends
		AbstractController {

	/**
	 * The reply to a donation goes through getService and so is shown in the tab host view;
	 * diamondAmount and isAnonymous are forwarded unchanged.
	 */
	public void donate(int diamondAmount, boolean isAnonymous) {
        AllianceDiamondsTreasuryActionsService service = getService();
        service.donate(diamondAmount, isAnonymous);
	}

	/**
	 * As with donate, the reply to drawing amount diamonds goes through getService to the tab host
	 * view.
	 */
	public void draw(int amount) {
        AllianceDiamondsTreasuryActionsService service = getService();
        service.draw(amount);
	}

	/**
	 * Opens the log as a new screen: the reply is cast to AllianceDiamondTreasuryDiamondLogEntity
	 * and paired with the log view. reloadDiamondLog fetches the same kind of page but hands it to
	 * updateListener instead.
	 */
	public void loadDiamondLog(int page) {
        AllianceDiamondsTreasuryActionsService service = AsyncServiceFactory.createAsyncService(AllianceDiamondsTreasuryActionsService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E entity) {
                // If the inherited callback is null, the reply is dropped without error.
                if (callback != null) {
                    ViewAndModel<AllianceDiamondTreasuryDiamondLogEntity> viewAndModel = new ViewAndModel<>(
                            AllianceDiamondsTreasuryDiamondLogView.class,
                            (AllianceDiamondTreasuryDiamondLogEntity) entity);
                    callback.onResult(viewAndModel);
                }
            }
        });
        service.loadDiamondsLog(page);
	}

	/**
	 * Fetches the treasury total and opens AllianceDiamondTreasuryTotalView; the cast expects an
	 * AllianceDiamondTreasuryTotalEntity.
	 */
	public void loadDiamondTotal() {
        AllianceDiamondsTreasuryActionsService service = AsyncServiceFactory.createAsyncService(AllianceDiamondsTreasuryActionsService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E entity) {
                if (callback != null) {
                    ViewAndModel<AllianceDiamondTreasuryTotalEntity> viewAndModel = new ViewAndModel<>(
                            AllianceDiamondTreasuryTotalView.class,
                            (AllianceDiamondTreasuryTotalEntity) entity);
                    callback.onResult(viewAndModel);
                }
            }
        });
        service.loadTotal();
	}

	/**
	 * Refetches a log page without opening a new view: the raw entity goes to updateListener with
	 * null parameters.
	 */
	public void reloadDiamondLog(int page) {
        AllianceDiamondsTreasuryActionsService service = AsyncServiceFactory.createAsyncService(AllianceDiamondsTreasuryActionsService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E entity) {
                if (callback != null) {
                    updateListener.updateReceived(entity, null);
                }
            }
        });
        service.loadDiamondsLog(page);
	}

    /**
     * Builds the service for donate and draw. Its callback wraps any reply for
     * AllianceDiamondsTreasuryTabHostView without a cast, so any entity type is passed along as a
     * Serializable.
     */
    private AllianceDiamondsTreasuryActionsService getService() {
        return AsyncServiceFactory.createAsyncService(AllianceDiamondsTreasuryActionsService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E entity) {
                if (callback != null) {
                    ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(AllianceDiamondsTreasuryTabHostView.class, entity);
                    callback.onResult(viewAndModel);
                }
            }
        });
    }
	/**
	 * Requests a player's profile from the ranking service. personId is final so the callback can
	 * store it in the Bundle under userId, and fromAllianceMembers is always true from here; the
	 * listener gets the entity with these parameters.
	 */
	public void openPlayerInfo(final int personId) {
        RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E entity) {
                if (callback != null) {
                    Bundle params = new Bundle();
                    params.putInt("userId", personId);
                    params.putBoolean("fromAllianceMembers", true);
                    updateListener.updateReceived(entity, params);
                }
            }
        });
		service.openPlayer(personId);
	}
}
