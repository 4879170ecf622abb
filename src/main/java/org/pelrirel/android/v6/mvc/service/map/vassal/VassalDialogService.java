/*
 * Declares three asynchronous loads of a vassal at an id and x/y coordinates. The three are split
 * into own, allied and enemy variants, and each variant has its own service code and its own
 * result type. The arguments are the same for all three.
 */
package org.pelrirel.android.v6.mvc.service.map.vassal;

import org.pelrirel.android.v6.mvc.entity.map.vassal.AllyVassalEntity;
import org.pelrirel.android.v6.mvc.entity.map.vassal.EnemyVassalEntity;
import org.pelrirel.android.v6.mvc.entity.map.vassal.MyVassalEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface VassalDialogService extends AsyncService {

	@ServiceMethod("4044")
	MyVassalEntity loadMyVassal(@Param("id") String id,
			@Param("x") int kxCoord, @Param("y") int kyCoord);

	@ServiceMethod("4042")
	AllyVassalEntity loadAllyVassal(@Param("id") String id,
			@Param("x") int kxCoord, @Param("y") int kyCoord);

	@ServiceMethod("4043")
	EnemyVassalEntity loadEnemyVassal(@Param("id") String id,
			@Param("x") int kxCoord, @Param("y") int kyCoord);
}
