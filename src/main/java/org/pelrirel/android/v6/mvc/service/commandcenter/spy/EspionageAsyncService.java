/*
 * Declares the espionage report and mission calls. Most loads come in pairs under one code: a
 * plain form and a Log form that adds the isLog flag, for players, barbarian camps, NPC cities,
 * alliances, holdings and alliance holdings. spyPlayer, spyAlliance and lastReport each take an
 * isLastReport flag, retreatSpies and infiltrateSpies act on one missionId, and retreatAll acts on
 * a userId. Each call returns its own entity type, except retreatAll, which returns a
 * MessageEntity.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllianceHoldingEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageHoldingEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageLastReportEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageNPCEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.InfiltrateSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionageAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionagePlayerEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.RetreatSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface EspionageAsyncService extends AsyncService {

	/**
	 * Shares 6028 with loadEspionagePlayer and the two barbarian camp loads; these calls differ
	 * only in which of userId, holdingId and isLog they send.
	 */
	@ServiceMethod("6028")
	EspionageEntity loadEspionagePlayerLog(@Param("userId") int userId,
			@Param("isLog") boolean isLog);

	@ServiceMethod("6028")
	EspionageEntity loadEspionagePlayer(@Param("userId") int userId);

	/**
	 * The only load here that has its own code and no Log variant.
	 */
	@ServiceMethod("6031")
	EspionageEntity loadEspionageNomadCamp(
			@Param("nomadCampId") int nomadCampId);

	/**
	 * Uses the player code 6028 rather than the nomad camp code 6031, adding holdingId to the
	 * userId.
	 */
	@ServiceMethod("6028")
	EspionageEntity loadEspionageBarbarianCamp(@Param("userId") int userId,
			@Param("holdingId") int holdingId);

	@ServiceMethod("6028")
	EspionageEntity loadEspionageBarbarianCampLog(@Param("userId") int userId,
			@Param("holdingId") int holdingId, @Param("isLog") boolean isLog);

	@ServiceMethod("6030")
	EspionageNPCEntity loadEspionageNPC(
			@Param("independentCityId") int independentCityId);

	@ServiceMethod("6030")
	EspionageNPCEntity loadEspionageNPCLog(
			@Param("independentCityId") int independentCityId,
			@Param("isLog") boolean isLog);

	@ServiceMethod("6029")
	EspionageAllianceEntity loadEspionageAlliance(
			@Param("allianceId") int canspyAllianceId);

	@ServiceMethod("6029")
	EspionageAllianceEntity loadEspionageAllianceLog(
			@Param("allianceId") int canspyAllianceId,
			@Param("isLog") boolean isLog);

	/**
	 * The plain form takes missionId, while the Log form below takes toHoldingId instead, so the
	 * two are not interchangeable by only adding isLog.
	 */
	@ServiceMethod("6033")
	EspionageHoldingEntity loadEspionageHolding(@Param("playerId") int playerId,
			@Param("missionId") int missionId);

	@ServiceMethod("6033")
	EspionageHoldingEntity loadEspionageHoldingLog(
			@Param("playerId") int playerId,
			@Param("toHoldingId") int toHoldingId, @Param("isLog") boolean isLog);

	@ServiceMethod("6032")
	EspionageAllianceHoldingEntity loadEspionageAllianceHolding(
			@Param("allianceId") int allianceId, @Param("missionId") int mission);

	@ServiceMethod("6032")
	EspionageAllianceHoldingEntity loadEspionageAllianceHoldingLog(
			@Param("allianceId") int allianceId,
			@Param("toHoldingId") int holdingId, @Param("isLog") boolean isLog);

	/**
	 * spyPlayer and spyAlliance target a player or alliance by id, each with an isLastReport flag,
	 * and return the mass espionage entity types.
	 */
	@ServiceMethod("6034")
	MassEspionagePlayerEntity spyPlayer(@Param("userId") int userId,
			@Param("isLastReport") boolean isLastReport);

	@ServiceMethod("6035")
	MassEspionageAllianceEntity spyAlliance(@Param("allianceId") int allianceId,
			@Param("isLastReport") boolean isLastReport);

	/**
	 * Looks up by missionId with the same isLastReport flag and returns an
	 * EspionageLastReportEntity.
	 */
	@ServiceMethod("6036")
	EspionageLastReportEntity lastReport(@Param("missionId") int missionId,
			@Param("isLastReport") boolean isLastReport);

	/**
	 * retreatSpies and infiltrateSpies both take only a missionId but use different codes and
	 * result types.
	 */
	@ServiceMethod("6041")
	RetreatSpiesEntity retreatSpies(@Param("missionId") int missionId);

	@ServiceMethod("6057")
	InfiltrateSpiesEntity infiltrateSpies(@Param("missionId") int missionId);

	/**
	 * Takes a userId and returns only a MessageEntity; EspionageTabAsyncService.retreatAllSpies
	 * uses another code and takes no argument.
	 */
	@ServiceMethod("6059")
	MessageEntity retreatAll(@Param("userId") int userId);
}
