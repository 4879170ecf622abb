/*
 * Colony search results; only the header text differs from MapSearchAbstractView.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import org.pelrirel.android.v6.R;

public class MapSearchColoniesView extends MapSearchAbstractView {

    @Override
    protected String getHeaderTitle() {
        return getRealString(R.string.map_search_colonies);
    }
}
