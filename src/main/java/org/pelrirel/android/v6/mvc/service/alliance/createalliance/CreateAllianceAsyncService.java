/*
 * Declares a single AsyncService operation, tagged with a ServiceMethod code, that sends the
 * chosen name under the Param key allianceName and returns a CreateAllianceEntity.
 */
package org.pelrirel.android.v6.mvc.service.alliance.createalliance;

import org.pelrirel.android.v6.mvc.entity.alliance.createalliance.CreateAllianceEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface CreateAllianceAsyncService extends AsyncService {
	@ServiceMethod("2435")
	public CreateAllianceEntity createAlliance(
			@Param("allianceName") String allianceName);
}
