/*
 * Declares the steps for founding a colony at map position x, y, and each step has its own
 * @ServiceMethod code. The steps are a terrain list, terrain bonuses for one terrainId, a summary
 * for a modifierId and terrainId, and the found command. The argument set grows at each step, so a
 * caller needs the terrainId and modifierId before the later steps.
 */
package org.pelrirel.android.v6.mvc.service.map.found;

import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundColonyEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundModifiersEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundTerrainsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface FoundColonyService extends AsyncService {

	@ServiceMethod("4018")
	FoundTerrainsEntity loadFoundColonyTerrains(@Param("x")
	int x, @Param("y")
	int y);

	@ServiceMethod("4026")
	FoundModifiersEntity loadTerrainsBonuses(@Param("x")
	int x, @Param("y")
	int y, @Param("terrainId")
	int terrainId);

	@ServiceMethod("4034")
	FoundColonyEntity loadFoundColonyResume(@Param("x")
	int x, @Param("y")
	int y, @Param("modifierId")
	int modifierId, @Param("terrainId")
	int terrainId);

	/**
	 * Returns a MessageEntity instead of a data entity, and sends every id the summary call takes
	 * plus specialResourceId.
	 */
	@ServiceMethod("4052")
	MessageEntity foundColonyCommand(@Param("x")
	int x, @Param("y")
	int y, @Param("modifierId")
	int modifierId, @Param("terrainId")
	int terrainId, @Param("specialResourceId")
	int specialResourceId);
}
