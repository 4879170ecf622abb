/*
 * Models ended wars in the same shape as running ones, but the two sides are typed Winner and
 * Loser. Both are empty subclasses of the running war's Aggressor. The aggressor slot holds a
 * Winner and the defender slot holds a Loser, while the getter names stay those of IWarsItem.
 */
package org.pelrirel.android.v6.mvc.entity.politics.wars;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class PoliticsEndedWarsEntity extends BaseEntity implements IWarsEntity {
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

		/**
		 * Typed Winner even though it is read through getAggressor; the interface getter names are
		 * kept as they are.
		 */
		private Winner aggressor;
		private Loser defender;
		private String start;
		private String end;

		public Winner getAggressor() {
			return aggressor;
		}

		public void setAggressor(Winner aggressor) {
			this.aggressor = aggressor;
		}

		public Loser getDefender() {
			return defender;
		}

		public void setDefender(Loser defender) {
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
	}

	/**
	 * Adds no fields; name, points and the alliance relation id all come from Aggressor.
	 */
	public static class Winner extends PoliticsActiveWarsEntity.WarsItem.Aggressor {
		private static final long serialVersionUID = 1L;
	}

	public static class Loser extends PoliticsActiveWarsEntity.WarsItem.Aggressor {
		private static final long serialVersionUID = 1L;
	}
}
