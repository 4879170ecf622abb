/*
 * Sends a Viber token to the service. continueWithViber wraps the token in a UserData with
 * accepted set to 1 and passes it to ViberAsyncService.continueWithViber. The result goes
 * unchanged to updateListener with a null Bundle.
 */
package org.pelrirel.android.v6.mvc.controller.viber;

import java.io.Serializable;

import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.viber.ViberAsyncService;

public class ConnectWithViberController extends AbstractController {

	public void continueWithViber(String token) {
		final UserData userData = new UserData();
		userData.setToken(token);
		userData.setAccepted(1);
		final ViberAsyncService service = AsyncServiceFactory.createAsyncService(ViberAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// updateListener is used without a null check, so it must be set before
						// the reply arrives.
						updateListener.updateReceived(result, null);
					}
				});
		service.continueWithViber(userData);
	}
}
