/*
 * Builds the politics menu of four entries and turns a tap on an entry into the matching
 * controller call. getItems tags each entry with one of the ID constants, and navigateTo switches
 * on that tag rather than on the list position.
 */
package org.pelrirel.android.v6.mvc.view.politics;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.politics.PoliticsController;
import org.pelrirel.android.v6.mvc.view.HomeScreenView;

public class PoliticsView extends HomeScreenView<Serializable, PoliticsController> {
	/**
	 * Each item stores one of these tags in its itemId; the four must stay distinct, since
	 * navigateTo picks the controller call by this tag alone.
	 */
	private static final int ACTIVE_WARS_ID = 0;
	private static final int INFLUENCE_RANGE_ID = 1;
	private static final int ENDED_WARS_ID = 2;
	private static final int BATTLES_OF_THE_DAY_ID = 3;

	@Override
	protected void initUI(View view) {
		super.initUI(view);
		// Load data!!
		refreshListView();
	}

	@Override
	protected HomeScreenListItem[] getItems() {
		// The returned array keeps the order of the add calls: active wars, influence range, ended
		// wars, then battles of the day.
		List<HomeScreenListItem> items = new ArrayList<HomeScreenListItem>();
		items.add(new HomeScreenListItem(R.string.politics_active_wars,
				R.drawable.img_home_active_wars, ACTIVE_WARS_ID));
		items.add(new HomeScreenListItem(R.string.politics_influence_range,
				R.drawable.img_home_influence_range, INFLUENCE_RANGE_ID));
		items.add(new HomeScreenListItem(R.string.politics_ended_wars,
				R.drawable.img_home_ended_wars, ENDED_WARS_ID));
		items.add(new HomeScreenListItem(R.string.politics_battles_of_the_day,
				R.drawable.img_home_battles_of_the_day, BATTLES_OF_THE_DAY_ID));
		return items
				.toArray(new HomeScreenListItem[items.size()]);
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.politics);
	}

	@Override
	protected void dispatchListItemClick(View view, int position,
			HomeScreenListItem item) {
		super.dispatchListItemClick(view, position, item);
		// Runs after the base class has handled the click; an itemId outside the four constants
		// falls to the default branch and does nothing.
		navigateTo(item);
	}

	private void navigateTo(HomeScreenListItem item) {
		switch (item.itemId) {
		case ACTIVE_WARS_ID:
			controller.showActiveWars();
			break;
		case INFLUENCE_RANGE_ID:
			controller.showInfluenceRange();
			break;
		case ENDED_WARS_ID:
			controller.showEndedWars();
			break;
		case BATTLES_OF_THE_DAY_ID:
			// This is the only entry that passes an argument to its controller call, the literal
			// 0.
			controller.showBattlesOfTheDay(0);
			break;
		default:
			break;
		}
	}
}
