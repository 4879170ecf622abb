/*
 * Runs the two-tab economy/military view for either the buildings tree or the technologies tree.
 * The private constructors leave the two static factories as the only way in, so tab is always 1
 * or 2. changeTab maps the tab index to a new service request whose callback is tied to that
 * index.
 */
package org.pelrirel.android.v6.mvc.controller.techTree.tree;

import android.util.Log;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.techTree.TechTreeAsyncService;
import org.pelrirel.android.v6.mvc.view.technologyTree.tree.TechTreeAbstractTabHost;

public class TechTreeTabHostController extends TabHostController<TechTreeAbstractTabHost> {
	private static final int ECONOMY_TAB = 0x0;
	private static final int MILITARY_TAB = 0x1;
	/**
	 * The request-side codes are offset by one from the tab indexes. For example, targetIndex 1
	 * calls loadMilitaryTree, which requests loadDevelopmentAndResearchTree(tab, 2).
	 */
	private static final int ECONOMY_REQ_TAB = 0x1;
	private static final int MILITARY_REQ_TAB = 0x2;

	private static final int BUILDINGS = 0x1;
	private static final int TECHNOLOGIES = 0x2;
	/**
	 * Tree code fixed at construction and sent as the first argument of every request made by this
	 * controller.
	 */
	private int tab;

	private TechTreeTabHostController() {
		super(TechTreeAbstractTabHost.class);
	}

	private TechTreeTabHostController(int tab) {
		// Chains to the no-argument constructor so the superclass receives the view class before
		// tab is set.
		this();
		this.tab = tab;
	}

	public static TechTreeTabHostController getTechTreeBuildingsController() {
		return new TechTreeTabHostController(BUILDINGS);
	}

	public static TechTreeTabHostController getTechTreeTechnologiesController() {
		return new TechTreeTabHostController(TECHNOLOGIES);
	}

	@Override
	public void changeTab(int targetIndex) {
		Log.d("test", "changeTab() targetIndex = " + targetIndex);
		// Indexes other than 0 and 1 start no request.
		switch (targetIndex) {
			case ECONOMY_TAB:
				loadEconomyTree();

				break;
			case MILITARY_TAB:
				loadMilitaryTree();

				break;
		}
	}

	private void loadEconomyTree() {
		Log.d("test", "loadEconomyTree()");
		TechTreeAsyncService service = AsyncServiceFactory.createAsyncService(
				TechTreeAsyncService.class, new TabHostAsyncServiceCallback(ECONOMY_TAB));
		// The callback carries ECONOMY_TAB (0), while the request carries ECONOMY_REQ_TAB (1).
		service.loadDevelopmentAndResearchTree(tab, ECONOMY_REQ_TAB);
	}

	private void loadMilitaryTree() {
		Log.d("test", "loadMilitaryTree()");
		TechTreeAsyncService service = AsyncServiceFactory.createAsyncService(
				TechTreeAsyncService.class, new TabHostAsyncServiceCallback(MILITARY_TAB));
		// The callback carries MILITARY_TAB (1), while the request carries MILITARY_REQ_TAB (2).
		service.loadDevelopmentAndResearchTree(tab, MILITARY_REQ_TAB);
	}
}
