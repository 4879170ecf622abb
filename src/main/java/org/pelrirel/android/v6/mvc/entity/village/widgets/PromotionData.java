/*
 * Serializable village widget that adds a nested BonusPercent pair and a forceLoad flag to
 * VillageWidget. Both fields are set and read only through the accessors, and bonusPercent stays
 * null until set.
 */
package org.pelrirel.android.v6.mvc.entity.village.widgets;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

public class PromotionData extends VillageWidget {
	private static final long serialVersionUID = 6662253173394073279L;

	private BonusPercent bonusPercent;
	private boolean forceLoad;

	public BonusPercent getBonusPercent() {
		return bonusPercent;
	}

	public void setBonusPercent(BonusPercent bonusPercent) {
		this.bonusPercent = bonusPercent;
	}

	public boolean isForceLoad() {
		return forceLoad;
	}

	public void setForceLoad(boolean forceLoad) {
		this.forceLoad = forceLoad;
	}

	/**
	 * Holds the diamonds and chest values as raw strings, so any number or percent sign in them is
	 * kept exactly as given and never parsed here.
	 */
	public static class BonusPercent implements Serializable {
		private String diamonds;
		private String chest;

		public String getDiamonds() {
			return diamonds;
		}

		public void setDiamonds(String diamonds) {
			this.diamonds = diamonds;
		}

		public String getChest() {
			return chest;
		}

		public void setChest(String chest) {
			this.chest = chest;
		}
	}
}
