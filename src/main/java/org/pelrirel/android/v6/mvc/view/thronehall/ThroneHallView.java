/*
 * Builds the menu of the throne hall home screen and sends a tapped entry to the controller call
 * that matches its id. getItems adds economy, army and battles, then the special-resources entry
 * only when the model reports a holding on a special resource, then evolution. Each entry carries
 * one of the id constants, and navigateTo switches on that id.
 */
package org.pelrirel.android.v6.mvc.view.thronehall;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.thronehall.ThroneHallController;
import org.pelrirel.android.v6.mvc.entity.thronehall.ThroneHallEntity;
import org.pelrirel.android.v6.mvc.view.HomeScreenView;

public class ThroneHallView extends HomeScreenView<ThroneHallEntity, ThroneHallController> {

	public static final int ECONOMY_STATISTIC_ID = 0;
	public static final int ARMY_ID = 1;
	public static final int BATTLES_ID = 2;
	/**
	 * Ids are matched by value, not by list position, so evolution keeps id 4 and still routes
	 * correctly whether the optional special-resources entry (3) is shown or not.
	 */
	public static final int EVOLUTION_ID = 4;
	public static final int SPECIAL_RESOURCES_ID = 3;

	@Override
	protected HomeScreenListItem[] getItems() {
		List<HomeScreenListItem> items = new ArrayList<HomeScreenView.HomeScreenListItem>();
		items.add(new HomeScreenListItem(R.string.economy,
				R.drawable.img_home_economy_statistics, ECONOMY_STATISTIC_ID));
		items.add(new HomeScreenListItem(R.string.army,
				R.drawable.img_home_army, ARMY_ID));
		items.add(new HomeScreenListItem(R.string.battles,
				R.drawable.img_home_battles, BATTLES_ID));
		// When the model has no special-resource holding, the menu has four entries and evolution
		// moves up to fourth place.
		if (model.getHasHoldingOnSpecialResource()) {
			items.add(new HomeScreenListItem(R.string.conquered_special_resources, R.drawable.img_home_conquered_special_resources, SPECIAL_RESOURCES_ID));
		}
		items.add(new HomeScreenListItem(R.string.evolution,
				R.drawable.img_home_evolution, EVOLUTION_ID));
		// The array is sized to the list, so toArray fills and returns this same array rather than
		// allocating another.
		HomeScreenListItem[] array = new HomeScreenListItem[items.size()];
		return items.toArray(array);
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.throne_hall);
	}

	@Override
	protected void dispatchListItemClick(View v, int position,
			HomeScreenListItem item) {
		super.dispatchListItemClick(v, position, item);
		// The base handling runs first, then the controller load for the tapped entry.
		navigateTo(item);
	}

	private void navigateTo(HomeScreenListItem item) {
		switch (item.itemId) {
		case ECONOMY_STATISTIC_ID:
			controller.loadEconomyStatistics();
			break;

		case ARMY_ID:
			controller.loadArmy();
			break;
		case BATTLES_ID:
			controller.loadBattles();
			break;
		case EVOLUTION_ID:
			controller.loadEvolution();
			break;
		case SPECIAL_RESOURCES_ID:
			controller.loadSpecialResources();
			break;
			// An id outside the five constants is ignored and no load happens.
			default: break;
		}
	}
}
