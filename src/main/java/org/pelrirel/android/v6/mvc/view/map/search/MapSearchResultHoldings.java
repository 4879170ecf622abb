/*
 * Supplies the holdings variant of the map search result list: its header title, the row layout it
 * shares with the independent-cities list, and the binding of each row's name and formatted
 * distance.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity.SearchResultsItem;
import org.pelrirel.android.v6.util.NumberUtils;

public class MapSearchResultHoldings extends MapSearchAbstractView {

	@Override
	protected String getHeaderTitle() {
		return getRealString(R.string.holdings);
	}

	@Override
	protected void prepareItem(View view, int position,
			SearchResultsItem item) {
		// The name goes into tvResultLevel and tvLevel is set GONE, so holdings rows show only a
		// name and a distance.
		TextView tvName = (TextView) view
				.findViewById(R.id.tvResultLevel);
		String name = item.getName();
		tvName.setText(name);

		TextView tvLevel = (TextView) view.findViewById(R.id.tvLevel);
		tvLevel.setVisibility(TextView.GONE);
		
		TextView tvDistance = (TextView) view.findViewById(R.id.tvDistance);
		int distance = item.getDistance();
		String fDistance = NumberUtils.formatNumberWithSpaces(distance);
		tvDistance.setText(fDistance);
	}
	
	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return R.layout.list_item_indipendant;
	}

}
