/*
 * Declares searches by range and distance, nomad camps, independent holdings and abandoned
 * holdings. All four share code 4010 and the same tab plus SearchParams array parameters. With
 * identical annotations, the caller's tab and searchParams values are what separate one search
 * from another, exactly as for the 4010 searches in the sibling interfaces.
 */
package org.pelrirel.android.v6.mvc.service.map.search;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.map.search.SearchParams;

public interface MapSearchOtherAsyncService extends AsyncService {

	@ServiceMethod("4010")
	MapSearchByFilterEntity searchByRangeAndDistance(@Param("tab") int tab,
			@Param("searchParams") SearchParams[] searchParams);

	@ServiceMethod("4010")
	MapSearchByFilterEntity searchNomadCamps(@Param("tab") int tab,
			@Param("searchParams") SearchParams[] searchParams);

	@ServiceMethod("4010")
	MapSearchByFilterEntity searchIndependent(@Param("tab") int tab,
			@Param("searchParams") SearchParams[] searchParams);

	@ServiceMethod("4010")
	MapSearchByFilterEntity searchAbandoned(@Param("tab") int tab,
			@Param("searchParams") SearchParams[] searchParams);

}
