/*
 * Declares the calls for choosing a realm. The load call returns a ChooseRealmEntity, while the
 * three realm loads and updateViews each return a VillageEntity. Both load and updateViews send
 * supportedViews, a map of string-keyed maps.
 */
package org.pelrirel.android.v6.mvc.service.chooseRealm;

import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * <p>
 * The <code>ChooseRealmAsyncService</code> interface offers services to the
 * Choose Realm screen
 * </p>
 */
public interface ChooseRealmAsyncService extends AsyncService {
	@ServiceMethod("105")
	VillageEntity loadPlayerRealm(@Param("realmId") int realmId);

	@ServiceMethod("106")
	VillageEntity loadNewRealm(@Param("realmId") int realmId);

	/**
	 * Unlike the other two realm loads, this one sends a userId alongside realmId.
	 */
	@ServiceMethod("107")
	VillageEntity loadBabysatRealm(@Param("realmId") int realmId, @Param("userId") int userId);

	/**
	 * The nested map is sent as the single argument; updateViews sends the same shape under the
	 * same key.
	 */
	@ServiceMethod("109")
	ChooseRealmEntity load(
			@Param("supportedViews") Map<String, Map<String, String>> supportedViews);
	
	@ServiceMethod("1016")
	VillageEntity updateViews(
			@Param("supportedViews") Map<String, Map<String, String>> supportedViews);
}
