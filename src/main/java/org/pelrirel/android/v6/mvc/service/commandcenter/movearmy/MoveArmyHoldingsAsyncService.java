/*
 * Declares the holdings calls for moving armies. loadHoldings fetches the data, assembleHolding
 * sends the selected entries, and the 9999 pair pages through results, with every method returning
 * MoveArmyHoldingsEntity.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.movearmy;

import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyHoldingsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyHoldingsView;

public interface MoveArmyHoldingsAsyncService extends AsyncService {
	@ServiceMethod("6049")
	MoveArmyHoldingsEntity loadHoldings();

	/**
	 * The selection is passed as an array of SelectedHolding, a type nested in
	 * MoveArmyHoldingsView, under the parameter name selectedHoldings.
	 */
	@ServiceMethod("6053")
	MoveArmyHoldingsEntity assembleHolding(
			@Param("selectedHoldings") MoveArmyHoldingsView.SelectedHolding[] selectedHoldings);

	@ServiceMethod("9999")
	MoveArmyHoldingsEntity loadNext();

	@ServiceMethod("9999")
	MoveArmyHoldingsEntity loadPrevious(@Param("to") String to);
}
