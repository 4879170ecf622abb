/*
 * Holds what is needed to send spies to an alliance castle: the alliance's id and name, the
 * espionage level, the spies available and one nested Holding for the castle. All fields are plain
 * values set one by one through setters and read back unchanged. Nothing is computed or checked,
 * so unset ints read 0 and unset references read null.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Sending spies to an alliance castle: the alliance, the spies at hand and the castle itself.
 */
public class EspionageCastleEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private int allianceId;
	private String allianceName;
	private int espionageLevel;
	private int spyCount;
	/**
	 * Only one castle per entity, and it is null until setHolding is called.
	 */
	private Holding holding;

	public int getAllianceId() {
		return allianceId;
	}

	public void setAllianceId(int allianceId) {
		this.allianceId = allianceId;
	}

	public String getAllianceName() {
		return allianceName;
	}

	public void setAllianceName(String allianceName) {
		this.allianceName = allianceName;
	}

	public int getEspionageLevel() {
		return espionageLevel;
	}

	public void setEspionageLevel(int espionageLevel) {
		this.espionageLevel = espionageLevel;
	}

	public int getSpyCount() {
		return spyCount;
	}

	public void setSpyCount(int spyCount) {
		this.spyCount = spyCount;
	}

	public Holding getHolding() {
		return holding;
	}

	public void setHolding(Holding holding) {
		this.holding = holding;
	}

	/**
	 * Serializable so the castle travels with the enclosing entity when that entity is serialized.
	 */
	public static class Holding implements Serializable {

		private static final long serialVersionUID = 1L;

		private int id;
		private String name;
		private int distance;
		private int number;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getDistance() {
			return distance;
		}

		public void setDistance(int distance) {
			this.distance = distance;
		}

		public int getNumber() {
			return number;
		}

		public void setNumber(int number) {
			this.number = number;
		}
	}
}
