/*
 * Declares tribute calls keyed by an integer vassal id. load reads the tribute state,
 * collectTribute takes a flag for collecting everything, and freeing a vassal is declared twice.
 */
package org.pelrirel.android.v6.mvc.service.map.vassal;

import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity;
import org.pelrirel.android.v6.mvc.entity.map.vassal.VassalTributeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface VassalTributeAsyncService extends AsyncService {

	@ServiceMethod("4046")
	VassalTributeEntity load(@Param("vassalId") int vassalId);
	
	@ServiceMethod("4047")
	VassalTributeEntity collectTribute(@Param("vassalId") int vassalId, @Param("collectAll") boolean collectAll);
	
	@ServiceMethod("4048")
	GlobalMapEntity freeVassal(@Param("vassalId") int vassalId);
	
    /**
     * Shares code 4048 with freeVassal. Only the declared result type differs: a tribute entity
     * here instead of a global map entity.
     */
    @ServiceMethod("4048")
    VassalTributeEntity freeVassalOpennedFromVillage(@Param("vassalId") int vassalId);
}
