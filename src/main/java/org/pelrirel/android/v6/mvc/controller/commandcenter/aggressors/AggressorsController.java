/*
 * Starts asynchronous loads for screens reached from the aggressors list, and turns each result
 * into either a screen request or an update. Each public method builds a one-shot service through
 * AsyncServiceFactory with an anonymous callback, then fires the request. When the result arrives,
 * that callback either wraps it in a ViewAndModel for the inherited callback (spies, attack,
 * command center) or passes it raw to the inherited updateListener (player info, invite). Callers
 * get nothing back synchronously; every outcome arrives through those two inherited hooks.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.aggressors;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.CommandCenterAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterView;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;

public class AggressorsController extends AbstractController {

    /**
     * Loads the spy-sending screen for userId; the result is shown with SendSpiesView and a bundle
     * that sets holdingType to 2.
     */
    public void loadSendSpies(int userId) {
        SendSpiesAsyncService sendSpiesAsyncService = AsyncServiceFactory
                .createAsyncService(SendSpiesAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {

                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E result) {
                                // A null callback means no screen is waiting, so the result is
                                // dropped instead of being wrapped in a ViewAndModel.
                                if (callback != null) {
                                    Bundle params = new Bundle();
                                    params.putInt("holdingType", 2);

                                    ViewAndModel<ISendSpies> viewAndModel = new ViewAndModel<ISendSpies>(
                                            SendSpiesView.class,
                                            (ISendSpies) result, params);
                                    callback.onResult(viewAndModel);
                                }
                            }
                        });
        sendSpiesAsyncService.loadSendSpies(userId);
    }

    /**
     * userId is a String here because it travels only in the bundle as attack_target_id; load()
     * itself receives no id.
     */
    public void loadAttack(final String userId) {
        AttackAsyncService attackAsyncService = AsyncServiceFactory
                .createAsyncService(AttackAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {

                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E result) {
                                if (callback != null) {
                                    Bundle params = new Bundle();
                                    // These flags record how the attack screen was entered.
                                    // from_aggressors is the key that
                                    // AttackController.openAttackStep2FromGlobalMapOrEspionage
                                    // tests before parsing attack_target_id as an integer, so
                                    // userId must hold digits for that step to proceed.
                                    params.putBoolean(
                                            "attack_from_global_map", false);
                                    params.putBoolean("from_aggressors", true);
                                    params.putString("attack_target_id", userId);
                                    params.putBoolean("go_to_aggressors", true);

                                    ViewAndModel<AttackEntity> viewAndModel = new ViewAndModel<AttackEntity>(
                                            AttackView.class,
                                            (AttackEntity) result, params);
                                    callback.onResult(viewAndModel);
                                }
                            }

                        });
        attackAsyncService.load();
    }

    /**
     * The same command center load as in AttackController: the result is shown with
     * CommandCenterView and no bundle.
     */
    public void openCommandCenter() {
        CommandCenterAsyncService commandCenterAsyncService = AsyncServiceFactory
                .createAsyncService(CommandCenterAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {

                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E result) {
                                if (callback != null) {
                                    ViewAndModel<CommandCenterEntity> viewAndModel = new ViewAndModel<CommandCenterEntity>(
                                            CommandCenterView.class,
                                            (CommandCenterEntity) result);
                                    callback.onResult(viewAndModel);
                                }
                            }
                        });
        commandCenterAsyncService.load();
    }

    /**
     * Unlike the screen loaders, the ranking result is not wrapped in a ViewAndModel. It goes
     * straight to updateListener, with the player's id under userId.
     */
    public void openPlayerInfo(final int personId) {
        RankingAsyncService service = AsyncServiceFactory
                .createAsyncService(RankingAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {

                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E result) {
                                Bundle params = new Bundle();
                                params.putInt("userId", personId);
                                updateListener.updateReceived(result, params);
                            }
                        });
        service.openPlayer(personId);
    }

    /**
     * Sends an invitation for userId; the profile service's result reaches updateListener with a
     * null bundle, so the receiver cannot expect parameters.
     */
    public void invite(final int userId) {
        ProfileAsyncService service = AsyncServiceFactory
                .createAsyncService(ProfileAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {

                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E result) {
                                updateListener.updateReceived(result, null);
                            }
                        });
        service.invite(userId);
    }

}
