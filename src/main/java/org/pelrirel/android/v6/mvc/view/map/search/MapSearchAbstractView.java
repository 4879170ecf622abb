/*
 * Base list screen for map search results, with one subclass per search kind. Each row shows an
 * entry from model.getSearchResults(): player name, bracketed alliance name, and points and
 * distance formatted by NumberUtils. Tapping a row asks the controller to open the global map at
 * that entry's x and y. The header text comes from the abstract getHeaderTitle. The footer's
 * new-search button acts as a back press, and swiping is disabled.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.map.search.MapSearchTabsController;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.view.AbstractListView;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public abstract class MapSearchAbstractView
		extends
		AbstractListView<MapSearchByFilterEntity, MapSearchTabsController, MapSearchByFilterEntity.SearchResultsItem> {

	@Override
	protected void initUI(View mainView) {
		super.initUI(mainView);
		// Runs after the base setup has finished, then writes the subclass-specific header text
		// into the search_result_header view.
		initHeaderTitle(mainView);
	}

	@Override
	protected void prepareItem(View view, final int position, final MapSearchByFilterEntity.SearchResultsItem item) {
		preparePlayerName(view, item);
		prepareAllianceName(view, item);
		preparePoints(view, item);
		prepareDistance(view, item);
	}

	@Override
	protected void dispatchListItemClick(View view, int position, MapSearchByFilterEntity.SearchResultsItem item) {
		int x = item.getX();
		int y = item.getY();
		// Only the coordinates are passed on; the controller does the map navigation.
		controller.openGlobalMapOnPosition(x, y);
	}

	private void preparePlayerName(View view, final MapSearchByFilterEntity.SearchResultsItem item) {
		TextView tvPlayerName = (TextView) view.findViewById(R.id.map_search_player_name);
		String name = item.getName();
		tvPlayerName.setText(name);
	}

	private void prepareAllianceName(View view, final MapSearchByFilterEntity.SearchResultsItem item) {
		String allianceNameString = item.getAllianceName();
		TextView tvAllianceName = (TextView) view.findViewById(R.id.map_search_alliance_name);
		// The alliance label is only made visible when a name is present; with null it is hidden
		// again, so a reused row shows no alliance of an earlier result.
		if (allianceNameString != null) {
			tvAllianceName.setVisibility(View.VISIBLE);
			// Wraps the name in square brackets, so "Foo" is shown as "[Foo]".
			allianceNameString = CustomLocaleUtil.formatWithLocale("[%s]", allianceNameString);
			tvAllianceName.setText(allianceNameString);
		} else {
			// INVISIBLE rather than GONE keeps the label's space, so rows with and without an
			// alliance keep the same layout.
			tvAllianceName.setVisibility(View.INVISIBLE);
		}
	}

	private void preparePoints(View view, final MapSearchByFilterEntity.SearchResultsItem item) {
		TextView tvPoints = (TextView) view.findViewById(R.id.map_search_points);
		String pointsString = NumberUtils.formatNumberWithSpaces(item.getPoints());
		tvPoints.setText(pointsString);
	}

	private void prepareDistance(View view, final MapSearchByFilterEntity.SearchResultsItem item) {
		TextView tvDistance = (TextView) view.findViewById(R.id.map_search_distance);
		String distanceString = NumberUtils.formatNumberWithSpaces(item.getDistance());
		tvDistance.setText(distanceString);
	}

	private void initHeaderTitle(View mainView) {
		TextView headerTitle = (TextView) mainView.findViewById(R.id.search_result_header);
		headerTitle.setText(getHeaderTitle());
	}

	@Override
	protected MapSearchByFilterEntity.SearchResultsItem[] getItems() {
		// The list adapter draws its rows from this array, so it holds the results currently in
		// the model.
		return model.getSearchResults();
	}

	@Override
	protected int getListItemViewLayoutId(int listItemType) {
		return R.layout.list_item_map_search_result;
	}

	@Override
	protected int getListHeaderViewLayoutId() {
		return R.layout.view_map_search_header;
	}

	@Override
	protected int getFooterViewLayoutId() {
		return R.layout.view_map_search_footer;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.search_result);
	}

	/**
	 * Subclasses supply the header text, typically a localized string naming the search kind.
	 */
	protected abstract String getHeaderTitle();

	@Override
	protected void setFooterListeners(View view) {
		Button newSearch = (Button) view.findViewById(R.id.new_search_button);
		newSearch.setOnClickListener(new AbstractView<MapSearchByFilterEntity, MapSearchTabsController>.AbstractOnClickListener() {
			@Override
			public void onClickInternal(View view) {
				// Starting a new search is simply leaving this screen, which returns to wherever
				// the search was started.
				onBackPressed();
			}
		});
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

}
