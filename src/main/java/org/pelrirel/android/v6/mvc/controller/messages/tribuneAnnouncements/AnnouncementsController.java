/*
 * Runs the announcements screen by turning each user action into one request on an async service
 * and routing the reply back. Every method builds its service through AsyncServiceFactory with an
 * anonymous AbstractAsyncServiceCallback made from the inherited callback, and only then issues
 * the request. The reply then takes one of two paths. Most methods hand the entity to
 * updateListener.updateReceived, sometimes with a Bundle of extras. reload instead wraps the
 * entity in a ViewAndModel for AnnouncementsView and passes it to callback.onResult.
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
import org.pelrirel.android.v6.mvc.view.messages.tribuneAnnouncements.AnnouncementsView;

public class AnnouncementsController extends AbstractController implements ITribunesAnnouncementsController {
    @Override
    public void sendText(String text) {
        TribuneAnnouncementsService serviceSetup = AsyncServiceFactory.createAsyncService(TribuneAnnouncementsService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        // The reply reaches updateListener only while the inherited callback is
                        // non-null; otherwise the result of sending the text is dropped.
                        if (callback != null) {
                            updateListener.updateReceived(entity, null);
                        }
                    }
                }
        );
        serviceSetup.sendAnnouncementsText(text);
    }

    @Override
    public void loadPreviousPages(final int page) {
        // Issues the same loadAnnouncements request as reload. The page's entity goes to
        // updateListener with no extras instead of being wrapped in a new ViewAndModel.
        TribuneAnnouncementsService serviceSetup = AsyncServiceFactory.createAsyncService(TribuneAnnouncementsService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        updateListener.updateReceived(entity, null);
                    }
                }
        );
        serviceSetup.loadAnnouncements(page);
    }

    @Override
    public void reload(int page) {

        TribuneAnnouncementsService serviceSetup = AsyncServiceFactory.createAsyncService(TribuneAnnouncementsService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        if (callback != null) {
                            // The cast has no type check. A reply that is not a
                            // TribuneAnnouncementsEntity throws ClassCastException here, while
                            // null passes the cast and becomes the model of the ViewAndModel.
                            ViewAndModel<TribuneAnnouncementsEntity> viewAndModel = new ViewAndModel<>(AnnouncementsView.class, (TribuneAnnouncementsEntity) entity);
                            callback.onResult(viewAndModel);
                        }
                    }
                }
        );
        serviceSetup.loadAnnouncements(page);
    }

    @Override
    public void openPlayerInfo(final int personId) {
        // personId is final because the anonymous callback captures it. The callback copies it
        // into a fresh Bundle under "userId" next to the reply.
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
        // The invite reply is forwarded to updateListener with no extras.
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
