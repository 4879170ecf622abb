/*
 * Declares the end-of-realm calls: loading an end realm by its id and two loads of a babysat
 * realm.
 */
package org.pelrirel.android.v6.mvc.service.login;

import org.pelrirel.android.v6.mvc.entity.login.EndRealmEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface EndRealmAsyncService extends AsyncService {

	@ServiceMethod("1011")
	EndRealmEntity load(@Param("realmId") int realmId);
	
	/**
	 * Shares code 107 and all four labelled arguments with loadBabysatEndRealm. The two differ
	 * only in returning a VillageEntity versus an EndRealmEntity.
	 */
	@ServiceMethod("107")
	VillageEntity loadBabysatRealm(@Param("realmId") int realmId, @Param("userId") int userId, 
			@Param("playerId") int playerId, @Param("name") String name);
	
	@ServiceMethod("107")
	EndRealmEntity loadBabysatEndRealm(@Param("realmId") int realmId, @Param("userId") int userId, 
			@Param("playerId") int playerId, @Param("name") String name);
}
