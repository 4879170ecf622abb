/*
 * Loads the requirements of one tree entry at a given level. The result of each request goes from
 * an anonymous callback straight to the controller's updateListener, with null as the second
 * argument.
 */
package org.pelrirel.android.v6.mvc.controller.techTree.tree;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.techTree.TechTreeAsyncService;

public class TechTreeViewController extends AbstractController {
	public void loadRequirements(int id, int level) {
		TechTreeAsyncService service = AsyncServiceFactory
				.createAsyncService(TechTreeAsyncService.class,
						new AbstractAsyncServiceCallback(callback) {
							
							@Override
							public <E extends Serializable> void onServiceResult(E result) {
								// The qualified this reaches the enclosing controller's
								// updateListener from inside the anonymous callback.
								TechTreeViewController.this.updateListener.updateReceived(result, null);
								
							}
						});
		// Each call builds a new service and callback, so repeated calls start independent
		// requests.
		service.loadRequirements(id, level);
	}
}
