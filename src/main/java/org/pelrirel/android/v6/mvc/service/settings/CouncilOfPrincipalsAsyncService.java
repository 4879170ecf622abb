/*
 * Declares two calls that return the same CouncilOfPrincipalsEntity type: one loads the council,
 * and the other moves it by a number of hours.
 */
package org.pelrirel.android.v6.mvc.service.settings;

import org.pelrirel.android.v6.mvc.entity.settings.CouncilOfPrincipalsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface CouncilOfPrincipalsAsyncService extends AsyncService {
	@ServiceMethod("3080")
    CouncilOfPrincipalsEntity loadCouncil();
	/**
	 * hours is a plain int, and nothing in this interface checks its range.
	 */
	@ServiceMethod("3084")
    CouncilOfPrincipalsEntity moveCouncil(@Param("hours") int hours);
}
