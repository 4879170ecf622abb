/*
 * Loads merchant tab content. The 0-based tab index is turned into the service's 1-based tab
 * number, and the reply returns through a callback tagged with the original index.
 */
package org.pelrirel.android.v6.mvc.controller.market;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.market.MerchantAsyncService;
import org.pelrirel.android.v6.mvc.view.market.MerchantTabHostView;

public class MerchantTabHostController extends
		TabHostController<MerchantTabHostView> {

	private static final int WOOD_MERCHANT  = 0;
	private static final int IRON_MERCHANT  = 1;
	private static final int STONE_MERCHANT  = 2;

	public MerchantTabHostController() {
		super(MerchantTabHostView.class);
	}

	@Override
	public void changeTab(int tab) {
		// Each case passes its own constant, so indices 0 to 2 reach loadMerchant unchanged. Any
		// other index is ignored.
		switch (tab) {
		case WOOD_MERCHANT:
			loadMerchant(WOOD_MERCHANT);
			break;
		case IRON_MERCHANT:
			loadMerchant(IRON_MERCHANT);
			break;
		case STONE_MERCHANT:
			loadMerchant(STONE_MERCHANT);
			break;
		}
	}
	
	/**
	 * The service uses 1-based tabs, so tab 2 sends loadMerchantTab(3). The callback keeps 2 so
	 * the reply lands in the third tab.
	 */
	public void loadMerchant(int tab){
		MerchantAsyncService service = getService(tab);
		service.loadMerchantTab(tab+1);
	}
	
	private MerchantAsyncService getService(int tab) {
		return AsyncServiceFactory.createAsyncService(
				MerchantAsyncService.class,
				new TabHostAsyncServiceCallback(tab));
	}
}
