/*
 * Holds a lords-of-the-realm activation flag, a time-left value and an array of castle items, each
 * with a string id, x and y, an alliance name, a color and two influence values as doubles.
 * Accessors only store and return fields, and no totals are computed from the items.
 */
package org.pelrirel.android.v6.mvc.entity.map.alliance.possessions;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class InfluenceCastlesEntity extends BaseEntity {

	private static final long serialVersionUID = 639956026374355117L;

	private boolean isLordsOfTheRealmActivated;
	/**
	 * An int with no unit stated in this code; it starts at 0 and no check here ties it to the
	 * activation flag.
	 */
	private int lordOfTheRealmTimeLeft;
	private CastlesItem[] castles;

	public boolean getIsLordsOfTheRealmActivated() {
		return isLordsOfTheRealmActivated;
	}
	
	public void setIsLordsOfTheRealmActivated(boolean isLordsOfTheRealmActivated) {
		this.isLordsOfTheRealmActivated = isLordsOfTheRealmActivated;
	}

	public int getLordOfTheRealmTimeLeft() {
		return lordOfTheRealmTimeLeft;
	}

	public void setLordOfTheRealmTimeLeft(int lordOfTheRealmTimeLeft) {
		this.lordOfTheRealmTimeLeft = lordOfTheRealmTimeLeft;
	}

	public CastlesItem[] getCastles() {
		return castles;
	}
	
	public void setCastles(CastlesItem[] castles) {
		this.castles = castles;
	}

	public static class CastlesItem  implements Serializable {
		private static final long serialVersionUID = -3810553503195201356L;

		private String id;
		private int x;
		private int y;
		private String allianceName;
		private String color;
		/**
		 * influence and totalAllianceInfluence are set independently; nothing here keeps influence
		 * at or below the total or computes a share from them.
		 */
		private double influence;
		private double totalAllianceInfluence;

		public double getInfluence() {
			return influence;
		}
		
		public void setInfluence(double influence) {
			this.influence = influence;
		}

		public double getTotalAllianceInfluence() {
			return totalAllianceInfluence;
		}
		
		public void setTotalAllianceInfluence(double totalAllianceInfluence) {
			this.totalAllianceInfluence = totalAllianceInfluence;
		}

		public int getY() {
			return y;
		}
		
		public void setY(int y) {
			this.y = y;
		}

		public String getAllianceName() {
			return allianceName;
		}
		
		public void setAllianceName(String allianceName) {
			this.allianceName = allianceName;
		}

		public String getId() {
			return id;
		}
		
		public void setId(String id) {
			this.id = id;
		}

		public int getX() {
			return x;
		}
		
		public void setX(int x) {
			this.x = x;
		}
		
		public String getColor() {
			return color;
		}
		
		public void setColor(String color) {
			this.color = color;
		}
	}
}
