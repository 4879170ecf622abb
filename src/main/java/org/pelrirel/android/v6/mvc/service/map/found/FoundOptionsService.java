/*
 * Declares calls on map position x, y for rally points, military points, commercial points, and
 * colony or annex details. Each call is bound to a code by @ServiceMethod and to argument names by
 * @Param. Two codes are shared: 4062 by the colony-information and annex-information loaders, and
 * 4053 by both commercial-point founding calls. Within each pair, the annotations cannot tell the
 * two methods apart by code.
 */
package org.pelrirel.android.v6.mvc.service.map.found;

import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.RallyPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundCommersialPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundMilitaryPointEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface FoundOptionsService extends AsyncService {

	@ServiceMethod("4061")
	RallyPointEntity loadFoundRallyPointInfo(@Param("x")
	int x, @Param("y")
	int y);

	@ServiceMethod("4028")
	FoundMilitaryPointEntity loadFoundMilitaryPointInfo(@Param("x")
	int x, @Param("y")
	int y);

	@ServiceMethod("4030")
	FoundCommersialPointEntity loadFoundCommercialPointInfo(@Param("x")
	int x, @Param("y")
	int y);

	/**
	 * Has the same code and parameter names as loadAnnexInformation, so only the isColonyInfo
	 * value the caller passes separates these two requests.
	 */
	@ServiceMethod("4062")
	AnnexScreenDispatcherEntity loadFoundColonyInformation(@Param("x")
	int x, @Param("y")
	int y, @Param("isColonyInfo")
	boolean isColonyInfo);

	@ServiceMethod("4062")
	AnnexScreenDispatcherEntity loadAnnexInformation(@Param("x")
	int x, @Param("y")
	int y, @Param("isColonyInfo")
	boolean isColonyInfo);

	@ServiceMethod("4051")
	MessageEntity foundMilitaryPoint(@Param("x")
	int x, @Param("y")
	int y, @Param("terrainId")
	int terrainId);

	@ServiceMethod("4053")
	MessageEntity foundCommercialPoint(@Param("x")
	int x, @Param("y")
	int y, @Param("modifierId")
	int modifierId, @Param("terrainId")
	int terrainId, @Param("specialResourceId")
	int idSpecialResource);

	/**
	 * Shares code 4053 with foundCommercialPoint but sends no modifierId parameter at all.
	 */
	@ServiceMethod("4053")
	MessageEntity foundCommercialPointNoModifier(@Param("x")
	int x, @Param("y")
	int y, @Param("terrainId")
	int terrainId, @Param("specialResourceId")
	int idSpecialResource);
}
