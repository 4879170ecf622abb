/*
 * Loads the buy market's tab content. A tab index from 0 to 2 becomes a buy request numbered 1 to
 * 3, and the reply goes back through a callback tagged with that index.
 */
package org.pelrirel.android.v6.mvc.controller.market;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.market.MarketAsyncSevice;
import org.pelrirel.android.v6.mvc.view.market.MarketBuyTabHostView;

public class MarketBuyTabHostController extends
		TabHostController<MarketBuyTabHostView> {

	private static final int WOOD_TAB  = 0;
	private static final int IRON_TAB  = 1;
	private static final int STONE_TAB = 2;

	public MarketBuyTabHostController() {
		super(MarketBuyTabHostView.class);
	}

	@Override
	public void changeTab(int tab) {
		// Any index outside 0 to 2 matches no case, so nothing is requested and the view keeps its
		// current content.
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
	 * The service value is the index plus one. For example, tab 0 sends buy(1), and tabs 1 and 2
	 * send 2 and 3.
	 */
	public void sellWood(int tab){
		getService(tab).buy(1);
	}
	
	public void sellIron(int tab){
		getService(tab).buy(2);
	}
	
	public void sellStone(int tab){
		getService(tab).buy(3);
	}
	
	/**
	 * The index goes only to the callback, so the reply can reach the right tab. The service
	 * itself sees only the buy value.
	 */
	private MarketAsyncSevice getService(int tab) {
		return AsyncServiceFactory.createAsyncService(
				MarketAsyncSevice.class,
				new TabHostAsyncServiceCallback(tab));
	}
}
