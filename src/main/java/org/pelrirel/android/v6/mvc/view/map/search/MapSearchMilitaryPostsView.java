/*
 * Map search view that only supplies the military-posts string as its header title.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import org.pelrirel.android.v6.R;

public class MapSearchMilitaryPostsView extends MapSearchAbstractView {

	@Override
	protected String getHeaderTitle() {
		return getRealString(R.string.map_search_military_posts);
	}
}
