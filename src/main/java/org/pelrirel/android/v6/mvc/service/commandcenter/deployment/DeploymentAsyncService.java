/*
 * Declares the deployment calls of an AsyncService. Each method carries a @ServiceMethod code and
 * named @Param arguments, and every one returns a DeploymentEntity, whether it loads, picks a
 * formation, uses items or moves units. loadNext and loadPrevious share the code 9999 and differ
 * only by the to parameter.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.deployment;

import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface DeploymentAsyncService extends AsyncService {
	@ServiceMethod("601")
	DeploymentEntity load();

	@ServiceMethod("604")
	DeploymentEntity selectFormation(@Param("formationId") int formationId);

	/**
	 * Sends the item list under the name item and the source string under source; the list is
	 * typed as ArrayList rather than List, so callers must pass that concrete type.
	 */
	@ServiceMethod("7902")
	DeploymentEntity useItems(
			@Param("item") ArrayList<ImperialItem> imperialItem,
			@Param("source") String source);

	/**
	 * moveType and unitCount are plain ints, and this declaration sets no range on either.
	 */
	@ServiceMethod("603")
	DeploymentEntity moveArmy(@Param("unitType") String unitType,
			@Param("moveType") int moveType, @Param("unitCount") int unitCount);

	@ServiceMethod("6070")
	DeploymentEntity allInGarrison();

	@ServiceMethod("602")
	DeploymentEntity deployAllOnField();

	@ServiceMethod("9999")
	DeploymentEntity loadNext();

	/**
	 * Uses the same code as loadNext; the two are told apart only by the method name and the extra
	 * to parameter.
	 */
	@ServiceMethod("9999")
	DeploymentEntity loadPrevious(@Param("to") String to);
}
