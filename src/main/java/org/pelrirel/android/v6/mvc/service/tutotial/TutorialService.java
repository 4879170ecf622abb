/*
 * Declares three tutorial calls, codes "7771" to "7773", each returning TutorialResponseEntity.
 */
package org.pelrirel.android.v6.mvc.service.tutotial;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialResponseEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface TutorialService extends AsyncService {

	@ServiceMethod("7771")
	TutorialResponseEntity doCurrentStep();

	@ServiceMethod("7772")
	TutorialResponseEntity doReward();
	
	/**
	 * The boolean activate is sent under the key "protection".
	 */
	@ServiceMethod("7773")
	TutorialResponseEntity doActivateBeginnerProtection(@Param("protection") boolean activate);
}
