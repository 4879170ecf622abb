/*
 * Opens the attack screen within a person's profile flow. loadAttack requests attack data and
 * shows it with AttackView and the caller's bundle, and the profile override flags the inherited
 * params with from_attack_step_2 before the parent loads the profile, as AttackController does.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.attack;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.GreatPersonController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;

public class AttackGeneralController extends GreatPersonController {

    /**
     * The callback keeps a reference to bundle, so the caller's keys reach AttackView unchanged; a
     * null callback drops the result.
     */
    public void loadAttack(final Bundle bundle) {
        AttackAsyncService service = AsyncServiceFactory
                .createAsyncService(AttackAsyncService.class,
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
     * The same override as in AttackController: the flag is written before the parent's profile
     * load starts.
     */
    @Override
    public void loadPersonProfile(int personId, boolean isPendingToCourt,
            boolean isBaby, boolean isAlive) {
        params.putBoolean("from_attack_step_2", true);
        super.loadPersonProfile(personId, isPendingToCourt, isBaby, isAlive);
    }
}
