/*
 * Declares two AsyncService operations, each tagged with its own ServiceMethod code and both
 * returning an AllianceInviteEntity. One looks a player up by a String name, and the other sends
 * an invitation to an int user id.
 */
package org.pelrirel.android.v6.mvc.service.alliance;

import org.pelrirel.android.v6.mvc.entity.alliance.AllianceInviteEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface AllianceInviteAsyncService extends AsyncService {

	@ServiceMethod("346")
	public AllianceInviteEntity searchPlayer(@Param("name") String name);
	
	@ServiceMethod("4064")
	public AllianceInviteEntity sendInvitation(@Param("userId") int userId);
}
