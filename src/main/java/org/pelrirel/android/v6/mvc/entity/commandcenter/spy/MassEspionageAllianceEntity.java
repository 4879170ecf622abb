package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.IUnits;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ISimpleUnit;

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

	public static class TotalArmyItem implements Serializable, IUnits, ISimpleUnit {

		private static final long serialVersionUID = 1L;

		private int attack;
		private int hitPoints;
		private double speed;
		private int carryingCapacity;
		private double pillageStrength;
		private double upkeep;
		private String name;
		private String description;
		private String type;
		private int count;

		private boolean selected;

		@Override
		public boolean isSelected() {
			return selected;
		}

		@Override
		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		@Override
		public int getAttack() {
			return attack;
		}

		public void setAttack(int attack) {
			this.attack = attack;
		}

		@Override
		public int getHitPoints() {
			return hitPoints;
		}

		public void setHitPoints(int hitPoints) {
			this.hitPoints = hitPoints;
		}

		@Override
		public double getSpeed() {
			return speed;
		}

		public void setSpeed(double speed) {
			this.speed = speed;
		}

		@Override
		public int getCarryingCapacity() {
			return carryingCapacity;
		}

		public void setCarryingCapacity(int carryingCapacity) {
			this.carryingCapacity = carryingCapacity;
		}

		@Override
		public double getPillageStrength() {
			return pillageStrength;
		}

		public void setPillageStrength(double pillageStrength) {
			this.pillageStrength = pillageStrength;
		}

		@Override
		public double getUpkeep() {
			return upkeep;
		}

		public void setUpkeep(double upkeep) {
			this.upkeep = upkeep;
		}

		@Override
		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		@Override
		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		@Override
		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		@Override
		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}
	}
}
