/*
 * Declares the army assembly calls for moving armies. loadArmies fetches the current state,
 * assembleArmies sends the chosen units, and the shared 9999 code serves loadNext and
 * loadPrevious, all returning MoveArmyArmiesEntity.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.movearmy;

import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyArmiesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyArmiesView;

public interface MoveArmyArmiesAsyncService extends AsyncService {
	@ServiceMethod("6050")
	MoveArmyArmiesEntity loadArmies();

	/**
	 * The units array uses the UnitsToMove type nested in MoveArmyArmiesView, so this service
	 * depends on that view class for its request shape.
	 */
	@ServiceMethod("6052")
	MoveArmyArmiesEntity assembleArmies(@Param("units") MoveArmyArmiesView.UnitsToMove[] units);

	@ServiceMethod("9999")
	MoveArmyArmiesEntity loadNext();

	@ServiceMethod("9999")
	MoveArmyArmiesEntity loadPrevious(@Param("to") String to);
}
