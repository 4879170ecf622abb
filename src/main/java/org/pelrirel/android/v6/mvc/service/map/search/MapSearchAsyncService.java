/*
 * Declares four map searches that all use code 4010 with identical parameters: a tab number and an
 * array of SearchParams. Their annotations are the same, so only the tab and searchParams values
 * the caller passes tell special resources, military posts, trade posts and colonies apart.
 */
package org.pelrirel.android.v6.mvc.service.map.search;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.map.search.SearchParams;

public interface MapSearchAsyncService extends AsyncService {

	@ServiceMethod("4010")
	MapSearchByFilterEntity loadSpecialResources(@Param("tab") int tab,
			@Param("searchParams") SearchParams[] searchParams);

	@ServiceMethod("4010")
	MapSearchByFilterEntity loadMilitaryPosts(@Param("tab") int tab,
			@Param("searchParams") SearchParams[] searchParams);

	@ServiceMethod("4010")
	MapSearchByFilterEntity loadTradePosts(@Param("tab") int tab,
			@Param("searchParams") SearchParams[] searchParams);

	@ServiceMethod("4010")
	MapSearchByFilterEntity loadColonies(@Param("tab") int tab,
			@Param("searchParams") SearchParams[] searchParams);
}
