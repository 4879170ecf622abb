/*
 * Declares the espionage tab calls. The main tab and its log share code 6017, and separate calls
 * load the counter espionage and scouting tabs, check whether a player name can be spied on, and
 * retreat all spies.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.CounterEspionageEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllTabEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageScoutingEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.RetreatAllSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.search.SearchPlayerEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface EspionageTabAsyncService extends AsyncService {

	/**
	 * As an interface field this is implicitly public static final and holds 0.
	 */
	int FIRST_PAGE_INDX = 0;

	@ServiceMethod("6017")
	EspionageAllTabEntity loadEspionageTab(@Param("page") int page);

	/**
	 * Uses the same code as loadEspionageTab but sends isLog instead of page.
	 */
	@ServiceMethod("6017")
	EspionageAllTabEntity loadEspionageLog(@Param("isLog") boolean isLog);

	@ServiceMethod("6042")
	CounterEspionageEntity loadCounterEspionageTab();


	/**
	 * Sends a player name rather than an id and returns a SearchPlayerEntity from the search
	 * package.
	 */
	@ServiceMethod("6018")
	SearchPlayerEntity checkCanSpyPlayer(@Param("name") String name);

	@ServiceMethod("6044")
	EspionageScoutingEntity loadScoutingTab();

	@ServiceMethod("6060")
	RetreatAllSpiesEntity retreatAllSpies();
}
