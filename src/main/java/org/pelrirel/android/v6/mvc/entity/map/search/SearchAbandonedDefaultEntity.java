package org.pelrirel.android.v6.mvc.entity.map.search;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The default list of abandoned holdings; GsonFactory reads it with MapSearchPlayersEntityParser,
 * so its answers arrive as MapSearchPlayersEntity, which extends it.
 */
public class SearchAbandonedDefaultEntity extends BaseEntity {
	/**
	 * It has no fields of its own, so every field lives in MapSearchPlayersEntity.
	 */
	private static final long serialVersionUID = 1L;
}
