/*
 * Declares the calls for moving the current army. loadCurrent and the 9999 pair return
 * MoveArmyCurrentEntity, openHoldings returns a MoveArmyCurrentHoldingsEntity, and moveArmy takes
 * units plus holdings and returns a MoveArmyCurrentMoveEntity. The request types for moveArmy come
 * from view classes: Units from the campaign view package and Holdings nested in
 * MoveArmyCurrentHoldingsView.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.movearmy;

import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentHoldingsEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentMoveEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.Units;
import org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyCurrentHoldingsView;

public interface MoveArmyCurrentAsyncService extends AsyncService {
	@ServiceMethod("6051")
	MoveArmyCurrentEntity loadCurrent();

	/**
	 * Takes three named parameters; the holdings array holds the Holdings type nested in
	 * MoveArmyCurrentHoldingsView, which ties this call to that view's data shape.
	 */
	@ServiceMethod("6048")
	MoveArmyCurrentMoveEntity moveArmy(@Param("moveType") int moveType,
			@Param("units") Units[] units,
			@Param("holdings") MoveArmyCurrentHoldingsView.Holdings[] holdings);

	/**
	 * Takes no arguments and returns a holdings-specific entity rather than MoveArmyCurrentEntity.
	 */
	@ServiceMethod("6047")
	MoveArmyCurrentHoldingsEntity openHoldings();

	@ServiceMethod("9999")
	MoveArmyCurrentEntity loadNext();

	@ServiceMethod("9999")
	MoveArmyCurrentEntity loadPrevious(@Param("to") String to);
}
