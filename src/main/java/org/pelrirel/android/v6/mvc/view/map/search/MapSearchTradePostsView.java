/*
 * A map search view that adds only a trade-posts header title.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import org.pelrirel.android.v6.R;

public class MapSearchTradePostsView extends MapSearchAbstractView {

	@Override
	protected String getHeaderTitle() {
		return getRealString(R.string.map_search_trade_posts);
	}
}
