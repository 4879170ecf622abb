/*
 * Shows independent cities found by a map search as a non-swipable list in which every row shows a
 * level and a formatted distance. initUI sets the header text, reads the level from the view's
 * params and shows the footer; prepareItem then writes that same level into every row. Tapping a
 * row asks the controller to open the global map at the item's x and y. The footer's new-search
 * button plays a sound and goes back.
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

public class MapSearchResultIndependantView
		extends
		AbstractListView<MapSearchByFilterEntity, MapSearchTabsController, SearchResultsItem> {
	/**
	 * The key under which the caller puts the level string into params; it is read once, in
	 * initUI.
	 */
	public static final String SEARCH_RESULT_LEVEL = "search_result_level";
	/**
	 * The level text shown on every row; it stays null until initUI reads it from params.
	 */
	private String level;

	@Override
	protected void prepareItem(View view, int position, SearchResultsItem item) {

		TextView tvLevel = (TextView) view.findViewById(R.id.tvLevel);
		// The level comes from the field rather than from the item, so every row shows the same
		// value, for example 5 on each.
		tvLevel.setText(level);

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
	protected void setFooterListeners(View view) {
		Button newSearch = (Button) view
				.findViewById(R.id.new_search_button);
		newSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playButtonSound();
				onBackPressed();
			}
		});
	}
	
	@Override
	protected void initUI(View view) {
		super.initUI(view);
		TextView tvHeaderText = (TextView) view
				.findViewById(R.id.search_result_header);
		tvHeaderText.setText(R.string.indipendent_cities);
		
		level = params.getString(SEARCH_RESULT_LEVEL);

		showFooter();
	}
	
}
