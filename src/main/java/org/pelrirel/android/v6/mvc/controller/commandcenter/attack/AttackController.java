/*
 * Drives the attack flow: loading and paging the attack screen, moving to step 2, and sending the
 * final attack or vassal request, with side trips to aggressors, missions, the command center and
 * the shop. Most methods follow one pattern: create a service through AsyncServiceFactory with an
 * anonymous AbstractAsyncServiceCallback, start the request, and on result wrap the entity with a
 * view class and a Bundle into a ViewAndModel for the inherited callback. The bundle carries the
 * flow's state between screens, so keys such as attack_target_id, attack_general_id and the
 * selected-unit arrays are read here to build requests. The final attack methods validate those
 * keys before sending, and report the outcome to updateListener instead of a view.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.attack;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.GreatPersonController;
import org.pelrirel.android.v6.mvc.controller.missions.details.MissionsTabHostController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors.AggressorsEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackStep2Entity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.CommandCenterAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.aggressors.AggressorsAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackStep2AsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterView;
import org.pelrirel.android.v6.mvc.view.commandcenter.aggressors.AggressorsView;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackStep2View;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackerArmy;
import org.pelrirel.android.v6.mvc.view.missions.details.MissionsTabHostView;
import org.pelrirel.android.v6.mvc.view.shop.ShopTabHostView;

/**
 * Extends GreatPersonController so a person's profile can be opened from the attack screens; the
 * overrides below tag that origin and adjust the inherited province paging.
 */
public class AttackController extends GreatPersonController {

    /**
     * Flags the inherited params bundle with from_attack_step_2 before delegating, so the profile
     * load started by the parent carries that origin.
     */
    @Override
    public void loadPersonProfile(int personId, boolean isPendingToCourt,
            boolean isBaby, boolean isAlive) {
        params.putBoolean("from_attack_step_2", true);
        super.loadPersonProfile(personId, isPendingToCourt, isBaby, isAlive);
    }

    /**
     * Moving to another province drops the step-2 origin and sets reset_attack.
     * getAttackAsyncService captures this same bundle, so the AttackView built from the next
     * province's result receives the edited flags.
     */
    @Override
    public void nextProvince(Bundle params) {
        params.putBoolean("reset_attack", true);
        params.remove("from_attack_step_2");
        AttackAsyncService service = getAttackAsyncService(params);
        service.loadNext();
    }

    @Override
    public void previousProvince(Bundle params) {
        // Mirrors nextProvince with the same flag edits; the order of remove and put does not
        // matter because they touch different keys.
        params.remove("from_attack_step_2");
        params.putBoolean("reset_attack", true);
        getAttackAsyncService(params).loadPrevious(
                "prev");
    }

