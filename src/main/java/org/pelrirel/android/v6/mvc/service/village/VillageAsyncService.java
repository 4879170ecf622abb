/*
 * Declares the village and realm calls as an AsyncService interface. Each method carries a
 * ServiceMethod code, names its arguments with Param and returns a VillageEntity. Some codes are
 * shared: 105 by loadVacantionMod and loadRealm, and 301 by load, loadCurrentVillage and
 * loadProvince.
 */
package org.pelrirel.android.v6.mvc.service.village;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface VillageAsyncService extends AsyncService {
	/**
	 * CONTEXT_USER is 1 and CONTEXT_ALLIANCE is 2; load and loadProvince each take an int context
	 * argument.
	 */
	int CONTEXT_USER = 1;
	int CONTEXT_ALLIANCE = 2;

	@ServiceMethod("306")
	VillageEntity leaveVacationMode();

	/**
	 * Same code and same realmId parameter as loadRealm, so the two declarations differ only in
	 * name.
	 */
	@ServiceMethod("105")
	VillageEntity loadVacantionMod(@Param("realmId") int realmId);

	@ServiceMethod("107")
	VillageEntity loadBabysatRealm(@Param("realmId") int realmId,
			@Param("userId") int userId, @Param("playerId") int playerId,
			@Param("name") String name);

	@ServiceMethod("303")
	VillageEntity loadNewRealm(@Param("newRealmId") int newRealmId);

	@ServiceMethod("106")
	VillageEntity registerNewRealm(@Param("realmId") int realmId);

	@ServiceMethod("105")
	VillageEntity loadRealm(@Param("realmId") int realmId);

	/**
	 * loadProvince declares the same code and the same villageId and context pair;
	 * loadCurrentVillage uses this code with no arguments.
	 */
	@ServiceMethod("301")
	VillageEntity load(@Param("villageId") int villageId,
			@Param("context") int context);

	@ServiceMethod("301")
	VillageEntity loadCurrentVillage();

	@ServiceMethod("301")
	VillageEntity loadProvince(@Param("villageId") int villageId,
			@Param("context") int context);

	@ServiceMethod("3010")
	VillageEntity repairGreatTemple();

	@ServiceMethod("3011")
	VillageEntity destroyGreatTemple();

	@ServiceMethod("304")
	VillageEntity openReturningEmperor();
}
