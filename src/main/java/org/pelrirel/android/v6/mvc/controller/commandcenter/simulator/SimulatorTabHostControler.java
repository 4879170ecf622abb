/*
 * Switches between the three simulator tabs without any service call. Each load fires a
 * TabHostAsyncServiceCallback for its tab at once, with a null model, so the tab is shown
 * synchronously.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.simulator;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.SimulatorTabHostView;

public class SimulatorTabHostControler extends TabHostController<SimulatorTabHostView> {

	public SimulatorTabHostControler() {
        super(SimulatorTabHostView.class);
    }
    
    /**
     * Public because SimulatorTabsControler reads it as the tab to restore after a simulation
     * report.
     */
    public static final int ARMY_TAB = 0;
    private static final int PARAMETERS_TAB = 1;
    private static final int GENERALS_TAB = 2;
	
	@Override
    public void changeTab(int index) {
        // An index outside 0 to 2 is ignored.
        switch (index) {
            case ARMY_TAB:
                loadArmy();
                break;
            case PARAMETERS_TAB:
            	loadParameters();
                break;
            case GENERALS_TAB:
            	loadGenerals();
                break;
        }
    }
	
	private void loadArmy() {
		// No data is fetched; the null model simply tells the base callback to show this tab.
		new TabHostAsyncServiceCallback(ARMY_TAB).onServiceResult(null);
    }
	
	private void loadParameters() {
		new TabHostAsyncServiceCallback(PARAMETERS_TAB).onServiceResult(null);
    }
	
	private void loadGenerals() {
		new TabHostAsyncServiceCallback(GENERALS_TAB).onServiceResult(null);
    }

}
