/*
 * Declares one player lookup by name under code 4055, returning SearchPlayersEntity. It differs
 * from searchPlayers under code 346 in both code and result type.
 */
package org.pelrirel.android.v6.mvc.service.map.search;

import org.pelrirel.android.v6.mvc.entity.map.search.SearchPlayersEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface SearchPlayerAsyncService extends AsyncService {

	@ServiceMethod("4055")
	SearchPlayersEntity load(@Param("name")
	String name);
}
