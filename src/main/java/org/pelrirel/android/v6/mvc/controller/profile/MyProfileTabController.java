/*
 * Turns actions on the player's profile into asynchronous service requests and routes each reply
 * to a view. Each method first builds a callback around the controller's inherited callback and
 * then fires one request, so the reply always finds its handler. Most replies are wrapped with a
 * view class and a Bundle of view arguments into a ViewAndModel and passed to callback.onResult,
 * which opens that view. invite instead pushes its reply into the current view through the
 * inherited updateListener. updateDescription leaves the routing to AsyncServiceCallbackForView.
 */
package org.pelrirel.android.v6.mvc.controller.profile;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.EmperorEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.AllianceMembersAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.other.OtherAllianceTabHostView;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.EmperorView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesNewMessageView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesPrivateConversationView;
import org.pelrirel.android.v6.mvc.view.profile.MyProfileTabHostView;

public class MyProfileTabController extends AbstractController {
    /**
     * The reply to the invitation is handed to updateListener together with the caller's bundle,
     * so no new view is opened. updateListener must be set by the time the reply arrives, because
     * it is not checked here.
     */
    public void invite(int allianceId, final Bundle bundle) {
        ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
            @Override
            public <T extends Serializable> void onServiceResult(T t) {
                updateListener.updateReceived(t, bundle);
            }
        });
        service.invite(allianceId);
    }

    public void openOtherFamilyTree(int userId, final Bundle params) {
        // The reply must be an EmperorEntity, because it is cast without a check. It is shown in
        // EmperorView with the caller's params.
        FamilyTreeAsyncService service = AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class, new
                AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        EmperorEntity familyTreeModel = (EmperorEntity) result;
                        ViewAndModel<EmperorEntity> viewAndModel = new ViewAndModel<EmperorEntity>(
                                EmperorView.class, familyTreeModel, params);
                        callback.onResult(viewAndModel);
                    }
                });
        service.loadOtherFamilyTree(userId);
    }

    /**
     * Fetches the first page of the private thread with this user. The reply picks the view: a
     * conversation whose items are null opens MessagesNewMessageView, and any other conversation
     * opens MessagesPrivateConversationView. Both views get the same userId and userName
     * arguments.
     */
    public void openSendMessage(final int userId, final String playerName) {
        AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                // With no callback the reply is dropped, and no view is opened.
                if (callback != null) {
                    Bundle params = new Bundle();
                    params.putInt("userId", userId);
                    params.putString("userName", playerName);
                    MessagesPrivateConversationEntity conversation = (MessagesPrivateConversationEntity)result;
                    // A null item list, not an empty one, is what marks a thread with no history.
                    // An empty list still opens the conversation view.
                    if (conversation.getItems() == null) {
                        ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
                                MessagesNewMessageView.class, result, params);
                        callback.onResult(vam);
                    } else {
                        ViewAndModel<MessagesPrivateConversationEntity> vamPrivate = new ViewAndModel<MessagesPrivateConversationEntity>(
                                MessagesPrivateConversationView.class, (MessagesPrivateConversationEntity) result,
                                params);
                        callback.onResult(vamPrivate);
                    }
                }
            }
        }).openPrivateMessageThread(userId, MessagesPrivateAsyncService.PAGE_FIRST);
    }

    public void openOtherAlliance(final int allianceId) {
        // Always opens OtherAllianceTabHostView with alliance_id. The name and ally flag are added
        // only when the reply is an AllianceMembersEntity.
        AllianceMembersAsyncService asyncService = AsyncServiceFactory.createAsyncService(AllianceMembersAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            Bundle params = new Bundle();
                            params.putInt("alliance_id", allianceId);
                            // For a null reply, or a reply of another type, the view still opens,
                            // but with only the alliance id and that reply as its model.
                            if (result != null && result instanceof AllianceMembersEntity) {
                                AllianceMembersEntity members = (AllianceMembersEntity) result;
                                String allianceName = members.getAllianceName();
                                params.putString("alliance_name", allianceName);
                                boolean isAlly = members.getIsMyAlliance();
                                params.putBoolean("isAlly", isAlly);
                            }
                            ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(
                                    OtherAllianceTabHostView.class, result, params);
                            callback.onResult(vam);
                        }
                    }
                });
        asyncService.loadMembers(allianceId);
    }

    /**
     * Sends a report of this user with the given reason code, then reopens MyProfileTabHostView on
     * the reply. params may be null.
     */
    public void report(int userId, int reason, final Bundle params) {
        ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                // Copying params keeps the caller's bundle unchanged when the tab index is
                // written; a view opened without arguments passes none.
                Bundle bundle = params != null ? new Bundle(params) : new Bundle();
                bundle.putInt("arg_selected_tab", 1);
                ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(MyProfileTabHostView.class,
                        result, bundle);
                callback.onResult(vam);
            }
        });
        service.reportDescription(userId, reason);
    }

    /**
     * Fetches the player's own profile and shows it in MyProfileTabHostView with the caller's
     * params unchanged. A null reply is ignored, so the current view stays as it is.
     */
    public void reload(final Bundle params) {
        ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null && result != null) {
                    ViewAndModel<Serializable> vam = new ViewAndModel<Serializable>(MyProfileTabHostView.class,
                            result, params);
                    callback.onResult(vam);
                }
            }
        });
        service.loadMyProfile();
    }

    public void removeDescription() {
        // Clears the description by sending an empty string through the same service call that
        // updateDescription uses.
        ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("arg_selected_tab", 1);
                }
            }
        });
        service.updateDescription("");
    }

    /**
     * The callback mode is MODE_INKOGNITO_OPEN, and the result is routed to MyProfileTabHostView with viewParams.
     */
    public void updateDescription(String newDescription, Bundle viewParams) {
        // Unlike the other methods, this one passes no inline callback. The target view is given
        // as the canonical class name string of MyProfileTabHostView, not as a class object.
        ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                new AsyncServiceCallbackForView(callback, MyProfileTabHostView.class.getCanonicalName(),
                        viewParams).setMode(AsyncServiceCallbackForView.MODE_INKOGNITO_OPEN));

        service.updateDescription(newDescription);
    }
}
