package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

/**
 * What the espionage screen reads from a target, whether a player, an alliance or an NPC camp.
 */
public interface IEspionageEntity extends Serializable {

	boolean getHaveSpiesInfiltrated();

	boolean getIsLastReportAvailable();

	boolean getCanMassInfiltrate();

	IEspoionageHoldingsItem[] getHoldings();

	EspionageEntity.User getUser();

	/**
	 * May return null; EspionageEntity always does.
	 */
	Alliance getAlliance();

	int getShortestTravelTime();

	int getLevel();

	/**
	 * Immutable once built. It has the same shape as ISendSpies.Alliance but is a separate type,
	 * so neither converts to the other.
	 */
	class Alliance implements Serializable {

		private static final long serialVersionUID = 1L;

		private final int id;
		private final String name;

		public Alliance(int id, String name) {
			this.id = id;
			this.name = name;
		}

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}
}
