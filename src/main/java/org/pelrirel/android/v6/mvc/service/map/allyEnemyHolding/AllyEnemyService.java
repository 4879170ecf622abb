/*
 * Declares two calls for a map holding: 4063 loads an AllyEnemyHoldingsEntity for a position given
 * as id, x and y, and 4064 sends an alliance invitation.
 */
package org.pelrirel.android.v6.mvc.service.map.allyEnemyHolding;

import org.pelrirel.android.v6.mvc.entity.alliance.AllianceInviteEntity;
import org.pelrirel.android.v6.mvc.entity.map.holdingsAllyEnemy.AllyEnemyHoldingsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * sendInvitation takes only a numeric userId, with no position, and returns an
 * AllianceInviteEntity.
 */
public interface AllyEnemyService extends AsyncService {
	/**
	 * Request ID: 4063
	 */
	@ServiceMethod("4063")
	AllyEnemyHoldingsEntity load(@Param("id") String disposition, @Param("x") int posX, @Param("y") int posY);
	/**
	 * Request ID: 4064
	 */
	@ServiceMethod("4064")
	AllianceInviteEntity sendInvitation(@Param("userId") int userId);
}
