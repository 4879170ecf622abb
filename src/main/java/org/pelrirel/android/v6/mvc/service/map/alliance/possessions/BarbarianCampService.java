/*
 * Declares one call that loads a BarbarianCampEntity for a map position given as id, x and y.
 */
package org.pelrirel.android.v6.mvc.service.map.alliance.possessions;

import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.BarbarianCampEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * NpcService binds its load to the same request, 4022; only the declared return type differs.
 */
public interface BarbarianCampService extends AsyncService {
	/**
	 * Request ID: 4022
	 */
	@ServiceMethod("4022")
	BarbarianCampEntity load(@Param("id") String disposition,
			@Param("x") int positionX, @Param("y") int positionY);
}
