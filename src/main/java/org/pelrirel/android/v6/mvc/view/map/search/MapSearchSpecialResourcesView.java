/*
 * Fills the special resources rows of the map search results with a name, a bonus text and a
 * formatted distance. The rows sit under the special resources header and use their own layout.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity.SearchResultsItem;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public class MapSearchSpecialResourcesView extends MapSearchAbstractView {

	@Override
	protected void prepareItem(View view, int position,
			SearchResultsItem item) {
		prepareName(view, item);
		prepareBonus(view, item);
		prepareDistance(view, item);
	}
	
	@Override
	protected int getListItemViewLayoutId(int viewType) {
		return R.layout.list_item_map_search_special_resources_result;
	}

	@Override
	protected String getHeaderTitle() {
		return getRealString(R.string.map_search_special_resources);
	}

	private void prepareName(View view, SearchResultsItem item) {
		TextView nameView = (TextView) view
				.findViewById(R.id.special_resource_name);
		String name = item.getName();
		
		// When the locale pattern switch is on and the name contains a colon, the name is left as
		// it is and the view is capped at 10 ems; otherwise line breaks are inserted into the
		// name.
		if (CustomLocaleUtil.shouldSwitchPattern() && name.contains(":")) {
			nameView.setMaxEms(10);
		} else {
			// Each replaceFirst changes only the first match: Iron 'Deep' becomes Iron \n'Deep',
			// and the first colon gains a line break and is wrapped in U+202B characters.
			name = name
					.replaceFirst(" '", " \n'")
					.replaceFirst(" \"", " \n\"")
					.replaceFirst(":", "\u202B:\u202B\n");
		}
		
		nameView.setText(name);
	}

	private void prepareBonus(View view, SearchResultsItem item) {
		TextView bonusView = (TextView) view
				.findViewById(R.id.special_resource_bonus);
		String bonus = item.getBonus();
		bonusView.setText(bonus);
	}

	private void prepareDistance(View view, SearchResultsItem item) {
		TextView distanceView = (TextView) view
				.findViewById(R.id.special_resource_distance);
		String distance = NumberUtils.formatNumberWithSpaces(item
				.getDistance());
		distanceView.setText(distance);
	}
}
