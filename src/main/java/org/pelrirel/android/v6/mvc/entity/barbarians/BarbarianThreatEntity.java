/*
 * Holds a barbarian threat summary: an attack percentage and an array of per-holding threat
 * records, each with an id, a type, a number and a threat level. Both levels of the class only
 * store and return what their setters receive.
 */
package org.pelrirel.android.v6.mvc.entity.barbarians;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BarbarianThreatEntity extends BaseEntity {
	private static final long serialVersionUID = 843857812378845004L;
	/**
	 * These three constants name the expected threat levels, but HoldingThreatData.threatLevel is
	 * a plain String that nothing here limits to them. Compare against them with equals, not ==.
	 */
	public static final String THREAT_LEVEL_LOW = "low";
	public static final String THREAT_LEVEL_MEDIUM = "medium";
	public static final String THREAT_LEVEL_HIGH = "high";
	private HoldingThreatData[] holdings;
	/**
	 * Stored as an int. No range is checked, so values outside 0 to 100 pass through unchanged.
	 */
	private int attackPercent;

	public int getAttackPercent() {
		return attackPercent;
	}

	public void setAttackPercent(int value) {
		this.attackPercent = value;
	}

	public HoldingThreatData[] getHoldings() {
		return holdings;
	}

	/**
	 * The setter is named setHoldingsData while the getter is getHoldings. Code that fills this
	 * entity must call the setter by this exact name.
	 */
	public void setHoldingsData(HoldingThreatData[] value) {
		this.holdings = value;
	}

	/**
	 * Implements Serializable itself so that the holdings array can be serialized along with the
	 * outer entity.
	 */
	public static class HoldingThreatData implements Serializable {
		private static final long serialVersionUID = -6501865507991189163L;
		/**
		 * The holding id is a String here, while type and number are ints.
		 */
		private String id;
		private int type;
		private int number;
		private String threatLevel;

		public String getId() {
			return id;
		}

		public void setId(String value) {
			this.id = value;
		}

		public int getType() {
			return type;
		}

		public void setType(int value) {
			this.type = value;
		}

		public int getNumber() {
			return number;
		}

		public void setNumber(int value) {
			this.number = value;
		}

		public String getThreatLevel() {
			return threatLevel;
		}

		public void setThreatLevel(String value) {
			this.threatLevel = value;
		}
	}
}
