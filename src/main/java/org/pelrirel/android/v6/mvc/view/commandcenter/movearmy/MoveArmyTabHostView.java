/*
 * Hosts the move-army tabs and hides the tab bar when params flag the alliance-holding case.
 * createTabs always adds the current-army tab; it adds the holdings and armies tabs only when the
 * current settlement is not a trading post. createAdapter labels each tab button by the tab's
 * class. The host also registers as the armies tab's loading-dialog listener and hides its
 * progress dialog when asked.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.movearmy;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.view.ranking.LoadingDialogListener;
import org.pelrirel.android.v6.mvc.view.tab.IOTab;
import org.pelrirel.android.v6.mvc.view.tab.TabHostView;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public class MoveArmyTabHostView extends TabHostView implements LoadingDialogListener{
	
	/**
	 * Updated only when params contain the key, so without the key it keeps its last value.
	 */
	private boolean isInAllianceHolding;
	public static final String IS_IN_ALLIANCE_HOLDING = "is_in_alliance_holding";

	@Override
	protected void updateUI(){
		super.updateUI();
		if(params != null && params.containsKey(IS_IN_ALLIANCE_HOLDING)){
			isInAllianceHolding = params.getBoolean(IS_IN_ALLIANCE_HOLDING);
		}
		if(isInAllianceHolding){
			// Nothing here shows the bar again when the flag is false.
			tabBar.setVisibility(View.GONE);
			tabBarContainer.setVisibility(View.GONE);
		}
	}

	@Override
	protected TabAdapter createAdapter() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = createTabs();
		return new TabAdapter(tabs) {

			@Override
			public View getTabButtonView(
					IOTab<? extends Serializable, ? extends IOController> item) {
				String tabTitle;
				if (item instanceof MoveArmyCurrentView) {
					tabTitle = MoveArmyTabHostView.this.getRealString(R.string.move_army_current);
				} else if (item instanceof MoveArmyHoldingsView) {
					tabTitle = MoveArmyTabHostView.this.getRealString(R.string.move_army_holdings);
				} else {
					// Any tab that is neither of the two classes above gets the armies title.
					tabTitle = MoveArmyTabHostView.this.getRealString(R.string.move_army_armies);
				}
				return MoveArmyTabHostView.this.createButtonTab(tabTitle);
			}
		};
	}

	private List<IOTab<? extends Serializable, ? extends IOController>> createTabs() {
		List<IOTab<? extends Serializable, ? extends IOController>> tabs = new ArrayList<IOTab<? extends Serializable, ? extends IOController>>();
		tabs.add(new MoveArmyCurrentView());
		// A trading post gets only the current-army tab.
		if (PelriRelV6App.getCurrentSettlementType() != VillageView.VILLAGE_TRADING_POST) {
			tabs.add(new MoveArmyHoldingsView());
			MoveArmyArmiesView moveArmyArmies = new MoveArmyArmiesView();
			moveArmyArmies.setOnLoadingDialogListener(this);
			tabs.add(moveArmyArmies);
		}
		return tabs;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.move_army);
	}
	
	@Override
	public void hideLoadingDialog() {
		hideProgressDialog();		
	}

}
