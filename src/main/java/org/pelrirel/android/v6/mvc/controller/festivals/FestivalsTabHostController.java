/*
 * Loads one of four festival lists when the festivals tab host changes tab: 0 is small instant, 1
 * small gradual, 2 big instant and 3 big gradual. Any other index does nothing. Each load uses a
 * new FestivalsAsyncService whose TabHostAsyncServiceCallback is built with the tab index, whereas
 * FestivalsController's callback ignores the tab. The four public loaders repeat
 * FestivalsController's load calls and can also be called directly, without going through
 * changeTab.
 */
package org.pelrirel.android.v6.mvc.controller.festivals;

import org.pelrirel.android.v6.mvc.controller.TabHostController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.festivals.FestivalsAsyncService;
import org.pelrirel.android.v6.mvc.view.festivals.FestivalsTabHostView;

public class FestivalsTabHostController extends
		TabHostController<FestivalsTabHostView> {

	/**
	 * These are the tab indexes that changeTab compares against; an index outside 0 to 3 starts no
	 * load.
	 */
	private static final int SMALL_INSTANT_FESTIVAL = 0;
	private static final int SMALL_GRADUAL_FESTIVAL = 1;
	private static final int BIG_INSTANT_FESTIVAL = 2;
	private static final int BIG_GRADUAL_FESTIVAL = 3;

	public FestivalsTabHostController() {
		super(FestivalsTabHostView.class);
	}

	@Override
	public void changeTab(int targetTab) {
		switch (targetTab) {
		case SMALL_INSTANT_FESTIVAL:
			loadSmallInstant(targetTab);
			break;
		case SMALL_GRADUAL_FESTIVAL:
			loadSmallGradual(targetTab);
			break;
		case BIG_INSTANT_FESTIVAL:
			loadBigInstant(targetTab);
			break;
		case BIG_GRADUAL_FESTIVAL:
			loadBigGradual(targetTab);
			break;
		default:
			break;
		}

	}

	public void loadSmallInstant(int tab) {
		FestivalsAsyncService service = getService(tab);
		// INSTANT_FESTIVAL marks instant and GRADUAL_FESTIVAL gradual in every loader here, matching FestivalsController.
		service.loadSmallInstant(FestivalsAsyncService.INSTANT_FESTIVAL);
	}

	public void loadSmallGradual(int tab) {
		FestivalsAsyncService service = getService(tab);
		service.loadSmallGradual(FestivalsAsyncService.GRADUAL_FESTIVAL);
	}

	public void loadBigInstant(int tab) {
		FestivalsAsyncService service = getService(tab);
		service.loadBigInstant(FestivalsAsyncService.INSTANT_FESTIVAL);
	}

	public void loadBigGradual(int tab) {
		FestivalsAsyncService service = getService(tab);
		service.loadBigGradual(FestivalsAsyncService.GRADUAL_FESTIVAL);
	}

	/**
	 * Unlike FestivalsController.getService, this method uses the tab index: it is the only value
	 * given to the callback along with the request.
	 */
	private FestivalsAsyncService getService(int tab) {
		return AsyncServiceFactory
				.createAsyncService(FestivalsAsyncService.class,
						new TabHostAsyncServiceCallback(tab));
	}
}
