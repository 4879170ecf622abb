/*
 * Declares four AsyncService operations, each tagged with its own ServiceMethod code and all
 * returning an AllianceDescriptionEntity. Only the first takes no argument. The other three name a
 * target alliance by its int id under the key allianceId, to open or report another alliance's
 * description or avatar.
 */
package org.pelrirel.android.v6.mvc.service.alliance.description;

import org.pelrirel.android.v6.mvc.entity.alliance.description.AllianceDescriptionEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface AllianceDescriptionAsyncService extends AsyncService {

	@ServiceMethod("2415")
	public AllianceDescriptionEntity loadAllianceDescrption();

	@ServiceMethod("2418")
	public AllianceDescriptionEntity openOtherAllianceDescription(@Param("allianceId") int allianceId);

	@ServiceMethod("2419")
	public AllianceDescriptionEntity reportAvatar(@Param("allianceId") int allianceId);

	@ServiceMethod("2420")
	public AllianceDescriptionEntity reportDescription(@Param("allianceId") int allianceId);
}
