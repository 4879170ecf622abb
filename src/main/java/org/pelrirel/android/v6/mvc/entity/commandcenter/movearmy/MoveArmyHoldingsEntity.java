/*
 * Describes the units available for an army move, split into field and garrison arrays of Army
 * rows. Each row names a holding and a unit count. The entity wraps one Units object, which is
 * null until setUnits is called.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MoveArmyHoldingsEntity extends BaseEntity {

	private static final long serialVersionUID = 654012087955020911L;

	public static class Units implements Serializable {

		private static final long serialVersionUID = 2947754840775039417L;
		private Army[] field;
		private Army[] garrison;

		public Army[] getField() {
			return field;
		}

		public void setField(Army[] field) {
			this.field = field;
		}

		public Army[] getGarrison() {
			return garrison;
		}

		public void setGarrison(Army[] garrison) {
			this.garrison = garrison;
		}

		/**
		 * The type is fixed at construction because there is no setter for it. This is the only
		 * constructor, so every Army must be given a type.
		 */
		public static class Army implements Serializable {

			private static final long serialVersionUID = -6392818471584187134L;

			private int type;
			private int holdingId;
			private String holdingName;
			private int count;

			/**
			 * Named values for the constructor's type argument. The constructor does not check its
			 * argument, so any other int is stored as is.
			 */
			public static final int MOVE_TYPE_FIELD = 1;
			public static final int MOVE_TYPE_GARRISON = 2;

			public Army(int type) {
				this.type = type;
			}

			public int getType() {
				return type;
			}

			public int getHoldingId() {
				return holdingId;
			}

			public void setHoldingId(int holdingId) {
				this.holdingId = holdingId;
			}

			public String getHoldingName() {
				return holdingName;
			}

			public void setHoldingName(String holdingName) {
				this.holdingName = holdingName;
			}

			public int getCount() {
				return count;
			}

			public void setCount(int count) {
				this.count = count;
			}
		}
	}

	private Units units;

	public Units getUnits() {
		return units;
	}

	public void setUnits(Units units) {
		this.units = units;
	}

}
