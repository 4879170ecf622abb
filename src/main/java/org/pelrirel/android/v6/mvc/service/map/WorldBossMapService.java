/*
 * Declares one call, request 4045, that loads a WorldBossMapEntity for a map position.
 */
package org.pelrirel.android.v6.mvc.service.map;

import org.pelrirel.android.v6.mvc.entity.map.WorldBossMapEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * disposition, positionX and positionY go out as id, x and y.
 */
public interface WorldBossMapService extends AsyncService {

	// Request ID: 4045
	@ServiceMethod("4045")
	WorldBossMapEntity load(@Param("id") String disposition,
			@Param("x") int positionX, @Param("y") int positionY);
}
