/*
 * Handles actions on the general and governor selection screens: sending a chosen person for a
 * holding, and reloading the candidate list. Every method gets a SelectGeneralGovernorAsyncService
 * from AsyncServiceFactory with an anonymous callback wrapping the inherited callback, then issues
 * one request. The choose methods report the service result to updateListener together with the
 * bundle instead of producing a new ViewAndModel. The reload methods rebuild the selection view
 * from a fresh entity. The reload methods depend on the bundle carrying an int under holding_id.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.generalsindefense;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.GreatPersonController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.SelectGeneralInDefenseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.SelectGovernorEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.generalsindefense.SelectGeneralGovernorAsyncService;
import org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense.SelectGeneralInDefenseView;
import org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense.SelectGovernorView;

public class SelectGeneralGovernorController extends GreatPersonController {
	
	/* In case we select any general */
	public void chooseGeneralInDefense(final int holdingId, int personId, final Bundle bundle) {
		SelectGeneralGovernorAsyncService service = AsyncServiceFactory
				.createAsyncService(SelectGeneralGovernorAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							@SuppressWarnings("unchecked")
							public <E extends Serializable> void onServiceResult(E result) {
								if (callback != null) {
									// The raw result goes to updateListener as it is, without a
									// cast, and only when callback is non-null; the bundle is
									// passed along unchanged.
									updateListener.updateReceived(result, bundle);
								}
							}
						});
		service.chooseGeneralInDefense(holdingId, personId);
	}

    /**
     * Same as chooseGeneralInDefense but calls chooseGovernor on the service. personId is used
     * only in the request, so it need not be final for the callback.
     */
    public void chooseGovernor(final int holdingId, int personId, final Bundle bundle) {
        SelectGeneralGovernorAsyncService service = AsyncServiceFactory
                .createAsyncService(SelectGeneralGovernorAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {
                            @Override
                            @SuppressWarnings("unchecked")
                            public <E extends Serializable> void onServiceResult(E result) {
                                if (callback != null) {
                                    updateListener.updateReceived(result, bundle);
                                }
                            }
                        });
        service.chooseGovernor(holdingId, personId);
    }

	/* When we have changed the general or simply want to reload the page */
	public void reloadSelectGeneralInDefense(final Bundle bundle) {
		// Bundle.getInt returns 0 when holding_id is missing, so a bundle without it requests
		// holding 0 rather than failing. For example, a bundle with holding_id 42 sends
		// selectGeneralInDefense(42). Because that same bundle is put into the ViewAndModel, the
		// rebuilt view still carries 42 for the next reload.
		int holdingId = bundle.getInt("holding_id");
		SelectGeneralGovernorAsyncService service = AsyncServiceFactory
				.createAsyncService(SelectGeneralGovernorAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							@Override
							@SuppressWarnings("unchecked")
							public <E extends Serializable> void onServiceResult(E result) {
								SelectGeneralInDefenseEntity model = (SelectGeneralInDefenseEntity) result;
								ViewAndModel viewAndModel = new ViewAndModel(SelectGeneralInDefenseView.class, model, bundle);
								callback.onResult(viewAndModel);
							}
						});
		service.selectGeneralInDefense(holdingId);
	}

    public void reloadSelectGovernor(final Bundle bundle) {
        // Reads holding_id the same way, with the same default of 0, and rebuilds
        // SelectGovernorView from the returned SelectGovernorEntity.
        int holdingId = bundle.getInt("holding_id");
        SelectGeneralGovernorAsyncService service = AsyncServiceFactory
                .createAsyncService(SelectGeneralGovernorAsyncService.class,
                        new AbstractAsyncServiceCallback(callback) {
                            @Override
                            @SuppressWarnings("unchecked")
                            public <E extends Serializable> void onServiceResult(E result) {
                                SelectGovernorEntity model = (SelectGovernorEntity) result;
                                ViewAndModel viewAndModel = new ViewAndModel(
                                        SelectGovernorView.class, model, bundle);
                                callback.onResult(viewAndModel);
                            }
                        });
        service.selectGovernor(holdingId);
    }
}
