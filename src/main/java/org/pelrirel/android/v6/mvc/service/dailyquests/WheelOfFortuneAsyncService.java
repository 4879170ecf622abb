/*
 * Declares the wheel calls: load, spin and respin, claiming a prize or a chest, generating new
 * prizes and turning off the popup. Spin and respin return a WheelOfFortuneSpinEntity,
 * dontShowPopup returns a plain BaseEntity, and the rest return a WheelOfFortuneEntity.
 */
package org.pelrirel.android.v6.mvc.service.dailyquests;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneSpinEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface WheelOfFortuneAsyncService extends AsyncService {

	@ServiceMethod("2901")
	WheelOfFortuneEntity load();

	@ServiceMethod("2902")
	WheelOfFortuneSpinEntity spin();

	@ServiceMethod("2903")
	WheelOfFortuneSpinEntity respin();

	@ServiceMethod("2904")
	WheelOfFortuneEntity claimPrize();

	/**
	 * Overloads claimPrize under the same code 2904 and adds a bonusType and a token to the call.
	 */
	@ServiceMethod("2904")
	WheelOfFortuneEntity claimPrize(@Param("bonusType")int bonusType,
	                                @Param("token")String token);

	@ServiceMethod("2905")
	WheelOfFortuneEntity claimChest(@Param("chestId")int chestId);

	@ServiceMethod("2906")
	WheelOfFortuneEntity generateNewPrizes();

	@ServiceMethod("2907")
	BaseEntity dontShowPopup();
}
