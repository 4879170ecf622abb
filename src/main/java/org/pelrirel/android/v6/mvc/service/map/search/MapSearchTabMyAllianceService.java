/*
 * Declares an argument-free alliance load under code 408 and a holdings search under the shared
 * code 4010. The holdings search takes the same tab and SearchParams array as the other 4010
 * searches, so its tab and searchParams values are what distinguish it from them.
 */
package org.pelrirel.android.v6.mvc.service.map.search;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.map.search.SearchParams;

public interface MapSearchTabMyAllianceService extends AsyncService {

	@ServiceMethod("408")
	MapSearchTabMyAllianceEntity myAlliance();

	@ServiceMethod("4010")
	MapSearchByFilterEntity myAllianceHoldings(@Param("tab") int tab,
			@Param("searchParams") SearchParams[] searchParams);

}
