/*
 * Fetches resource casket rewards from a service and passes each reply to the inherited callback
 * as a ViewAndModel aimed at ResourceCasketsView. Each method creates its own service with an
 * anonymous handler, then issues the request. The reply comes back through that handler. Both
 * requests lead to the same entity type and the same view, so the screen cannot tell which request
 * produced a given reply.
 */
package org.pelrirel.android.v6.mvc.controller.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.ResourceCasketsAsyncService;
import org.pelrirel.android.v6.mvc.view.premium.ResourceCasketsView;

public class ResourceCasketsController extends AbstractController {
    /**
     * itemId is forwarded to the service unchecked. The handler casts whatever comes back to
     * ResourceCasketsEntity.
     */
    public void receiveCasket(int itemId) {
        ResourceCasketsAsyncService service = AsyncServiceFactory
                .createAsyncService(ResourceCasketsAsyncService.class, new AbstractAsyncServiceCallback(
                        callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // With no callback registered at reply time, the reply is dropped and no
                        // view is produced.
                        if (callback != null) {
                            ViewAndModel<ResourceCasketsEntity> viewAndModel = new ViewAndModel<ResourceCasketsEntity>(
                                    ResourceCasketsView.class, (ResourceCasketsEntity) result);
                            callback.onResult(viewAndModel);
                        }
                    }
                });
        service.receiveCasket(itemId);
    }
    
    /**
     * Takes no argument and shares the handler shape of receiveCasket. Its reply must therefore
     * also be a ResourceCasketsEntity, or the cast throws.
     */
    public void receiveGameOfLuckPrize() {
        ResourceCasketsAsyncService service = AsyncServiceFactory
                .createAsyncService(ResourceCasketsAsyncService.class, new AbstractAsyncServiceCallback(
                        callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewAndModel<ResourceCasketsEntity> viewAndModel = new ViewAndModel<ResourceCasketsEntity>(
                                    ResourceCasketsView.class, (ResourceCasketsEntity) result);
                            callback.onResult(viewAndModel);
                        }
                    }
                });
        service.receiveGameOfLuckPrize();
    }
}
