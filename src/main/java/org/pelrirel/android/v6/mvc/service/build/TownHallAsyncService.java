package org.pelrirel.android.v6.mvc.service.build;

import org.pelrirel.android.v6.mvc.entity.build.TownHallHomeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * <p>
 * The <code>TownHallAsyncService</code> interface offers services to the
 * TownHall screen.
 * </p>
 */
public interface TownHallAsyncService extends AsyncService {
	/**
	 * Takes no parameters, so the server decides which holding's town hall is returned.
	 */
	@ServiceMethod("202")
	TownHallHomeEntity load();
}
