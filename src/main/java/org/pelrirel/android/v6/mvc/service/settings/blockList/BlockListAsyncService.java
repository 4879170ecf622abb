/*
 * Declares two calls that both return a BlockListEntity: one loads the block list, and the other
 * deletes one blocked player by an int id.
 */
package org.pelrirel.android.v6.mvc.service.settings.blockList;

import org.pelrirel.android.v6.mvc.entity.settings.blocklist.BlockListEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface BlockListAsyncService extends AsyncService {
	@ServiceMethod("3085")
    BlockListEntity loadBlockList();

    @ServiceMethod("3086")
    BlockListEntity deleteBlockedPlayer(@Param("playerId") int playerId);

}
