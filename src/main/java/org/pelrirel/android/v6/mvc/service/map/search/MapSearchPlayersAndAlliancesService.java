/*
 * Declares three lookups by a single name string, each with its own code: 405 for players and
 * alliances together, 346 for players, and 347 for alliances. All three return the same
 * MapSearchPlayersAndAlliancesEntity type.
 */
package org.pelrirel.android.v6.mvc.service.map.search;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface MapSearchPlayersAndAlliancesService extends AsyncService {

	@ServiceMethod("405")
	MapSearchPlayersAndAlliancesEntity mapSearchPlayersAndAlliances(
			@Param("name")
			String name);

	@ServiceMethod("346")
	MapSearchPlayersAndAlliancesEntity searchPlayers(
			@Param("name")
			String name);

	@ServiceMethod("347")
	MapSearchPlayersAndAlliancesEntity searchAllaices(
			@Param("name")
			String name);

}
