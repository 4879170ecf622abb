package org.pelrirel.android.v6.mvc.service.commandcenter.aggressors;

import org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors.AggressorsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * <p>
 * The <code>AggressorsAsyncService</code> interface offers services to the
 * Aggressors screen
 * </p>
 * 
 */
public interface AggressorsAsyncService extends AsyncService {

	/**
	 * The only call here, so this screen can load but not change any data.
	 */
	@ServiceMethod("6015")
	AggressorsEntity loadAggressors();
}
