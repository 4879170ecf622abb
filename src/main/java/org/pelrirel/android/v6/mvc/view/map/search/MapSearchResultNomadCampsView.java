/*
 * Shows nomad camps found by a map search as a non-swipable list, where each row carries that
 * camp's own level and its formatted distance. initUI sets the header to the nomad camps string
 * and shows the footer, whose new-search button plays a sound and goes back. Tapping a row sends
 * the item's x and y to the controller, which opens the global map there. Rows reuse the
 * independent-cities layout and fill only tvLevel and tvDistance.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.map.search.MapSearchTabsController;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity.SearchResultsItem;
import org.pelrirel.android.v6.mvc.view.AbstractListView;
import org.pelrirel.android.v6.util.NumberUtils;

public class MapSearchResultNomadCampsView
		extends
		AbstractListView<MapSearchByFilterEntity, MapSearchTabsController, SearchResultsItem> {
	public static final String SEARCH_RESULT_LEVEL = "search_result_level";

	@Override
	protected void prepareItem(View view, int position, SearchResultsItem item) {

		TextView tvLevel = (TextView) view.findViewById(R.id.tvLevel);
		// Unlike the independent-cities list, the level here is read from each item, so rows can
		// show different levels.
		tvLevel.setText(item.getLevel());

		TextView tvDistance = (TextView) view.findViewById(R.id.tvDistance);
		int distance = item.getDistance();
		String fDistance = NumberUtils.formatNumberWithSpaces(distance);
		tvDistance.setText(fDistance);
	}

	@Override
	protected SearchResultsItem[] getItems() {
		return model.getSearchResults();
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return R.layout.list_item_indipendant;
	}

	@Override
	protected boolean isSwipable() {
		return false;
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.search_result);
	}

	@Override
	protected void dispatchListItemClick(View view, int position,
			SearchResultsItem item) {
		int xCoordinates = item.getX();
		int yCoordinates = item.getY();
		// The item's coordinates are passed to the controller unchanged.
		controller.openGlobalMapOnPosition(xCoordinates, yCoordinates);

	}

	@Override
	protected int getFooterViewLayoutId() {
		return R.layout.view_map_search_footer;
	}

	@Override
	protected int getListHeaderViewLayoutId() {
		return R.layout.view_map_search_header;
	}

	@Override
	protected void initUI(View view) {
		super.initUI(view);

		TextView listHeader = (TextView) view
				.findViewById(R.id.search_result_header);
		String header = getRealString(R.string.nomad_camps);

		listHeader.setText(header);
		showFooter();
	}

	@Override
	protected void setFooterListeners(View view) {
		Button newSearch = (Button) view.findViewById(R.id.new_search_button);
		newSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playButtonSound();
				onBackPressed();
			}
		});
	}
}
