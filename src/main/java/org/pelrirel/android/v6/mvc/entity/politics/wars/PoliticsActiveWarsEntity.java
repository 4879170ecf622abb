/*
 * Models running wars for the shared IWarsEntity view. Each WarsItem links an aggressor and a
 * defender, both IParticipantInWar, with start and end kept as strings. Defender adds nothing to
 * Aggressor, so both sides expose name, points and the alliance relation id. getWars returns the
 * concrete array type through a covariant override of the interface method.
 */
package org.pelrirel.android.v6.mvc.entity.politics.wars;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class PoliticsActiveWarsEntity extends BaseEntity implements IWarsEntity {
	private static final long serialVersionUID = 1L;

	private WarsItem[] wars;

	public WarsItem[] getWars() {
		return wars;
	}

	public void setWars(WarsItem[] wars) {
		this.wars = wars;
	}

	public static class WarsItem implements Serializable, IWarsItem {
		private static final long serialVersionUID = 1L;

		private WarsItem.Aggressor aggressor;
		private WarsItem.Defender defender;
		/**
		 * Both times are opaque strings; this class does no parsing or ordering on them.
		 */
		private String start;
		private String end;

		public WarsItem.Aggressor getAggressor() {
			return aggressor;
		}

		public void setAggressor(WarsItem.Aggressor aggressor) {
			this.aggressor = aggressor;
		}

		public WarsItem.Defender getDefender() {
			return defender;
		}

		public void setDefender(WarsItem.Defender defender) {
			this.defender = defender;
		}

		public String getStart() {
			return start;
		}

		public void setStart(String start) {
			this.start = start;
		}

		public String getEnd() {
			return end;
		}

		public void setEnd(String end) {
			this.end = end;
		}

		/**
		 * Also the base type of the ended-war Winner and Loser, so changing its fields changes
		 * those types too.
		 */
		public static class Aggressor implements Serializable, IParticipantInWar {
			private static final long serialVersionUID = 1L;

			private String name;
			private int points;
			private int allianceRelationId;

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public int getPoints() {
				return points;
			}

			public void setPoints(int points) {
				this.points = points;
			}

			public int getAllianceRelationId() {
				return allianceRelationId;
			}

			public void setAllianceRelationId(int allianceRelationId) {
				this.allianceRelationId = allianceRelationId;
			}
		}

		/**
		 * An empty subclass that only gives the defender side its own type.
		 */
		public static class Defender extends Aggressor {
			private static final long serialVersionUID = 1L;
		}
	}
}
