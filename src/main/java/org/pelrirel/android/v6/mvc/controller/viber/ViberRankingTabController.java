/*
 * Requests more pages of the Viber friend ranking. nextPage calls ViberAsyncService.loadFriends
 * for the given page. It hands the result to updateListener with a Bundle holding that page number
 * under PAGE. Page 0 is loaded by FriendsTabHostControler.
 */
package org.pelrirel.android.v6.mvc.controller.viber;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.viber.ViberAsyncService;

public class ViberRankingTabController extends AbstractController {

	public static final String PAGE = "page";

	public void nextPage(int page) {
		final Bundle args = new Bundle();
		args.putInt(PAGE, page);
		final ViberAsyncService service = AsyncServiceFactory.createAsyncService(ViberAsyncService.class,
				new AbstractAsyncServiceCallback(callback) {

					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						updateListener.updateReceived(result, args);
					}
				});
		service.loadFriends(page);
	}
}
