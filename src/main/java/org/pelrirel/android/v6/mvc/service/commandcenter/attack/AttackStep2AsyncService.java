/*
 * Declares the calls of the second attack step, each returning AttackStep2Entity. Two loads share
 * id 6014. One names the target by a String targetId, the other by an int userId. Both send
 * generalId, targetType, fromGlobalMap and the attacker army.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.attack;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackStep2Entity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackerArmy;

/**
 * <p>
 * The <code>AttackStep2AsyncService</code> interface offers services to the
 * Attack step 2 screen
 * </p>
 */
public interface AttackStep2AsyncService extends AsyncService {

	@ServiceMethod("6014")
	AttackStep2Entity loadAttackStep2WithTarget(@Param("targetId") String targetId,
			@Param("generalId") int generalId, @Param("targetType") int targetType,
			@Param("fromGlobalMap") boolean fromGlobalMap,
			@Param("attackerArmy") AttackerArmy[] attackerArmy);

	@ServiceMethod("6014")
	AttackStep2Entity loadAttackStep2(@Param("userId") int userId,
			@Param("generalId") int generalId, @Param("targetType") int targetType,
			@Param("fromGlobalMap") boolean fromGlobalMap,
			@Param("attackerArmy") AttackerArmy[] attackerArmy);

	/**
	 * Sends the same seven keys as AttackAsyncService.turnIntoVassal under the same id 6013, but
	 * with targetId as an int rather than a String.
	 */
	@ServiceMethod("6013")
	AttackStep2Entity sendAttack(@Param("targetId") int targetId,
			@Param("targetType") int targetType, @Param("attackType") int attackType,
			@Param("generalId") int generalId, @Param("formation") int formation,
			@Param("attackerArmy") AttackerArmy[] units,
			@Param("combatItems") int[] items);
}
