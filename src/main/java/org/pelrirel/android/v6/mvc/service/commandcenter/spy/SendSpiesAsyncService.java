/*
 * Declares the calls for sending spies. Load methods fetch the target screen for a province,
 * barbarian camp, castle, NPC or rally point, some with extra cX and cY, and send methods dispatch
 * spies and return a MessageEntity. The 9999 code backs typed loadNext and loadPrevious pairs for
 * four of the targets. Two nested Serializable classes, Holding and Holdings, each carry a holding
 * id and a spy count as request items for the province and alliance rally point sends.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesNPCEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesProvinceEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesRallyPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesCastleView;

public interface SendSpiesAsyncService extends AsyncService {
	/**
	 * The two loadSendSpies overloads share 6023; the second adds holdingId.
	 */
	@ServiceMethod("6023")
	SendSpiesProvinceEntity loadSendSpies(@Param("userId") int userId);

	@ServiceMethod("6023")
	SendSpiesProvinceEntity loadSendSpies(@Param("userId") int userId,
			@Param("holdingId") int holdingId);

	/**
	 * Returns SendSpiesNPCEntity, the same type as the NPC loads, but uses its own code 6026.
	 */
	@ServiceMethod("6026")
	SendSpiesNPCEntity loadSendSpiesBarbarianCamp(
			@Param("nomadCampId") int nomadCampId);

	@ServiceMethod("6024")
	EspionageCastleEntity loadSendSpiesCastle(@Param("holdingId") int holdingId);

	/**
	 * The castle, NPC and rally point loads each have a form that adds cX and cY beside holdingId,
	 * under the same code as the plain form.
	 */
	@ServiceMethod("6024")
	EspionageCastleEntity loadSendSpiesCastle(@Param("holdingId") int holdingId,
			@Param("cX") int cX, @Param("cY") int cY);

	@ServiceMethod("6025")
	SendSpiesNPCEntity loadSendSpiesNPC(@Param("holdingId") int holdingId);

	@ServiceMethod("6025")
	SendSpiesNPCEntity loadSendSpiesNPC(@Param("holdingId") int holdingId,
			@Param("cX") int cX, @Param("cY") int cY);

	@ServiceMethod("6027")
	SendSpiesRallyPointEntity loadSendSpiesRallyPoint(
			@Param("holdingId") int holdingId);

	@ServiceMethod("6027")
	SendSpiesRallyPointEntity loadSendSpiesRallyPoint(
			@Param("holdingId") int holdingId, @Param("cX") int cX,
			@Param("cY") int cY);

	/**
	 * The Java parameter holdingIds is an array of the nested Holding objects, each with an id and
	 * a spy count, sent under the name holdings.
	 */
	@ServiceMethod("6019")
	MessageEntity sendSpiesProvince(@Param("playerId") int playerId,
                                    @Param("holdings") Holding[] holdingIds);

	/**
	 * The barbarian camp and NPC sends each take one holdingId and one spy count instead of an
	 * array.
	 */
	@ServiceMethod("6022")
	MessageEntity sendSpiesBarbarianCamp(@Param("holdingId") int holdingId,
			@Param("spies") int spies);

	@ServiceMethod("6021")
	MessageEntity sendSpiesNPC(@Param("holdingId") int holdingId,
			@Param("spies") int spies);

	/**
	 * sendSpiesAllianceCastle and sendSpiesAllianceRallyPoint share code 6020 and their parameter
	 * names; they differ in element type, SendSpiesCastleView.Holdings here and the nested
	 * Holdings below.
	 */
	@ServiceMethod("6020")
	MessageEntity sendSpiesAllianceCastle(@Param("allianceId") int allianceId,
			@Param("objectTypeId") int objectTypeId,
			@Param("holdings") SendSpiesCastleView.Holdings[] holdings);

	/**
	 * Holdings here resolves to the class nested in this interface, not the castle view's class of
	 * the same name.
	 */
	@ServiceMethod("6020")
	MessageEntity sendSpiesAllianceRallyPoint(
			@Param("allianceId") int allianceId,
			@Param("objectTypeId") int objectTypeId,
			@Param("holdings") Holdings[] holdings);

	/**
	 * Each target has its own typed loadNext and loadPrevious, all under 9999, so each result
	 * comes back as the matching entity type.
	 */
	@ServiceMethod("9999")
	SendSpiesNPCEntity loadNextNPC();

	@ServiceMethod("9999")
	SendSpiesRallyPointEntity loadNextRallyPoint();

	@ServiceMethod("9999")
	SendSpiesProvinceEntity loadNextProvince();

	@ServiceMethod("9999")
	EspionageCastleEntity loadNextCastle();

	@ServiceMethod("9999")
	SendSpiesNPCEntity loadPreviousNPC(@Param("to") String to);

	@ServiceMethod("9999")
	SendSpiesRallyPointEntity loadPreviousRallyPoint(@Param("to") String to);

	@ServiceMethod("9999")
	SendSpiesProvinceEntity loadPreviousProvince(@Param("to") String to);

	@ServiceMethod("9999")
	EspionageCastleEntity loadPreviousCastle(@Param("to") String to);
	
	/**
	 * Request item for sendSpiesProvince that pairs a holding id with a spy count. It is
	 * Serializable with an explicit serialVersionUID, so its serialized version is not computed
	 * from the class shape.
	 */
	class Holding implements Serializable {

		private static final long serialVersionUID = 6508495056459131295L;

		/**
		 * Takes the holding id and then the spy count; swapping the two ints still compiles.
		 */
		public Holding(int holdingId, int spiesCount) {
			id = holdingId;
			spies = spiesCount;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		/**
		 * The count accessors read and write the spies field, so the exposed property name differs
		 * from the field name.
		 */
		public int getCount() {
			return spies;
		}

		public void setCount(int spies) {
			this.spies = spies;
		}

		private int id;
		private int spies;
	}

	/**
	 * Same shape as Holding, but its count field is named spyCount and it has a different
	 * serialVersionUID; it is the element type for sendSpiesAllianceRallyPoint.
	 */
	class Holdings implements Serializable {
		private static final long serialVersionUID = -3073591822715318818L;

		/**
		 * Argument order matches Holding's constructor: id first, then spy count.
		 */
		public Holdings(int holdingId, int spiesCount) {
			id = holdingId;
			spyCount = spiesCount;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getCount() {
			return spyCount;
		}

		/**
		 * Takes a parameter named spies but stores it in spyCount.
		 */
		public void setCount(int spies) {
			spyCount = spies;
		}

		private int id;
		private int spyCount;
	}
}
