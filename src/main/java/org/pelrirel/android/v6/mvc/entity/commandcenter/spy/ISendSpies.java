package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

/**
 * A target that spies can be sent to: a player's holdings, a rally point or an NPC camp.
 */
public interface ISendSpies extends Serializable {

	int getId();

	int getEspionageLevel();

	int getSpyCount();

	/**
	 * The only setter here, so the spy count can be changed through the interface alone.
	 */
	void setSpyCount(int spyCount);

	int getDistance();

	int getLevel();

	ISendSpiesHoldingsItem[] getHoldings();

	SendSpiesProvinceEntity.User getUser();

	/**
	 * May return null; SendSpiesProvinceEntity always does.
	 */
	Alliance getAlliance();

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
