/*
 * Declares three command-center calls, all returning CommandCenterEntity: load and repairFortress
 * take no arguments, and retreatChange sends an int under the key retreat.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter;

import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * <p>
 * The <code>CommandCenterAsyncService</code> interface offers services to the
 * Command Center screen
 * </p>
 */
public interface CommandCenterAsyncService extends AsyncService {
	@ServiceMethod("605")
	CommandCenterEntity load();

	@ServiceMethod("606")
	CommandCenterEntity repairFortress();

	@ServiceMethod("607")
	CommandCenterEntity retreatChange(@Param("retreat") int retreat);
}
