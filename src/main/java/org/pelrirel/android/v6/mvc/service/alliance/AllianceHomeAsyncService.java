/*
 * Declares one parameterless AsyncService operation, tagged with a ServiceMethod code, whose
 * result comes back as an AllianceHomeEntity.
 */
package org.pelrirel.android.v6.mvc.service.alliance;

import org.pelrirel.android.v6.mvc.entity.alliance.AllianceHomeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface AllianceHomeAsyncService extends AsyncService {

	@ServiceMethod("227")
	public AllianceHomeEntity loadAlliance();
}
