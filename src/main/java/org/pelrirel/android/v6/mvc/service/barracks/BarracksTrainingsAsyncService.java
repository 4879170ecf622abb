/*
 * Declares actions on units in training: load the list, then mobilize, finish instantly or cancel
 * one training by id, or mobilize or finish all at once; each returns a BarracksTrainingsEntity.
 */
package org.pelrirel.android.v6.mvc.service.barracks;

import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface BarracksTrainingsAsyncService extends AsyncService {

	@ServiceMethod(value = "316")
	BarracksTrainingsEntity load();

	@ServiceMethod(value = "314")
	BarracksTrainingsEntity mobilize(@Param("trainingId") int trainingId);

	/**
	 * The All variants send no trainingId, unlike their single-training counterparts.
	 */
	@ServiceMethod(value = "315")
	BarracksTrainingsEntity mobilizeAll();

	@ServiceMethod(value = "317")
	BarracksTrainingsEntity instant(@Param("trainingId") int trainingId);

	@ServiceMethod(value = "318")
	BarracksTrainingsEntity instantAll();

	/**
	 * Cancel sends its id under the same trainingId name as mobilize and instant.
	 */
	@ServiceMethod(value = "3113")
	BarracksTrainingsEntity cancelTraining(@Param("trainingId") int trainingId);
}