    /**
     * Builds the attack service used by paging and reload. The callback holds params by reference,
     * so any change the caller makes to the bundle before the result arrives shows up in the
     * ViewAndModel.
     */
    protected AttackAsyncService getAttackAsyncService(final Bundle params) {
        return AsyncServiceFactory
                .createAsyncService(AttackAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {

                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E result) {
                                if (callback != null) {
                                    AttackEntity entity = (AttackEntity) result;
                                    ViewAndModel<AttackEntity> viewAndModel = new ViewAndModel<AttackEntity>(
                                            AttackView.class, entity, params);
                                    callback.onResult(viewAndModel);
                                }
                            }

                        });
    }

    /**
     * Loads the aggressors list and shows it with AggressorsView, with no bundle attached.
     */
    public void loadAggressors() {
        AggressorsAsyncService aggressorsAsyncService = AsyncServiceFactory
                .createAsyncService(AggressorsAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {

                            @Override
                            public <E extends Serializable> void onServiceResult(
                                    E result) {
                                if (callback != null) {
                                    ViewAndModel<AggressorsEntity> viewAndModel = new ViewAndModel<AggressorsEntity>(
                                            AggressorsView.class,
                                            (AggressorsEntity) result);
                                    callback.onResult(viewAndModel);
                                }
                            }
                        });
        aggressorsAsyncService.loadAggressors();
    }

    /**
     * Re-requests the current attack data and passes params unchanged to the resulting AttackView.
     */
    public void reload(Bundle params) {
        AttackAsyncService service = getAttackAsyncService(params);
        service.load();
    }

    /**
     * Opens step 2 at once with an empty AttackStep2Entity and the caller's bundle, without any
     * service call. callback must be set here because it is invoked directly.
     */
    public void openAttackStep2(Bundle bundle) {
        ViewAndModel<AttackStep2Entity> viewAndModel = new ViewAndModel<AttackStep2Entity>(
                AttackStep2View.class, new AttackStep2Entity(), bundle);
        callback.onResult(viewAndModel);
    }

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
     * Returns false without starting any request when a required key is missing, when the unit
     * arrays differ in length, or when a from_aggressors target id is not an integer. Otherwise it
     * starts the step 2 load and returns true. The last key group is satisfied by any one of
     * attack_type, attack_holding_type or from_aggressors.
     */
    public boolean openAttackStep2FromGlobalMapOrEspionage(final Bundle params) {
        if (!params.containsKey("attack_target_id")
                || !params.containsKey("attack_general_id")
                || !params.containsKey("attack_from_global_map")
                || !params.containsKey("selected_units_army_type")
                || !params.containsKey("selected_units_army_count")
                || !(params.containsKey("attack_type")
                        || params.containsKey("attack_holding_type") || params.containsKey("from_aggressors"))) {
            return false;
        }

        final String targetId = params.getString("attack_target_id");
        final int generalId = params.getInt("attack_general_id");
        final int targetType;
        // attack_holding_type wins when both keys are present. If only from_aggressors passed
        // validation, attack_type is absent and Bundle.getInt yields 0.
        if (params.containsKey("attack_holding_type")) {
            // espionage sector
            targetType = params.getInt("attack_holding_type");
        } else {
            // global map
            targetType = params.getInt("attack_type");
        }
        final boolean fromGlobalMap = params.getBoolean("attack_from_global_map");
        final String[] selectedUnitsTypes = params.getStringArray("selected_units_army_type");
        final int[] selectedUnitsCount = params.getIntArray("selected_units_army_count");
        // The array is sized from the counts before the length check and is simply discarded on
        // mismatch. Example: types {X, Y} with counts {3, 5} give two AttackerArmy entries, X with
        // 3 and Y with 5, while types {X} with counts {3, 5} return false.
        final AttackerArmy[] attackerArmy = new AttackerArmy[selectedUnitsCount.length];
        if (selectedUnitsTypes.length != selectedUnitsCount.length) {
            return false;
        } else {
            for (int i = 0; i < attackerArmy.length; i++) {
                int count = selectedUnitsCount[i];
                String type = selectedUnitsTypes[i];
                attackerArmy[i] = new AttackerArmy();
                attackerArmy[i].setCount(count);
                attackerArmy[i].setType(type);
            }
        }

        // The callback attaches the original params to the step 2 view, so everything chosen
        // earlier stays available there.
        AttackStep2AsyncService attackStep2AsyncService = AsyncServiceFactory.createAsyncService(AttackStep2AsyncService.class, new AbstractAsyncServiceCallback(callback) {

            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    AttackStep2Entity entity = (AttackStep2Entity) result;
                    ViewAndModel<AttackStep2Entity> viewAndModel = new ViewAndModel<AttackStep2Entity>(AttackStep2View.class, entity, params);
                    callback.onResult(viewAndModel);
                }
            }

        });

        // Only the aggressors path needs an integer target id: "42" becomes 42, while "abc" prints
        // the stack trace and returns false with no request sent. The other path passes the string
        // unchanged.
        if (params.containsKey("from_aggressors")) {
            int targetIdInteger;
            try {
                targetIdInteger = Integer.parseInt(targetId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return false;
            }
            // from aggressors
            attackStep2AsyncService.loadAttackStep2(targetIdInteger, generalId,
                    targetType, fromGlobalMap, attackerArmy);
        } else {
            // from global map or espionage
            attackStep2AsyncService.loadAttackStep2WithTarget(targetId,
                    generalId, targetType, fromGlobalMap, attackerArmy);
        }

        return true;
    }

    /**
     * Sends a turn-into-vassal request built from the bundle. Returns false when validation fails
     * or the unit arrays differ in length, and true once the request starts. The result goes to
     * updateListener with the same params, not to a view.
     */
    public boolean loadAttack(final Bundle params) {
        if (isBundleWithWrongParameters(params)) {
            return false;
        }
        final String targetId = params.getString("attack_target_id");
        // Validation requires only one of attack_holding_type and attack_type, so the missing one
        // reaches the service as Bundle.getInt's default of 0.
        final int targetType = params.getInt("attack_holding_type");
        final int attackType = params.getInt("attack_type");

        final int generalId = params.getInt("attack_general_id");
        final int formation = params.getInt("selected_formation_id");
        final String[] selectedUnitsTypes = params.getStringArray("selected_units_army_type");
        final int[] selectedUnitsCount = params.getIntArray("selected_units_army_count");
        // bundle_key_imperial_items is not validated; when it is absent, getIntArray returns null
        // and the service receives null.
        final int[] selectedItemTypes = params.getIntArray("bundle_key_imperial_items");
        final AttackerArmy[] attackerArmy = new AttackerArmy[selectedUnitsCount.length];
        if (selectedUnitsTypes.length != selectedUnitsCount.length) {
            return false;
        } else {
            for (int i = 0; i < attackerArmy.length; i++) {
                int count = selectedUnitsCount[i];
                String type = selectedUnitsTypes[i];
                attackerArmy[i] = new AttackerArmy();
                attackerArmy[i].setCount(count);
                attackerArmy[i].setType(type);
            }
        }
        AttackAsyncService service = AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        updateListener.updateReceived(result, params);
                    }
                });
        service.turnIntoVassal(targetId, targetType, attackType, generalId,
                formation, attackerArmy, selectedItemTypes);
        return true;
    }

    /**
     * True when the bundle lacks any key that loadAttack and loadAttack6058 read: general, target,
     * formation, both unit arrays, and at least one of attack_type or attack_holding_type. The
     * callers check the arrays' lengths afterwards.
     */
    public static boolean isBundleWithWrongParameters(final Bundle params) {
        return !params.containsKey("attack_general_id")
                || !params.containsKey("attack_target_id")
                || !params.containsKey("selected_formation_id")
                || !params
                        .containsKey("selected_units_army_type")
                || !params
                        .containsKey("selected_units_army_count")
                || !(params.containsKey("attack_type") || params.containsKey("attack_holding_type"));
    }

    /**
     * Same validation, army building and result routing as loadAttack, but sends attack instead of
     * turnIntoVassal.
     */
    public boolean loadAttack6058(final Bundle params) {
        if (isBundleWithWrongParameters(params)) {
            return false;
        }
        final String targetId = params.getString("attack_target_id");
        final int targetType = params.getInt("attack_holding_type");
        final int attackType = params.getInt("attack_type");

        final int generalId = params.getInt("attack_general_id");
        final int formation = params.getInt("selected_formation_id");
        final String[] selectedUnitsTypes = params.getStringArray("selected_units_army_type");
        final int[] selectedUnitsCount = params.getIntArray("selected_units_army_count");
        final int[] selectedItemTypes = params.getIntArray("bundle_key_imperial_items");
        final AttackerArmy[] attackerArmy = new AttackerArmy[selectedUnitsCount.length];
        if (selectedUnitsTypes.length != selectedUnitsCount.length) {
            return false;
        } else {
            for (int i = 0; i < attackerArmy.length; i++) {
                int count = selectedUnitsCount[i];
                String type = selectedUnitsTypes[i];
                attackerArmy[i] = new AttackerArmy();
                attackerArmy[i].setCount(count);
                attackerArmy[i].setType(type);
            }
        }
        AttackAsyncService service = AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        updateListener.updateReceived(result, params);
                    }
                });
        service.attack(targetId, targetType, attackType, generalId, formation, attackerArmy, selectedItemTypes);
        return true;
    }

    /**
     * When the alliance missions arrive, this sets arg_selected_tab to
     * MissionsTabHostController.ALLIANCE_TAB in the caller's own bundle, changing it in place,
     * before showing MissionsTabHostView.
     */
    public void loadAllainceMissionsList(final Bundle params) {
        MissionsPersonalService missionsService = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if(callback!=null){
                    params.putInt("arg_selected_tab", MissionsTabHostController.ALLIANCE_TAB);
                    ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(MissionsTabHostView.class, result, params);
                    callback.onResult(viewAndModel);
                }
            }
        });
        missionsService.loadAllianceMissions();

    }

    /**
     * Personal missions use the caller's bundle as it is, so any tab selection it already holds is
     * kept.
     */
    public void loadPersonalMissionsList(final Bundle params) {
        MissionsPersonalService missionsService = AsyncServiceFactory.createAsyncService(MissionsPersonalService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if(callback!=null){
                    ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(MissionsTabHostView.class, result, params);
                    callback.onResult(viewAndModel);
                }
            }
        });
        missionsService.loadPersonalMissions();
    }

    public void reloadAttackWithNewGeneral(final Bundle bundle) {
        // Bundle.getInt yields 0 when attack_general_id is absent, and that id is what
        // loadNewGeneral receives; the same bundle is reused for the resulting AttackView.
        int id = bundle.getInt("attack_general_id");
        AttackAsyncService service = AsyncServiceFactory.createAsyncService(AttackAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {

                if (callback != null) {
                    AttackEntity entity = (AttackEntity) result;
                    ViewAndModel<AttackEntity> viewAndModel = new ViewAndModel<AttackEntity>(
                            AttackView.class, entity, bundle);
                    callback.onResult(viewAndModel);
                }
            }
        });
        service.loadNewGeneral(id);
    }

    /**
     * Gives the same outcome as reload, but builds its own callback instead of using
     * getAttackAsyncService.
     */
    public void refresh(final Bundle bundle) {
        AttackAsyncService service = AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {

                    @Override
                    public <E extends Serializable> void onServiceResult(
                            E result) {
                        if (callback != null) {
                            AttackEntity entity = (AttackEntity) result;
                            ViewAndModel<AttackEntity> viewAndModel = new ViewAndModel<AttackEntity>(
                                    AttackView.class, entity, bundle);
                            callback.onResult(viewAndModel);
                        }
                    }
                });
        service.load();
    }

    /**
     * The shop uses AsyncServiceCallbackForView, given ShopTabHostView's canonical name, instead
     * of an anonymous callback.
     */
    public void openShop() {
        ImperialItemsAsyncService imperialItemsAsyncService = AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
                new AsyncServiceCallbackForView(callback, ShopTabHostView.class.getCanonicalName()));
        imperialItemsAsyncService.loadHotOffers();

    }

    /**
     * Buys items without leaving the attack screen. The existing model is updated in place with
     * the purchase's messages, imperial items and available diamonds, then shown again with
     * AttackView and no bundle, so flags from the earlier bundle are not passed along.
     */
    public void fastBuy(final int itemCategoryId, final int quantity, final ArrayList<Integer> selectedItems, final AttackEntity model) {
        ImperialItemsAsyncService fastBuyAsyncService = AsyncServiceFactory
                .createAsyncService(ImperialItemsAsyncService.class, new AbstractAsyncServiceCallback(callback) {

                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ImperialItemsBaseEntity imperialItemsBaseEntity =(ImperialItemsBaseEntity) result;
                            model.setMessages(imperialItemsBaseEntity.getMessages());
                            model.setImperialItems(imperialItemsBaseEntity.getImperialItems());
                            model.setAvailableDiamonds(imperialItemsBaseEntity.getAvailableDiamonds());
                            ViewAndModel<AttackEntity> viewAndModel = new ViewAndModel<AttackEntity>(AttackView.class, model);
                            callback.onResult(viewAndModel);
                        }
                    }

                });
        fastBuyAsyncService.fastBuy(itemCategoryId, 1, quantity, selectedItems);
    }
}
