/*
 * Models a recruit screen for a barracks: a barrack type, the resources on hand and groups of
 * trainable units, each unit with stats, costs and building requirements. It implements the shared
 * recruit/upgrade interfaces, so code written against BarracksRecruitUpgradeEntity can read the
 * resources and groups without knowing this concrete type. Overrides return the concrete nested
 * types in place of the interface types, which Java allows because return types and arrays are
 * covariant. The resource and unit classes here are reused by BarracksRecruitUnitEntity, so
 * changing them changes that entity as well.
 */
package org.pelrirel.android.v6.mvc.entity.barracks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BarracksRecruitEntity extends BaseEntity implements BarracksRecruitUpgradeEntity {
	private static final long serialVersionUID = 3184924785732147757L;
	private int barrackType;
	private AvailableResources availableResources;
	private GroupsItem[] groups;

	/**
	 * Returns the concrete AvailableResources, so callers holding this class directly can reach
	 * getGold, which the interface does not declare.
	 */
	@Override
	public AvailableResources getAvailableResources() {
		return availableResources;
	}

	public void setAvailableResources(AvailableResources value) {
		this.availableResources = value;
	}

	public int getBarrackType() {
		return barrackType;
	}

	public void setBarrackType(int value) {
		this.barrackType = value;
	}

	/**
	 * The declared GroupsItem[] meets the interface's BarracksRecruitUpgradeUnitGroup[] through
	 * array covariance. Storing any other implementation into the array through the interface type
	 * would throw ArrayStoreException at runtime.
	 */
	@Override
	public GroupsItem[] getGroups() {
		return groups;
	}

	public void setGroups(GroupsItem[] value) {
		this.groups = value;
	}

	/**
	 * Serializable through the interface it implements. It holds wood, iron and gold as longs and
	 * population as an int.
	 */
	public static class AvailableResources implements BarracksRecruitUpgradeAvailableResources {
		private static final long serialVersionUID = -314998508657267167L;
		private long wood;
		private long iron;
		private long gold;
		private int population;

		@Override
		public long getWood() {
			return wood;
		}

		public void setWood(long value) {
			this.wood = value;
		}

		@Override
		public long getIron() {
			return iron;
		}

		public void setIron(long value) {
			this.iron = value;
		}

		/**
		 * Not part of BarracksRecruitUpgradeAvailableResources, so code that sees only the
		 * interface cannot read gold.
		 */
		public long getGold() {
			return gold;
		}

		public void setGold(long value) {
			this.gold = value;
		}

		@Override
		public int getPopulation() {
			return population;
		}

		public void setPopulation(int value) {
			this.population = value;
		}

	}

	/**
	 * A training group. Maximum and available trainings, units per training and maximum and
	 * available units are all stored as given; no relation between them, such as available not
	 * exceeding maximum, is enforced.
	 */
	public static class GroupsItem implements BarracksRecruitUpgradeUnitGroup {
		private static final long serialVersionUID = -5993844385762399451L;
		private int maxTrainings;
		private int availableTrainings;
		private int unitsPerTraining;
		private int maxUnits;
		private int availableUnits;
		private UnitsItem[] units;

		@Override
		public int getMaxTrainings() {
			return maxTrainings;
		}

		public void setMaxTrainings(int value) {
			this.maxTrainings = value;
		}

		@Override
		public int getAvailableTrainings() {
			return availableTrainings;
		}

		public void setAvailableTrainings(int value) {
			this.availableTrainings = value;
		}

		@Override
		public int getUnitsPerTraining() {
			return unitsPerTraining;
		}

		public void setUnitsPerTraining(int value) {
			this.unitsPerTraining = value;
		}

		@Override
		public int getMaxUnits() {
			return maxUnits;
		}

		public void setMaxUnits(int value) {
			this.maxUnits = value;
		}

		@Override
		public int getAvailableUnits() {
			return availableUnits;
		}

		public void setAvailableUnits(int value) {
			this.availableUnits = value;
		}

		/**
		 * Returns UnitsItem[], which meets the interface's BarracksRecruitUpgradeUnitGroupItem[]
		 * because UnitsItem implements that marker interface. The same array-store rule as
		 * getGroups applies.
		 */
		@Override
		public UnitsItem[] getUnits() {
			return units;
		}

		public void setUnits(UnitsItem[] value) {
			this.units = value;
		}

		/**
		 * Implements the empty group-item marker together with BarracksUnit, so the same object
		 * can be shown as a group entry and read through the shared unit stat getters.
		 */
		public static class UnitsItem implements BarracksRecruitUpgradeUnitGroupItem, BarracksUnit {
			private static final long serialVersionUID = -5871381385550747406L;
			private String name;
			private String description;
			private String id;
			/**
			 * canTrain and isSufficientResources are separate flags set independently; neither is
			 * computed from the cost fields or from the available resources.
			 */
			private boolean canTrain;
			private boolean isSufficientResources;
			/**
			 * Boxed Integers, so entries may be null as well as the array itself; unboxing a null
			 * entry throws NullPointerException.
			 */
			private Integer[] insufficientResourceTypes;
			/**
			 * maxToTrain and maxFromProvince are two separate limits; this class never combines
			 * them into a single cap.
			 */
			private int maxToTrain;
			private int maxFromProvince;
			private RequirementsItem[] requirements;
			private int attack;
			private int hitPoints;
			private double speed;
			private int carryingCapacity;
			private double pillageStrength;
			/**
			 * The wood, iron and population costs are stored as given. The class does not compare
			 * them with AvailableResources, which is what isSufficientResources is set to report.
			 */
			private long wood;
			private long iron;
			private int population;
			/**
			 * Kept as text and never parsed, so it cannot be used in arithmetic without
			 * conversion.
			 */
			private String trainingTimePerGroup;
			private double upkeep;

			public String getId() {
				return id;
			}

			public void setId(String value) {
				this.id = value;
			}

			public boolean getCanTrain() {
				return canTrain;
			}

			public void setCanTrain(boolean value) {
				this.canTrain = value;
			}

			public boolean getIsSufficientResources() {
				return isSufficientResources;
			}

			public void setIsSufficientResources(boolean value) {
				this.isSufficientResources = value;
			}

			public Integer[] getInsufficientResourceTypes() {
				return insufficientResourceTypes;
			}

			public void setInsufficientResourceTypes(Integer[] value) {
				this.insufficientResourceTypes = value;
			}

			public int getMaxToTrain() {
				return maxToTrain;
			}

			public void setMaxToTrain(int value) {
				this.maxToTrain = value;
			}

			public int getMaxFromProvince() {
				return maxFromProvince;
			}

			public void setMaxFromProvince(int value) {
				this.maxFromProvince = value;
			}

			public long getWood() {
				return wood;
			}

			public void setWood(long value) {
				this.wood = value;
			}

			public long getIron() {
				return iron;
			}

			public void setIron(long value) {
				this.iron = value;
			}

			public int getPopulation() {
				return population;
			}

			public void setPopulation(int value) {
				this.population = value;
			}

			public String getTrainingTimePerGroup() {
				return trainingTimePerGroup;
			}

			public void setTrainingTimePerGroup(String value) {
				this.trainingTimePerGroup = value;
			}

			@Override
			public double getUpkeep() {
				return upkeep;
			}

			public void setUpkeep(double value) {
				this.upkeep = value;
			}

			@Override
			public String getName() {
				return name;
			}

			public void setName(String value) {
				this.name = value;
			}

			@Override
			public String getDescription() {
				return description;
			}

			public void setDescription(String value) {
				this.description = value;
			}

			/**
			 * RequirementsItem[] meets BarracksUnit's Serializable[] return type because
			 * RequirementsItem implements Serializable and arrays are covariant.
			 */
			@Override
			public RequirementsItem[] getRequirements() {
				return requirements;
			}

			public void setRequirements(RequirementsItem[] value) {
				this.requirements = value;
			}

			@Override
			public int getAttack() {
				return attack;
			}

			public void setAttack(int value) {
				this.attack = value;
			}

			@Override
			public int getHitPoints() {
				return hitPoints;
			}

			public void setHitPoints(int value) {
				this.hitPoints = value;
			}

			@Override
			public double getSpeed() {
				return speed;
			}

			public void setSpeed(double value) {
				this.speed = value;
			}

			@Override
			public int getCarryingCapacity() {
				return carryingCapacity;
			}

			public void setCarryingCapacity(int value) {
				this.carryingCapacity = value;
			}

			@Override
			public double getPillageStrength() {
				return pillageStrength;
			}

			public void setPillageStrength(double value) {
				this.pillageStrength = value;
			}

			/**
			 * One building requirement, given by id, name and level; the class does not check
			 * whether it is met.
			 */
			public static class RequirementsItem implements Serializable {
				private static final long serialVersionUID = -8935464821321984352L;
				private int id;
				private String name;
				private int level;

				public int getId() {
					return id;
				}

				public void setId(int value) {
					this.id = value;
				}

				public String getName() {
					return name;
				}

				public void setName(String value) {
					this.name = value;
				}

				public int getLevel() {
					return level;
				}

				public void setLevel(int value) {
					this.level = value;
				}

			}
		}
	}
}
