/*
 * Holds influence data: the current lords name, two int values and an array of AlliancesItem
 * entries, each with a name, a double percent and a castle count. Like the sibling entities it
 * only stores what setters write, with no checks or derived values, and starts with null strings
 * and array and zero numbers.
 */
package org.pelrirel.android.v6.mvc.entity.politics.influencerange;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class PoliticsInfluenceRangeEntity extends BaseEntity {

	private static final long serialVersionUID = -5659758634260814718L;

	public static class AlliancesItem implements Serializable {
		private static final long serialVersionUID = -2687258474205490289L;
		private String name;
		/**
		 * Stored as double with no range check, so the values across alliances are not forced to
		 * sum to any total.
		 */
		private double percent;
		private int castles;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public double getPercent() {
			return percent;
		}

		public void setPercent(double percent) {
			this.percent = percent;
		}

		public int getCastles() {
			return castles;
		}

		public void setCastles(int castles) {
			this.castles = castles;
		}
	}

	private String currentLordsOfRealm;
	private int lordsFor;
	private int allianceRelationId;
	private AlliancesItem[] alliances;

	public String getCurrentLordsOfRealm() {
		return currentLordsOfRealm;
	}

	public void setCurrentLordsOfRealm(String currentLordsOfRealm) {
		this.currentLordsOfRealm = currentLordsOfRealm;
	}

	public int getLordsFor() {
		return lordsFor;
	}

	public void setLordsFor(int lordsFor) {
		this.lordsFor = lordsFor;
	}

	public int getAllianceRelationId() {
		return allianceRelationId;
	}

	public void setAllianceRelationId(int allianceRelationId) {
		this.allianceRelationId = allianceRelationId;
	}

	public AlliancesItem[] getAlliances() {
		return alliances;
	}

	public void setAlliances(AlliancesItem[] alliances) {
		this.alliances = alliances;
	}

}
