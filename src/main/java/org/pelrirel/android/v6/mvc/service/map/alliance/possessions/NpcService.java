/*
 * Declares one call that loads an NpcEntity for a map position given as id, x and y.
 */
package org.pelrirel.android.v6.mvc.service.map.alliance.possessions;

import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.NpcEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Request 4022 is also bound by BarbarianCampService's load, which returns a BarbarianCampEntity
 * instead.
 */
public interface NpcService extends AsyncService {

	/**
	 * Request ID: 4022
	 */
	@ServiceMethod("4022")
	NpcEntity load(@Param("id") String disposition, @Param("x") int positionX,
			@Param("y") int positionY);
}
