/*
 * Results list for a player search. Each row shows name, bracketed alliance, points and distance,
 * and a tap opens the global map at the player's x and y. Rows, items and the footer come from the
 * AbstractListView hooks. The footer's new-search button disables itself before asking the
 * controller for a new search, so later taps cannot repeat the call.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.map.search.MapSearchPlayersResultController;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersEntity;
import org.pelrirel.android.v6.mvc.view.AbstractListView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public class MapSearchPlayersView
		extends
		AbstractListView<MapSearchPlayersEntity, MapSearchPlayersResultController, MapSearchPlayersEntity.SearchResultsItem> {

	@Override
	protected void prepareItem(View view, int position,
			MapSearchPlayersEntity.SearchResultsItem item) {
		// A null item leaves the row exactly as it was inflated.
		if (item != null) {
			final TextView name = (TextView) view
					.findViewById(R.id.player_name);
			name.setTypeface(null, Typeface.BOLD);
			final TextView alliance = (TextView) view
					.findViewById(R.id.player_alliance);
			alliance.setTypeface(null, Typeface.BOLD);
			final TextView points = (TextView) view
					.findViewById(R.id.player_points);
			final TextView distanceView = (TextView) view
					.findViewById(R.id.player_distance);
			final String itemName = item.getName();
			name.setText(itemName);
			final String allianceName = item.getAllianceName();
            // A player with no alliance gets an empty field; otherwise the alliance name is shown
            // in brackets, as in "[Foo]".
            if (allianceName != null) {
                alliance.setText(CustomLocaleUtil.formatWithLocale("[%s]", allianceName));
            } else {
                alliance.setText("");
            }
			final String netPoints = NumberUtils.formatNumberWithSpaces(item.getPoints());
			points.setText(netPoints);
			final int distance = item.getDistance();
			// Distance is shown as a plain number, while points go through formatNumberWithSpaces;
			// a distance of 12 shows as "12".
			distanceView.setText(String.valueOf(distance));
		}
	}

	@Override
	protected MapSearchPlayersEntity.SearchResultsItem[] getItems() {
		return model.getSearchResults();
	}

	@Override
	protected int getListItemViewLayoutId(int itemViewType) {
		// Every row uses the same players layout, whatever the item view type.
		return R.layout.view_map_search_players_or_alliances_result_players_holder;
	}

    @Override
    protected boolean isSwipable() {
        return false;
    }

	@Override
	protected void dispatchListItemClick(View view, int position,
			MapSearchPlayersEntity.SearchResultsItem item) {
        int playersX = item.getX();
        int playersY = item.getY();
        controller.openGlobalMapOnPosition(playersX, playersY);
	}

	@Override
	protected String getTitle() {
		return getRealString(R.string.map_search_results);
	}

	@Override
	protected int getFooterViewLayoutId() {
		return R.layout.view_map_search_players_or_alliances_result_footer;
	}

	@Override
	protected void setFooterListeners(final View footer) {
		final Button newSearch = (Button) footer.findViewById(R.id.bNewSearch);
		newSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playButtonSound();
				// Disabling the button first means repeated taps cannot issue more newSearch
				// calls.
				newSearch.setEnabled(false);
				controller.newSearch();
			}
		});
	}
}
