/*
 * Declares the calls behind the world boss screen. Three calls in the 2950 to 2952 range return a
 * WorldBossEntity. Two more load player or alliance ranking dialog data by id. The interface also
 * holds time status codes 1 to 4 and type codes 1 and 2.
 */
package org.pelrirel.android.v6.mvc.service.worldboss;

import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.entity.worldboss.WorldBossEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Service for getting appropriate data for World Boss view.
 */

public interface WorldBossAsyncService extends AsyncService {

	int TIME_STATUS_ACTIVE = 1;
	int TIME_STATUS_UPCOMING = 2;
	int TIME_STATUS_FINISHED = 3;
	int TIME_STATUS_ACTIVE_MISSING = 4;

	int TYPE_DARK_FORTRESS = 1;
	int TYPE_SKULL_OF_WONDERS = 2;

	/**
	 * The only paged call here: tab and page are sent as separately named int parameters.
	 */
	@ServiceMethod("2950")
	WorldBossEntity loadActiveWorldBoss(@Param("tab") int tab,
			@Param("page") int page);

	@ServiceMethod("2951")
	WorldBossEntity loadUpcomingWorldBoss();

	/**
	 * Unlike the other calls, this one takes a String action instead of an int id.
	 */
	@ServiceMethod("2952")
	WorldBossEntity reduce(@Param("action") String action);

	@ServiceMethod("393")
	RankingPlayersDialogEntity loadPlayerData(@Param("personId") int personId);

	@ServiceMethod("394")
	RankingAlliancesDialogEntity loadAllianceData(@Param("allianceId") int allianceId);
}
