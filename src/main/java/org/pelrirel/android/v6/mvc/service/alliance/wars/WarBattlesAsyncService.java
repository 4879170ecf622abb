package org.pelrirel.android.v6.mvc.service.alliance.wars;

import org.pelrirel.android.v6.mvc.entity.alliance.wars.WarBattlesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Loads the 'battles' tab for a specific alliance war.
 */
public interface WarBattlesAsyncService extends AsyncService {

	/**
	 * Loads the 'battles' tab data from the server.
	 * 
	 * @param warId
	 *            the war's id
	 * @param page
	 *            the page. Required
	 * @return {@link WarBattlesEntity} containing the data
	 */
	@ServiceMethod(value = "2426")
	WarBattlesEntity loadWarBattles(@Param("warId") int warId,
			@Param("page") int page);
}
