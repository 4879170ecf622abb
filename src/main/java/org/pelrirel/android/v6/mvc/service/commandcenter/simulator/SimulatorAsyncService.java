/*
 * Declares the battle simulator calls, grouped under four codes. 6101 loads a SimulatorEntity
 * either with no arguments or from a spy report, battle log, simulation report or attack id. 6103
 * loads army data for one side, 6102 sends both sides and gets a SimulationEntity, and 6104
 * returns general info. Overloads under one code differ only in which named parameters they send.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.simulator;

import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.ArmyInfoEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.GeneralInfoEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulationEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface SimulatorAsyncService extends AsyncService {

	@ServiceMethod("6101")
	SimulatorEntity loadSimulator();

	/**
	 * Shares its code with the no-argument load; the spyReportId and side parameters are what set
	 * this variant apart.
	 */
	@ServiceMethod("6101")
	SimulatorEntity loadSimulator(@Param("spyReportId") int spyReportId,
                                  @Param("side") int side);

	/**
	 * Java tells this apart from the other two loadSimulator overloads by argument count, while
	 * the request is marked by the battleLogId name.
	 */
	@ServiceMethod("6101")
	SimulatorEntity loadSimulator(@Param("battleLogId") int battleLogId);

	@ServiceMethod("6101")
	SimulatorEntity loadSimulatorFromSimulationReport(
			@Param("battleSimulationId") int battleSimulationId);

	@ServiceMethod("6101")
	SimulatorEntity loadSimulatorWithAttackId(@Param("attackId") int attackId);

	/**
	 * loadArmy, loadAllProvinces and loadWholeArmy all use 6103 and send side; the latter two add
	 * a boolean named allProvinceArmy or allArmy.
	 */
	@ServiceMethod("6103")
	ArmyInfoEntity loadArmy(@Param("side") int side);

	@ServiceMethod("6103")
	ArmyInfoEntity loadAllProvinces(@Param("side") int side,
			@Param("allProvinceArmy") boolean allProvinceArmy);

	@ServiceMethod("6103")
	ArmyInfoEntity loadWholeArmy(@Param("side") int side,
			@Param("allArmy") boolean allArmy);

	/**
	 * attacker and defender both use the SideInfo type nested in SimulatorEntity, so the request
	 * reuses that entity's shape for each side.
	 */
	@ServiceMethod("6102")
	SimulationEntity prepareBattleReport(
			@Param("attacker") SimulatorEntity.SideInfo attacker,
			@Param("defender") SimulatorEntity.SideInfo defender,
			@Param("attackType") int attackType);

	@ServiceMethod("6104")
	GeneralInfoEntity loadGeneralInfo(@Param("personId") int personId);

	/**
	 * Shares 6104 with loadGeneralInfo but sends side instead of personId.
	 */
	@ServiceMethod("6104")
	GeneralInfoEntity putGeneral(@Param("side") int side);
}
