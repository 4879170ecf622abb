/*
 * Declares the disband calls. load and the 9999 pair return a DisbandArmyEntity, while disband
 * sends a type string and a count and gets back a MessageEntity instead.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.disband;

import org.pelrirel.android.v6.mvc.entity.commandcenter.disband.DisbandArmyEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface DisbandAsyncService extends AsyncService {

	@ServiceMethod("6045")
	DisbandArmyEntity load();

	/**
	 * Unlike the other methods here, returns a MessageEntity; count is an int with no lower bound
	 * set by this declaration.
	 */
	@ServiceMethod("6046")
	MessageEntity disband(@Param("type") String type,
			@Param("count") int count);

	@ServiceMethod("9999")
	DisbandArmyEntity loadNext();

	@ServiceMethod("9999")
	DisbandArmyEntity loadPrevious(@Param("to") String to);
}
