/*
 * Holds a mass espionage result on an alliance: its id and name, a success flag and the combined
 * army as an array of TotalArmyItem. Each item is a SpyReportEntity garrison unit with a selection
 * flag added through IUnits, so every unit keeps the full stats and can also be marked selected.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.IUnits;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.SpyReportEntity;

/**
 * Mass espionage report on an alliance: the whole army of its members.
 */
public class MassEspionageAllianceEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private int allianceId;
	private String allianceName;
	private boolean isSuccessfull;
	private TotalArmyItem[] totalArmy;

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

	public boolean getIsSuccessfull() {
		return isSuccessfull;
	}

	public void setIsSuccessfull(boolean isSuccessfull) {
		this.isSuccessfull = isSuccessfull;
	}

	public TotalArmyItem[] getTotalArmy() {
		return totalArmy;
	}

	public void setTotalArmy(TotalArmyItem[] totalArmy) {
		this.totalArmy = totalArmy;
	}

	public static class TotalArmyItem extends SpyReportEntity.Holding.GarrisonItem implements IUnits {

		private static final long serialVersionUID = 1L;

		/**
		 * False until setSelected is called; it is kept per item, not per entity.
		 */
		private boolean selected;

		@Override
		public boolean isSelected() {
			return selected;
		}

		@Override
		public void setSelected(boolean selected) {
			this.selected = selected;
		}
	}
}
