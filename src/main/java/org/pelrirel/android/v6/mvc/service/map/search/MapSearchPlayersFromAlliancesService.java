/*
 * Declares one call, code 406, which sends an alliance name under the parameter "allianceName". It
 * returns MapSearchPlayersEntity, the same type that loadResultAbandenedDefault returns in the
 * scouting service.
 */
package org.pelrirel.android.v6.mvc.service.map.search;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface MapSearchPlayersFromAlliancesService extends AsyncService {

	@ServiceMethod("406")
	MapSearchPlayersEntity mapSearchPlayersView(
			@Param("allianceName")
			String allianceName);
}
