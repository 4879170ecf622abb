/*
 * Plain data holder for a barracks upgrade screen: a barrack type, the resources on hand, and an
 * array of groups, each with training and unit limits and the units that can be upgraded, where
 * each unit in turn lists the source units it is made from. Data is reached top-down, from this
 * entity to groups to units to source units, through the nested static classes. There is no logic
 * besides getters and setters. The only exception is getRequirements, which returns null on both
 * unit types. Setters store the given references and getters hand them back unchanged, so an array
 * changed through one holder is changed for every holder of it.
 */
package org.pelrirel.android.v6.mvc.entity.barracks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BarracksUpgradeEntity extends BaseEntity implements
		BarracksRecruitUpgradeEntity {

	/**
	 * Fixed serialization id; changing it makes previously serialized instances of this class
	 * unreadable by Java serialization.
	 */
	private static final long serialVersionUID = -5481116315876524931L;
	/**
	 * Null until setAvailableResources is called; getAvailableResources returns whatever was last
	 * set, including null.
	 */
	private AvailableResources availableResources;
	private int barrackType;
	/**
	 * May be null or empty; callers that loop over getGroups must handle both, as nothing here
	 * fills in a default array.
	 */
	private GroupsItem[] groups;

	@Override
	public AvailableResources getAvailableResources() {
		return availableResources;
	}

	public void setAvailableResources(AvailableResources availableResources) {
		this.availableResources = availableResources;
	}

	public int getBarrackType() {
		return barrackType;
	}

	public void setBarrackType(int barrackType) {
		this.barrackType = barrackType;
	}

	@Override
	public GroupsItem[] getGroups() {
		return groups;
	}

	public void setGroups(GroupsItem[] groups) {
		this.groups = groups;
	}

	/**
	 * Resource totals and population for the screen, exposed through the recruit/upgrade resources
	 * interface so shared code can read wood, iron and population without knowing this class.
	 */
	public static class AvailableResources implements
			BarracksRecruitUpgradeAvailableResources {
		private static final long serialVersionUID = -895806179130590112L;
		private long iron;
		private long wood;
		private long gold;
		private int population;

		@Override
		public long getWood() {
			return wood;
		}

		public void setWood(long wood) {
			this.wood = wood;
		}

		@Override
		public long getIron() {
			return iron;
		}

		public void setIron(long iron) {
			this.iron = iron;
		}

		public long getGold() {
			return gold;
		}

		public void setGold(long gold) {
			this.gold = gold;
		}

		@Override
		public int getPopulation() {
			return population;
		}

		public void setPopulation(int population) {
			this.population = population;
		}
	}

	/**
	 * One group of units with its limits; the limit fields are stored exactly as set, and nothing
	 * here checks that availableTrainings stays within maxTrainings or availableUnits within
	 * maxUnits.
	 */
	public static class GroupsItem implements
			BarracksRecruitUpgradeUnitGroup {
		private static final long serialVersionUID = 4224197041389866791L;
		private int maxTrainings;
		private int availableTrainings;
		private int unitsPerTraining;
		private int maxUnits;
		private int availableUnits;
		/**
		 * Units offered in this group; shared by reference with whoever set it, and possibly null.
		 */
		private UnitsItem[] units;

		@Override
		public int getMaxTrainings() {
			return maxTrainings;
		}

		public void setMaxTrainings(int maxTrainings) {
			this.maxTrainings = maxTrainings;
		}

		@Override
		public int getAvailableTrainings() {
			return availableTrainings;
		}

		public void setAvailableTrainings(int availableTrainings) {
			this.availableTrainings = availableTrainings;
		}

		@Override
		public int getUnitsPerTraining() {
			return unitsPerTraining;
		}

		public void setUnitsPerTraining(int unitsPerTraining) {
			this.unitsPerTraining = unitsPerTraining;
		}

		@Override
		public int getMaxUnits() {
			return maxUnits;
		}

		public void setMaxUnits(int maxUnits) {
			this.maxUnits = maxUnits;
		}

		@Override
		public int getAvailableUnits() {
			return availableUnits;
		}

		public void setAvailableUnits(int availableUnits) {
			this.availableUnits = availableUnits;
		}

		@Override
		public UnitsItem[] getUnits() {
			return units;
		}

		public void setUnits(UnitsItem[] units) {
			this.units = units;
		}

		/**
		 * A single upgradable unit. It implements both the group-item interface and BarracksUnit,
		 * so the same object can be shown as a list entry and as a unit with combat stats.
		 * BarracksUpgradeUnitEntity reuses this type for its selected upgrade.
		 */
		public static class UnitsItem implements
				BarracksRecruitUpgradeUnitGroupItem, BarracksUnit {
			private static final long serialVersionUID = 3626259467472572620L;
			private String id;
			private boolean canUpgrade;
			private String name;
			private String description;
			private SourceUnitsItem[] sourceUnits;
			private boolean isSufficientResources;
			/**
			 * Boxed Integer elements may be null, and unboxing a null element into an int throws
			 * NullPointerException, so readers must check each element.
			 */
			private Integer[] insufficientResourceTypes;
			private int maxToUpgrade;
			private int maxFromProvince;
			/**
			 * Kept as text as received; nothing here parses it into a duration.
			 */
			private String trainingTimePerGroup;
			private int attack;
			private int hitPoints;
			private double speed;
			private int carryingCapacity;
			private double pillageStrength;
			private double upkeep;

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public boolean getCanUpgrade() {
				return canUpgrade;
			}

			public void setCanUpgrade(boolean canUpgrade) {
				this.canUpgrade = canUpgrade;
			}

			public boolean getIsSufficientResources() {
				return isSufficientResources;
			}

			public void setIsSufficientResources(boolean isSufficientResources) {
				this.isSufficientResources = isSufficientResources;
			}

			public Integer[] getInsufficientResourceTypes() {
				return insufficientResourceTypes;
			}

			public void setInsufficientResourceTypes(
					Integer[] insufficientResourceTypes) {
				this.insufficientResourceTypes = insufficientResourceTypes;
			}

			public int getMaxToUpgrade() {
				return maxToUpgrade;
			}

			public void setMaxToUpgrade(int maxToUpgrade) {
				this.maxToUpgrade = maxToUpgrade;
			}

			public int getMaxFromProvince() {
				return maxFromProvince;
			}

			public void setMaxFromProvince(int maxFromProvince) {
				this.maxFromProvince = maxFromProvince;
			}

			public String getTrainingTimePerGroup() {
				return trainingTimePerGroup;
			}

			public void setTrainingTimePerGroup(String trainingTimePerGroup) {
				this.trainingTimePerGroup = trainingTimePerGroup;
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
			public double getUpkeep() {
				return upkeep;
			}

			public void setUpkeep(double upkeep) {
				this.upkeep = upkeep;
			}

			public SourceUnitsItem[] getSourceUnits() {
				return sourceUnits;
			}

			public void setSourceUnits(SourceUnitsItem[] sourceUnits) {
				this.sourceUnits = sourceUnits;
			}

			/**
			 * Always returns null for upgrade units, so code reading requirements through
			 * BarracksUnit must handle null rather than an empty array.
			 */
			@Override
			public Serializable[] getRequirements() {
				return null;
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

			/**
			 * A unit that an upgrade consumes, with its own stats and per-unit wood and iron. It
			 * declares Serializable itself because BarracksUnit is not known here to extend it,
			 * and the enclosing unit serializes its sourceUnits array.
			 */
			public static class SourceUnitsItem implements
					Serializable, BarracksUnit {
				private static final long serialVersionUID = 9079927926179817440L;
				private String id;
				private String name;
				private String description;
				private long wood;
				private long iron;
				private int maxAvailable;
				private int attack;
				private int hitPoints;
				private double speed;
				private int carryingCapacity;
				private double pillageStrength;
				private double upkeep;

				public String getId() {
					return id;
				}

				public void setId(String id) {
					this.id = id;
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

				public long getWood() {
					return wood;
				}

				public void setWood(int wood) {
					this.wood = wood;
				}

				public long getIron() {
					return iron;
				}

				public void setIron(int iron) {
					this.iron = iron;
				}

				public int getMaxAvailable() {
					return maxAvailable;
				}

				public void setMaxAvailable(int maxAvailable) {
					this.maxAvailable = maxAvailable;
				}

				/**
				 * Always returns null, the same as the enclosing upgrade unit.
				 */
				@Override
				public Serializable[] getRequirements() {
					return null;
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
			}
		}
	}
}
