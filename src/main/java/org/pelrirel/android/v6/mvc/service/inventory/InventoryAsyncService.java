/*
 * Declares the inventory calls: loading the chest tab, loading the items tab, and claiming a chest
 * by id. The two loads use unrelated codes and return separate tab entities. claimChest labels its
 * argument chestId and returns a ClaimedChestEntity.
 */
package org.pelrirel.android.v6.mvc.service.inventory;

import org.pelrirel.android.v6.mvc.entity.inventory.ClaimedChestEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryChestTabEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryItemsTabEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface InventoryAsyncService extends AsyncService {

    @ServiceMethod("2701")
    InventoryChestTabEntity loadInventory();

    @ServiceMethod("7901")
    InventoryItemsTabEntity loadItems();

    @ServiceMethod("2702")
    ClaimedChestEntity claimChest(@Param("chestId") int chestId);
}
