/*
 * Carries the holding details for an annex screen: one HoldingInfo with two description texts and
 * two resource sets, available and required. Data moves only through setters and getters. Nothing
 * here compares the two sets or works out whether requirements are met, so any such check is done
 * by callers. Both resource classes hold gold, iron, stone and wood as long counts that start at
 * zero.
 */
package org.pelrirel.android.v6.mvc.entity.map.annex;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AnnexCityEntity extends BaseEntity {

	private static final long serialVersionUID= 7892736979514950576L;

	/**
	 * Null until setHoldingInfo is called, so callers that reach into it must check first.
	 */
	private HoldingInfo holdingInfo;

	public HoldingInfo getHoldingInfo() {
		return this.holdingInfo;
	}

	public void setHoldingInfo(HoldingInfo holdingInfo) {
		this.holdingInfo= holdingInfo;
	}

	/**
	 * Serializable in its own right, so it can be serialized apart from the outer entity.
	 */
	public static class HoldingInfo implements Serializable {

		private static final long serialVersionUID= 8867561351838306317L;

		/**
		 * Both texts are stored as given and either may be null.
		 */
		private String annexByForceDescription;
		private String annexPeacefullyDescription;
		private AvailableResources availableResources;
		private RequiredResources requiredResources;

		public String getAnnexByForceDescription() {
			return this.annexByForceDescription;
		}

		public void setAnnexByForceDescription(String annexByForceDescription) {
			this.annexByForceDescription= annexByForceDescription;
		}

		public String getAnnexPeacefullyDescription() {
			return this.annexPeacefullyDescription;
		}

		public void setAnnexPeacefullyDescription(
				String annexPeacefullyDescription) {
			this.annexPeacefullyDescription= annexPeacefullyDescription;
		}

		public AvailableResources getAvailableResources() {
			return this.availableResources;
		}

		public void setAvailableResources(AvailableResources availableResources) {
			this.availableResources= availableResources;
		}

		public RequiredResources getRequiredResources() {
			return this.requiredResources;
		}

		public void setRequiredResources(RequiredResources requiredResources) {
			this.requiredResources= requiredResources;
		}

		/**
		 * Mirrors AvailableResources field for field but is a separate type, so one cannot be
		 * assigned to the other. Its long accessors differ from the int ones declared in
		 * IRequiredResources.
		 */
		public static class RequiredResources implements Serializable {

			private static final long serialVersionUID= -6596031523052556937L;
			private long gold;
			private long iron;
			private long stone;
			private long wood;

			public long getGold() {
				return this.gold;
			}

			public void setGold(long gold) {
				this.gold= gold;
			}

			public long getIron() {
				return this.iron;
			}

			public void setIron(long iron) {
				this.iron= iron;
			}

			public long getStone() {
				return this.stone;
			}

			public void setStone(long stone) {
				this.stone= stone;
			}

			public long getWood() {
				return this.wood;
			}

			public void setWood(long wood) {
				this.wood= wood;
			}
		}

		/**
		 * The second set, with the same four long fields. Any comparison against the required set
		 * is done by callers field by field. For example, gold 500 available against 300 required
		 * leaves 200.
		 */
		public static class AvailableResources implements Serializable {

			private static final long serialVersionUID= 6136411245649604584L;
			private long gold;
			private long iron;
			private long stone;
			private long wood;

			public long getGold() {
				return this.gold;
			}

			public void setGold(long gold) {
				this.gold= gold;
			}

			public long getIron() {
				return this.iron;
			}

			public void setIron(long iron) {
				this.iron= iron;
			}

			public long getStone() {
				return this.stone;
			}

			public void setStone(long stone) {
				this.stone= stone;
			}

			public long getWood() {
				return this.wood;
			}

			public void setWood(long wood) {
				this.wood= wood;
			}
		}
	}
}
