package org.pelrirel.android.v6.mvc.service.commandcenter.attack;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackGeneralEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * <p>
 * The <code>AttackGeneralAsyncService</code> interface offers services to the
 * Attack Villages General screen
 * </p>
 */
public interface AttackGeneralAsyncService extends AsyncService {

	/**
	 * A single load call; choosing a general is done through AttackAsyncService.loadNewGeneral.
	 */
	@ServiceMethod("6012")
	AttackGeneralEntity load();
}
