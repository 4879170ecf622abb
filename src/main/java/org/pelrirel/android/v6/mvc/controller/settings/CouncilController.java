/*
 * Moves or loads the council schedule and shows the returned entity in CouncilOfPrincipals. Both
 * methods create a new CouncilOfPrincipalsAsyncService with the same handler. That handler casts
 * the result to CouncilOfPrincipalsEntity, wraps it with the view class, and passes it to the
 * callback if one is set. Moving and loading are independent calls with no shared state in this
 * class.
 */
package org.pelrirel.android.v6.mvc.controller.settings;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.settings.CouncilOfPrincipalsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.CouncilOfPrincipalsAsyncService;
import org.pelrirel.android.v6.mvc.view.settings.CouncilOfPrincipals;

public class CouncilController extends AbstractController {

    /**
     * The hours value goes to moveCouncil unchanged, with no range or sign check in this method.
     */
    public void moveCouncilOfPrincipals(int hours) {
        CouncilOfPrincipalsAsyncService asyncService = AsyncServiceFactory.createAsyncService(
                CouncilOfPrincipalsAsyncService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            // Any result that is not a CouncilOfPrincipalsEntity makes the cast
                            // throw ClassCastException.
                            ViewAndModel<CouncilOfPrincipalsEntity> viewAndModel = new ViewAndModel<>(
                                    CouncilOfPrincipals.class, (CouncilOfPrincipalsEntity) result);
                            callback.onResult(viewAndModel);
                        }
                    }
                });
        asyncService.moveCouncil(hours);
    }

    /**
     * Same handler as moveCouncilOfPrincipals, but it fetches the current state instead of
     * changing it.
     */
    public void loadCouncilOfPrincipals() {
        CouncilOfPrincipalsAsyncService asyncService = AsyncServiceFactory.createAsyncService(
                CouncilOfPrincipalsAsyncService.class, new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<CouncilOfPrincipalsEntity> viewAndModel = new ViewAndModel<>(
                                    CouncilOfPrincipals.class, (CouncilOfPrincipalsEntity) result);
                            callback.onResult(viewAndModel);
                        }
                    }
                });
        asyncService.loadCouncil();
    }

}
