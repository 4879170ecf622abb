/*
 * Declares two asynchronous calls on a map tile named by an id and x/y coordinates. One loads the
 * tile's terrain details. The other adds a bookmark for the tile and returns a message entity.
 */
package org.pelrirel.android.v6.mvc.service.map.terrain;

import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.terrain.TerrainEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface TerrainDialogService extends AsyncService {

	@ServiceMethod("4023")
	TerrainEntity loadTerrainInfo(@Param("id") String id,
			@Param("x") int kxCoord, @Param("y") int kyCoord);

	@ServiceMethod("4049")
	MessageEntity addBookmark(@Param("id") String id,
			@Param("x") int kxCoord, @Param("y") int kyCoord);
}
