/*
 * Sends quest and achievement requests through QuestsAsyncService and ViberAsyncService. Replies
 * take two routes: openTab and the takeReward overloads wrap the reply into a ViewAndModel for
 * callback.onResult, which opens QuestsView or QuestsTabHostView. The friend and achievement loads
 * instead push data into the open view through updateListener.updateReceived. Claiming an
 * achievement reward chains into loadAchivenments, so the refreshed list comes back on that second
 * route.
 */
package org.pelrirel.android.v6.mvc.controller.quests;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.quests.QuestsAsyncService;
import org.pelrirel.android.v6.mvc.service.viber.ViberAsyncService;
import org.pelrirel.android.v6.mvc.view.quests.QuestsTabHostView;
import org.pelrirel.android.v6.mvc.view.quests.QuestsView;

public class QuestsController extends AbstractController {

    /**
     * tab is passed to the service unchanged. The reply is cast to QuestsEntity and shown in
     * QuestsView, without an arguments bundle.
     */
    public void openTab(int tab) {
        QuestsAsyncService service = AsyncServiceFactory.createAsyncService(QuestsAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {

                    @Override
                    public <E extends Serializable> void onServiceResult(E questsEntity) {
                        ViewAndModel<QuestsEntity> viewAndModel = new ViewAndModel<QuestsEntity>(QuestsView.class,
                            (QuestsEntity) questsEntity);
                        callback.onResult(viewAndModel);
                    }
                });
        service.openTab(tab);
    }

    /**
     * The reply to the claim is not shown. A fresh achievements request is sent with null args
     * instead.
     */
    public void takeRewardFromAchievments(int achievmentGroupId, int achievmentId) {
        QuestsAsyncService service = AsyncServiceFactory.createAsyncService(QuestsAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {

                    @Override
                    public <E extends Serializable> void onServiceResult(E questsEntity) {
                        // The chained reload reports only through updateListener, so with no
                        // listener it is skipped.
                        if (QuestsController.this.updateListener != null) {
                            QuestsController.this.loadAchivenments(null);
                        }

                    }
                });
        service.takeReward(achievmentGroupId, achievmentId);
    }

    /**
     * -1 marks "no wall post", so the three-argument overload falls back to the plain service
     * call.
     */
    public void takeReward(int tabId, int questId) {
        takeReward(tabId, questId, -1);
    }

    public void takeReward(int tabId, int questId, long socialWallPostId) {
        QuestsAsyncService service = AsyncServiceFactory.createAsyncService(QuestsAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {

                    @Override
                    public <E extends Serializable> void onServiceResult(E e) {
                        ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
                                QuestsTabHostView.class, e);
                        callback.onResult(viewAndModel);
                    }
                });
        // Any id of zero or less selects the plain claim. For example, 0 or -1 calls
        // takeReward(tabId, questId), while a post id of 12345 is sent along with the claim.
        if (socialWallPostId > 0) {
            service.takeReward(tabId, questId, socialWallPostId);
        } else {
            service.takeReward(tabId, questId);
        }
    }

    /**
     * A null or empty friends array gives the same plain claim as takeReward(tabId, questId). Only
     * a non-empty array sends the invitations with it.
     */
    public void takeReward(int tabId, int questId, String[] friendsToInvite) {
        QuestsAsyncService service = AsyncServiceFactory.createAsyncService(QuestsAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {

                    @Override
                    public <E extends Serializable> void onServiceResult(E e) {
                        ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(
                                QuestsTabHostView.class, e);
                        callback.onResult(viewAndModel);
                    }
                });
        if (friendsToInvite != null && friendsToInvite.length > 0) {
            service.takeReward(tabId, questId, friendsToInvite);
        } else {
            service.takeReward(tabId, questId);
        }
    }

    /**
     * Loads the friends that can be challenged for questId. The reply is pushed to the open view
     * with currentCompletedQuestId under curr_completed_quest_id. updateListener must be non-null
     * when the reply arrives.
     */
    public void loadFriendsForChallenge(int questId, final int currentCompletedQuestId) {
        ViberAsyncService service = AsyncServiceFactory.createAsyncService(ViberAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {

                    @Override
                    public <E extends Serializable> void onServiceResult(E quests) {

                        Bundle args = new Bundle();
                        args.putInt("curr_completed_quest_id", currentCompletedQuestId);

                        QuestsController.this.updateListener.updateReceived(quests, args);
                    }
                });
        service.loadFriendsForChallenge(questId);
    }

    /**
     * args reach updateListener unchanged and may be null, as they are when the reload follows an
     * achievement reward claim.
     */
    public void loadAchivenments(final Bundle args) {
        QuestsAsyncService service = AsyncServiceFactory.createAsyncService(QuestsAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {

                    @Override
                    public <E extends Serializable> void onServiceResult(E quests) {
                        QuestsController.this.updateListener.updateReceived(quests, args);

                    }
                });
        service.loadAchievments();

    }

}
