/*
 * Loads the sell market's tab content. A tab index from 0 to 2 becomes a sell request numbered 1
 * to 3, and the reply returns through a callback tagged with that index.
 */
package org.pelrirel.android.v6.mvc.controller.market;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.market.MarketAsyncSevice;
import org.pelrirel.android.v6.mvc.view.market.MarketSellTabHostView;

public class MarketSellTabHostController extends
		TabHostController<MarketSellTabHostView> {

	private static final int WOOD_TAB  = 0;
	private static final int IRON_TAB  = 1;
	private static final int STONE_TAB = 2;

	public MarketSellTabHostController() {
		super(MarketSellTabHostView.class);
	}

	@Override
	public void changeTab(int tab) {
		// Indices outside 0 to 2 match no case and start no request.
		switch (tab) {
		case WOOD_TAB:
			sellWood(WOOD_TAB);
			break;
		case IRON_TAB:
			sellIron(IRON_TAB);
			break;
		case STONE_TAB:
			sellStone(STONE_TAB);
			break;
		}
	}
	
	/**
	 * The service value is the index plus one. For example, tab 0 sends sell(1), and tab 2 sends
	 * sell(3).
	 */
	public void sellWood(int tab){
		getService(tab).sell(1);
	}
	
	public void sellIron(int tab){
		getService(tab).sell(2);
	}
	
	public void sellStone(int tab){
		getService(tab).sell(3);
	}
	
	/**
	 * The callback carries the 0-based index so the reply fills the tab that asked. The service
	 * sees only the sell value.
	 */
	private MarketAsyncSevice getService(int tab) {
		return AsyncServiceFactory.createAsyncService(
				MarketAsyncSevice.class,
				new TabHostAsyncServiceCallback(tab));
	}
}
