/*
 * Runs the tribune screen with the same request-and-route pattern as the announcements controller,
 * but on the tribune calls of TribuneAnnouncementsService. Each method creates its service through
 * AsyncServiceFactory with an anonymous callback built from the inherited callback, then fires one
 * request. Replies go to updateListener.updateReceived, with a "userId" extra when opening a
 * player. The exception is reload, which wraps the entity in a ViewAndModel for TribuneView and
 * passes it to callback.onResult.
 */
package org.pelrirel.android.v6.mvc.controller.messages.tribuneAnnouncements;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.messages.tribuneAnnouncements.TribuneAnnouncementsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.tributeAnnouncements.TribuneAnnouncementsService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.messages.tribuneAnnouncements.TribuneView;

public class TribuneController extends AbstractController implements ITribunesAnnouncementsController {
    @Override
    public void sendText(String text) {
        TribuneAnnouncementsService serviceSetup = AsyncServiceFactory.createAsyncService(TribuneAnnouncementsService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        // Unlike the announcements version, this forwards the reply to
                        // updateListener without checking callback first.
                        updateListener.updateReceived(entity, null);
                    }
                }
        );
        serviceSetup.sendTribuneText(text);
    }

    @Override
    public void loadPreviousPages(final int page) {
        // Shares the loadTribune request with reload. The entity is delivered as an update with no
        // extras rather than as a new view.
        TribuneAnnouncementsService serviceSetup = AsyncServiceFactory.createAsyncService(TribuneAnnouncementsService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        updateListener.updateReceived(entity, null);
                    }
                }
        );
        serviceSetup.loadTribune(page);
    }

    @Override
    public void reload(int page) {

        TribuneAnnouncementsService serviceSetup = AsyncServiceFactory.createAsyncService(TribuneAnnouncementsService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        if (callback != null) {
                            // The entity is cast to TribuneAnnouncementsEntity without a check, so
                            // any other Serializable type throws ClassCastException. Nothing is
                            // delivered when callback is null.
                            ViewAndModel<TribuneAnnouncementsEntity> viewAndModel = new ViewAndModel<>(TribuneView.class, (TribuneAnnouncementsEntity) entity);
                            callback.onResult(viewAndModel);
                        }
                    }
                }
        );
        serviceSetup.loadTribune(page);

    }

    @Override
    public void openPlayerInfo(final int personId) {
        // personId is captured by the anonymous callback, hence final. It is added under "userId"
        // so the reply arrives paired with the requested player's id.
        RankingAsyncService serviceSetup = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        Bundle extras = new Bundle();
                        extras.putInt("userId", personId);
                        updateListener.updateReceived(entity, extras);
                    }
                });
        serviceSetup.openPlayer(personId);
    }

    @Override
    public void invite(int userId) {
        // Invite replies carry no extras.
        ProfileAsyncService serviceSetup = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        updateListener.updateReceived(entity, null);
                    }
                });
        serviceSetup.invite(userId);
    }
}
