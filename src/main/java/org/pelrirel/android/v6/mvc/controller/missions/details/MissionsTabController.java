/*
 * Drives the missions list tabs and the actions a user takes from that list. List and detail
 * loaders request data from MissionsPersonalService. They wrap the response in a ViewAndModel for
 * MissionsTabHostView or MissionDetailsView and deliver it through the inherited callback. Finish,
 * cancel, player lookup and invite instead pass the raw result to updateListener. Each call
 * creates a fresh service with its own callback, so requests share only the inherited fields and
 * the bundles passed in.
 */
package org.pelrirel.android.v6.mvc.controller.missions.details;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionDetailsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionDetailsService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionDetailsView;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsTabHostView;

public class MissionsTabController extends AbstractController {

    /**
     * The three list loaders share the same callback and differ only in the request (personal,
     * ally by userId, alliance); the bundle passes through unchanged.
     */
    public void loadPersonalMissionsList(final Bundle bundle) {
        MissionsPersonalService personalMissionsService = AsyncServiceFactory
                .createAsyncService(MissionsPersonalService.class,
                        new AbstractAsyncServiceCallback(callback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(E result) {
                                if (callback != null) {
                                    ViewAndModel<Serializable> model = new ViewAndModel<>(
                                            MissionsTabHostView.class, result, bundle);
                                    callback.onResult(model);
                                }
                            }
                        });
        personalMissionsService.loadPersonalMissions();
    }

    /**
     * userId only chooses whose missions are requested; unlike loadAllyMissionDetails, it is not
     * put into the bundle.
     */
    public void loadAllyMissionsList(final Bundle bundle, int userId) {
        MissionsPersonalService allyMissionsService = AsyncServiceFactory
                .createAsyncService(MissionsPersonalService.class,
                        new AbstractAsyncServiceCallback(callback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(E result) {
                                if (callback != null) {
                                    ViewAndModel<Serializable> model = new ViewAndModel<>(
                                            MissionsTabHostView.class, result, bundle);
                                    callback.onResult(model);
                                }
                            }
                        });
        allyMissionsService.loadAllyMissions(userId);
    }

    public void loadAllianceMissionsList(final Bundle bundle) {
        MissionsPersonalService allianceMissionsService = AsyncServiceFactory
                .createAsyncService(MissionsPersonalService.class,
                        new AbstractAsyncServiceCallback(callback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(E result) {
                                if (callback != null) {
                                    ViewAndModel<Serializable> model = new ViewAndModel<>(
                                            MissionsTabHostView.class, result, bundle);
                                    callback.onResult(model);
                                }
                            }
                        });
        allianceMissionsService.loadAllianceMissions();
    }

    /**
     * Same contract as MissionDetailsController.finishNowMission: the returning flag picks the
     * service call, and the result carries isMissionFinish set to true.
     */
    public void finishNowMission(int missionId, String missionTag, boolean isReturningMission) {
        MissionsPersonalService missionsPersonalService = AsyncServiceFactory
                .createAsyncService(MissionsPersonalService.class,
                        new AbstractAsyncServiceCallback(callback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(E result) {
                                if (callback != null) {
                                    Bundle myBundle = new Bundle();
                                    myBundle.putBoolean("isMissionFinish", true);
                                    updateListener.updateReceived(result, myBundle);
                                }
                            }
                        });

        if (isReturningMission) {
            missionsPersonalService.finishNowReturingMission(missionId, missionTag);
        } else {
            missionsPersonalService.finishNowMission(missionId, missionTag);
        }
    }

    /**
     * The result is forwarded with a null bundle, unlike finishNowMission's isMissionFinish
     * bundle.
     */
    public void cancelMission(int missionId, String missionTag, boolean indirectMissionType) {
        MissionDetailsService missionDetailsService = AsyncServiceFactory.createAsyncService(MissionDetailsService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            updateListener.updateReceived(result, null);
                        }
                    }
                });
        missionDetailsService.cancelMission(missionId, missionTag, indirectMissionType);
    }

    /**
     * The bundle must be non-null. Its keys are written only when the response arrives, not before
     * the request, so the caller sees them only once the model is delivered. The missionId stored
     * here is the key that reloadMissionDetails in MissionDetailsController requires.
     */
    public void loadMissionDetails(int missionId, String missionTab, int missionType, final Bundle bundle) {
        MissionsPersonalService missionsPersonalService = AsyncServiceFactory
                .createAsyncService(MissionsPersonalService.class,
                        new AbstractAsyncServiceCallback(callback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(E result) {
                                if (callback != null) {
                                    bundle.putInt("missionId", missionId);
                                    bundle.putString("missionTab", missionTab);
                                    bundle.putString("missionTab", missionTab);
                                    bundle.putInt("missionType", missionType);
                                    // The response must be a MissionDetailsEntity, or this cast
                                    // throws inside the callback.
                                    MissionDetailsEntity entity = (MissionDetailsEntity) result;
                                    ViewAndModel<MissionDetailsEntity> model = new ViewAndModel<>(MissionDetailsView
                                            .class, entity, bundle);
                                    callback.onResult(model);
                                }
                            }
                        });
        missionsPersonalService.loadMissionDetails(missionId);
    }

    /**
     * Works like loadMissionDetails but also stores userId in the bundle. reloadAllyMissionDetails
     * still takes userId as a separate argument rather than reading it back from the bundle.
     */
    public void loadAllyMissionDetails(int missionId, String missionTab, int missionType, int userId, final Bundle
            bundle) {
        MissionsPersonalService missionsPersonalService = AsyncServiceFactory
                .createAsyncService(MissionsPersonalService.class,
                        new AbstractAsyncServiceCallback(callback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(E result) {
                                if (callback != null) {
                                    bundle.putInt("missionId", missionId);
                                    bundle.putString("missionTab", missionTab);
                                    bundle.putString("missionTab", missionTab);
                                    bundle.putInt("missionType", missionType);
                                    bundle.putInt("userId", userId);
                                    MissionDetailsEntity entity = (MissionDetailsEntity) result;
                                    ViewAndModel<MissionDetailsEntity> model = new ViewAndModel<>(MissionDetailsView
                                            .class, entity, bundle);
                                    callback.onResult(model);
                                }
                            }
                        });
        missionsPersonalService.loadAllyMissionDetails(userId, missionId);
    }

    /**
     * The result goes to updateListener with a bundle whose userId is personId. Unlike the loaders
     * above, delivery does not depend on callback being set.
     */
    public void openPlayerInfo(final int personId) {
        RankingAsyncService async = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("userId", personId);
                        updateListener.updateReceived(result, bundle);
                    }
                });
        async.openPlayer(personId);
    }

    /**
     * The invite result is forwarded with a null bundle and, as in openPlayerInfo, without
     * checking callback.
     */
    public void invite(int userId) {
        ProfileAsyncService async = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        updateListener.updateReceived(result, null);
                    }
                });
        async.invite(userId);
    }
}
