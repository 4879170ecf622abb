package org.pelrirel.android.v6.mvc.entity.map.search;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Enemy rally points found by a search; GsonFactory reads it with
 * SearchHoldingsAllianceEntityParser, so its answers arrive as SearchHoldingsAllianceEntity, which
 * extends it.
 */
public class SearchRallyPointsEnemyEntity extends BaseEntity {
	/**
	 * It has no fields of its own; SearchHoldingsAllianceEntity adds the holdings array.
	 */
	private static final long serialVersionUID = 1L;
}
