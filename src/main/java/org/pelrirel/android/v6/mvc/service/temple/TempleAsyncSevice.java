/*
 * Declares the temple calls for history, choosing a gift pack, and opening or loading chests.
 * loadChest and loadGifts share code "372" and the same return type; loadGifts adds packId and
 * option keys.
 */
package org.pelrirel.android.v6.mvc.service.temple;

import org.pelrirel.android.v6.mvc.entity.temple.TempleChestsEntity;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChooseGiftEntity;
import org.pelrirel.android.v6.mvc.entity.temple.TempleHistoryEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface TempleAsyncSevice extends AsyncService {

	@ServiceMethod("369")
	TempleHistoryEntity loadHistory();
	
	@ServiceMethod("370")
	TempleChooseGiftEntity chooseGift(@Param("packId") int packId);
	
	/**
	 * Names the chest by number and flags whether it is the bonus chest.
	 */
	@ServiceMethod("371")
	TempleChestsEntity openChest(@Param("openedChestNum") int openedChestNum, @Param("isBonusChest") boolean isBonusChest);

	@ServiceMethod("372")
	TempleChestsEntity loadChest();

	@ServiceMethod("372")
	TempleChestsEntity loadGifts(@Param("packId") int packId, @Param("option") String option);
	
}
