/*
 * Declares calls about one of the player's own holdings. Most are keyed by a String id together
 * with x and y coordinates, and each has its own @ServiceMethod code. Four loaders fetch destroy
 * details for military points, commercial points and colonies, plus under-construction details.
 * Destroy itself breaks this pattern and returns a MessageEntity.
 */
package org.pelrirel.android.v6.mvc.service.map.personal.possesions;

import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyColonyEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyCommersialPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyMilitaryPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.MyHoldingDialogEntity;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.UnderConstructionEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface MyHoldingDialogService extends AsyncService {

	@ServiceMethod("4039")
	MyHoldingDialogEntity load(@Param("id")
	String id, @Param("x")
	int x, @Param("y")
	int y);

	/**
	 * Unlike every loader here, it takes no id string or coordinates; it sends only one int named
	 * destroyId.
	 */
	@ServiceMethod("4050")
	MessageEntity destroy(@Param("destroyId")
	int destroyId);

	/**
	 * Shares its id, x and y parameter names with the other loaders; only the code, 4032, and the
	 * result type differ.
	 */
	@ServiceMethod("4032")
	DestroyMilitaryPointEntity loadDestroyMillitaryPointInfo(@Param("id")
	String id, @Param("x")
	int x, @Param("y")
	int y);

	@ServiceMethod("4035")
	DestroyCommersialPointEntity loadDestroyCommersialPointInfo(
			@Param("id")
			String id, @Param("x")
			int x, @Param("y")
			int y);

	@ServiceMethod("4033")
	DestroyColonyEntity loadDestroyColonyInfo(@Param("id")
	String id, @Param("x")
	int x, @Param("y")
	int y);

	@ServiceMethod("4027")
	UnderConstructionEntity loadUnderConstructionInfo(@Param("id")
	String id, @Param("x")
	int x, @Param("y")
	int y);
}
