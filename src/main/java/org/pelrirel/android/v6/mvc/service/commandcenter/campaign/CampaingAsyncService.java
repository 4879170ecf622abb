/*
 * Declares the campaign calls. The openCampaign call and the two paging calls return AttackEntity,
 * while sendCampaign returns SendCampaignEntity. The openCampaign call uses id 6011, the same as
 * AttackAsyncService.load, and also takes no arguments.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.campaign;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.campaign.SendCampaignEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.Units;

public interface CampaingAsyncService extends AsyncService {

	@ServiceMethod("6011")
	AttackEntity openCampaign();

	/**
	 * Sends an int under the key time and the Units array under the key army.
	 */
	@ServiceMethod("6016")
	SendCampaignEntity sendCampaign(@Param("time") int time,
			@Param("army") Units[] armyUnits);
	
	@ServiceMethod("9999")
	AttackEntity loadNext();

	@ServiceMethod("9999")
	AttackEntity loadPrevious(@Param("to") String to);
}
