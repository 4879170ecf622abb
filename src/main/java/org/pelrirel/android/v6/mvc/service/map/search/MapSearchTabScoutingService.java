/*
 * Declares scouting-tab calls: two argument-free loads under codes 409 and 415, and two searches
 * under the shared code 4010.
 */
package org.pelrirel.android.v6.mvc.service.map.search;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabScoutingEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.map.search.SearchParams;

public interface MapSearchTabScoutingService extends AsyncService {

	@ServiceMethod("409")
	MapSearchTabScoutingEntity mapScouting();

	@ServiceMethod("415")
	MapSearchPlayersEntity loadResultAbandenedDefault();

	/**
	 * Unlike the other 4010 methods in this package, it sends an int named "option" instead of a
	 * SearchParams array, so code 4010 goes out with two different parameter shapes.
	 */
	@ServiceMethod("4010")
	MapSearchByFilterEntity loadColonies(@Param("tab") int tab,
			@Param("option") int option);

	@ServiceMethod("4010")
	MapSearchByFilterEntity loadRallyPointEnemy(@Param("tab") int tab,
			@Param("searchParams") SearchParams[] searchParams);

}
