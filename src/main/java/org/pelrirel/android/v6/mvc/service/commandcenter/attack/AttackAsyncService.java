/*
 * Declares the calls of the attack screen, and every method returns AttackEntity. The load,
 * annexWithAttack and loadNewGeneral calls share id 6011 and differ only in the keys they send.
 * The turnIntoVassal and attack calls send the same seven keys under different ids.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.attack;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackerArmy;

/**
 * <p>
 * The <code>AttackAsyncService</code> interface offers services to the Attack
 * villages screen
 * </p>
 */
public interface AttackAsyncService extends AsyncService {
	@ServiceMethod("6011")
	AttackEntity load();

	@ServiceMethod("6011")
	AttackEntity annexWithAttack(@Param("x") int x, @Param("y") int y,
			@Param("modifierId") int modifierId,
			@Param("terrainId") int terrainId,
			@Param("specialResourceId") int specialResourceId,
			@Param("holdingType") int holdingType);

	@ServiceMethod("6011")
	AttackEntity loadNewGeneral(@Param("generalId") int generalId);

	/**
	 * Id 6013 is also used by AttackStep2AsyncService.sendAttack, which sends targetId as an int;
	 * here targetId is a String, so the same key carries a different type.
	 */
	@ServiceMethod("6013")
	AttackEntity turnIntoVassal(@Param("targetId") String targetId,
			@Param("targetType") int targetType, @Param("attackType") int attackType,
			@Param("generalId") int generalId, @Param("formation") int formation,
			@Param("attackerArmy") AttackerArmy[] units,
			@Param("combatItems") int[] items);
	
	/**
	 * The army array goes under the key attackerArmy and the item ids under combatItems, although
	 * the Java parameters are named units and items.
	 */
	@ServiceMethod("6058")
	AttackEntity attack(@Param("targetId") String targetId,
			@Param("targetType") int targetType, @Param("attackType") int attackType,
			@Param("generalId") int generalId, @Param("formation") int formation,
			@Param("attackerArmy") AttackerArmy[] units,
			@Param("combatItems") int[] items);

	@ServiceMethod("9999")
	AttackEntity loadNext();

	@ServiceMethod("9999")
	AttackEntity loadPrevious(@Param("to") String to);
}
