/*
 * Lists players found by a map search over range and distance, with four text fields in each row:
 * name, alliance tag, points and distance. prepareItem passes every row to prepareList, which
 * fills the fields through one helper each, and points and distance both go through
 * NumberUtils.formatNumberWithSpaces. initUI shows the footer and sets the header to the players
 * string. Tapping a row opens the global map at the item's x and y. The footer's new-search button
 * plays a sound and goes back.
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

public class MapSearchResultRangeAndDistanceView
		extends
		AbstractListView<MapSearchByFilterEntity, MapSearchTabsController, SearchResultsItem> {

	@Override
	protected void prepareItem(View view, int position, SearchResultsItem item) {
		prepareList(view, item);
	}

	/**
	 * Each helper looks up its own view by id, and the four ids are all different, so the order of
	 * these calls does not change the result.
	 */
	private void prepareList(View view, SearchResultsItem item) {
		preparePlayerName(view, item);
		prepareAlianceName(view, item);
		preparePoints(view, item);
		prepareDistance(view, item);
	}

	private void prepareAlianceName(View view, SearchResultsItem item) {
		String alianceName = item.getAllianceName();
		TextView tvAlianceName = (TextView) view
				.findViewById(R.id.tvResultBRDAliance);
		// An empty or missing alliance clears the view, so no text from a recycled row stays in
		// place.
		if (alianceName != null && !alianceName.equals("")) {
			// Wraps the tag in brackets, so an alliance named ABC is shown as [ABC].
			tvAlianceName.setText("[" + alianceName + "]");
		} else {
			tvAlianceName.setText("");
		}
	}

	private void prepareDistance(View view, SearchResultsItem item) {
		TextView tvPlayerDistance = (TextView) view
				.findViewById(R.id.tvResultBRDDistance);
		int distance = item.getDistance();
		String fDistance = NumberUtils.formatNumberWithSpaces(distance);
		tvPlayerDistance.setText(fDistance);
	}

	private void preparePoints(View view, SearchResultsItem item) {
		TextView tvPlayerPoints = (TextView) view
				.findViewById(R.id.tvResultBRDPoints);
		int points = item.getPoints();
		String fPoints = NumberUtils.formatNumberWithSpaces(points);
		tvPlayerPoints.setText(fPoints);
	}

	private void preparePlayerName(View view, SearchResultsItem item) {
		TextView tvPlayerName = (TextView) view
				.findViewById(R.id.tvResultBRDName);
		String name = item.getName();
		tvPlayerName.setText(name);
	}

	@Override
	protected SearchResultsItem[] getItems() {
		return model.getSearchResults();
	}

	@Override
	protected int getListItemViewLayoutId(int viewType) {
		// This list has its own row layout, which holds the tvResultBRD ids that the helpers above
		// look up.
		return R.layout.seach_result_by_range_and_distance;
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
		Button newSearch = (Button) view.findViewById(R.id.new_search_button);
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
		showFooter();
		// The view passed in must contain search_result_header, because findViewById returns null
		// otherwise and setText would then throw.
		initHeader(view);
	}

	private void initHeader(View view) {
		TextView header = (TextView) view
				.findViewById(R.id.search_result_header);
		String headerName = getRealString(R.string.players);
		header.setText(headerName);
	}

}
