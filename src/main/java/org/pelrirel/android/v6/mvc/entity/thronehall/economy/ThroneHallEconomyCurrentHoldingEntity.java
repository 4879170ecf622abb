/*
 * Holds a holding's economy figures: an efficiency value, four resources with their capacities and
 * income parts, population counts, happiness, terrain details with modifier and skill bonus lists,
 * and colony and boxed bonus flags. The entity and every nested class are plain data with getters
 * and setters only. Nothing is computed, validated or copied, so the objects and arrays passed in
 * are the same ones handed back. Nested objects stay null until set, so a chain such as
 * getResources().getGold().getAdditional() throws NullPointerException at the first missing link.
 * Each nested class implements Serializable with its own fixed serialVersionUID.
 */
package org.pelrirel.android.v6.mvc.entity.thronehall.economy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ThroneHallEconomyCurrentHoldingEntity extends BaseEntity {

	/**
	 * Must stay the same for earlier serialized instances to deserialize; if it changes, Java
	 * serialization rejects them with InvalidClassException.
	 */
	private static final long serialVersionUID = 220534575507785685L;

	/**
	 * Stored as given with no range check, and reads 0 until setEfficiency is called.
	 */
	private int efficiency;
	private Resources resources;
	private Population population;
	private HappinessInfo happinessInfo;
	/**
	 * terrainType, specialResBonus and specialResName are free text: nothing checks them against a
	 * fixed set, and each is null until set.
	 */
	private String terrainType;
	private String specialResBonus;
	private String specialResName;
	/**
	 * Both arrays stay null until set, and an empty array is stored as given, so callers must tell
	 * null from empty themselves.
	 */
	private TerrainModifiersItem[] terrainModifiers;
	private HoldingSkillBonusesItem[] holdingSkillBonuses;
	/**
	 * inColony and isIndestructibleColony are separate flags: setting one never changes the other
	 * or indestructibleColonyIn.
	 */
	private boolean inColony;
	/**
	 * Plain int with no link enforced to the flags around it. It reads 0 both when it was never
	 * set and when it was set to 0, so those two cases can't be told apart.
	 */
	private int indestructibleColonyIn;
	/**
	 * hasBoxedBonus does not gate boxedBonusValue: a value can be stored while the flag is false,
	 * and the reverse also holds.
	 */
	private boolean hasBoxedBonus;
	private String boxedBonusValue;
	private boolean isIndestructibleColony;

	public int getEfficiency() {
		return efficiency;
	}

	public void setEfficiency(int efficiency) {
		this.efficiency = efficiency;
	}

	public Resources getResources() {
		return resources;
	}

	/**
	 * Keeps the caller's Resources object, so a later change made through either reference shows
	 * in the other.
	 */
	public void setResources(Resources resources) {
		this.resources = resources;
	}

	public Population getPopulation() {
		return population;
	}

	public void setPopulation(Population population) {
		this.population = population;
	}

	public HappinessInfo getHappinessInfo() {
		return happinessInfo;
	}

	public void setHappinessInfo(HappinessInfo happinessInfo) {
		this.happinessInfo = happinessInfo;
	}

	public String getTerrainType() {
		return terrainType;
	}

	public void setTerrainType(String terrainType) {
		this.terrainType = terrainType;
	}

	public String getSpecialResBonus() {
		return specialResBonus;
	}

	public void setSpecialResBonus(String specialResBonus) {
		this.specialResBonus = specialResBonus;
	}

	public String getSpecialResName() {
		return specialResName;
	}

	public void setSpecialResName(String specialResName) {
		this.specialResName = specialResName;
	}

	public TerrainModifiersItem[] getTerrainModifiers() {
		return terrainModifiers;
	}

	public void setTerrainModifiers(TerrainModifiersItem[] terrainModifiers) {
		this.terrainModifiers = terrainModifiers;
	}

	public HoldingSkillBonusesItem[] getHoldingSkillBonuses() {
		return holdingSkillBonuses;
	}

	public void setHoldingSkillBonuses(HoldingSkillBonusesItem[] holdingSkillBonuses) {
		this.holdingSkillBonuses = holdingSkillBonuses;
	}

	public boolean getInColony() {
		return inColony;
	}

	public void setInColony(boolean inColony) {
		this.inColony = inColony;
	}

	public int getIndestructibleColonyIn() {
		return indestructibleColonyIn;
	}

	public void setIndestructibleColonyIn(int indestructibleColonyIn) {
		this.indestructibleColonyIn = indestructibleColonyIn;
	}

	public boolean getHasBoxedBonus() {
		return hasBoxedBonus;
	}

	public void setHasBoxedBonus(boolean hasBoxedBonus) {
		this.hasBoxedBonus = hasBoxedBonus;
	}

	public String getBoxedBonusValue() {
		return boxedBonusValue;
	}

	public void setBoxedBonusValue(String boxedBonusValue) {
		this.boxedBonusValue = boxedBonusValue;
	}

	/**
	 * This accessor pair is isIndestructibleColony and setIndestructibleColony, so bean-style
	 * introspection names the property indestructibleColony. The get-prefixed boolean accessors
	 * above differ: getInColony, for example, yields inColony.
	 */
	public boolean isIndestructibleColony() {
		return isIndestructibleColony;
	}

	public void setIndestructibleColony(boolean isIndestructibleColony) {
		this.isIndestructibleColony = isIndestructibleColony;
	}

	/**
	 * One label and value pair, both text. The value is not parsed, so a number inside it stays a
	 * String.
	 */
	public static class HoldingSkillBonusesItem implements Serializable {

		private static final long serialVersionUID = 3642357503610916930L;

		private String label;
		private String value;

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	/**
	 * A label and value pair like HoldingSkillBonusesItem, plus an isPositive flag. The flag is
	 * stored separately and is not derived from the value's text, so a value of -5 can sit beside
	 * isPositive true.
	 */
	public static class TerrainModifiersItem implements Serializable {

		private static final long serialVersionUID = -8082414942416001459L;

		private String label;
		private String value;
		private boolean isPositive;

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		/**
		 * isPositive() and setPositive() give the bean property the name positive, while the field
		 * is named isPositive. A tool keyed on field names sees isPositive, and one keyed on
		 * accessors sees positive.
		 */
		public boolean isPositive() {
			return isPositive;
		}

		public void setPositive(boolean isPositive) {
			this.isPositive = isPositive;
		}
	}

	/**
	 * current is a double and max an int, so a ratio current / max is worked in floating point:
	 * 7.5 / 10 gives 0.75. A max of 0 gives Infinity, or NaN when current is also 0, rather than
	 * an exception.
	 */
	public static class HappinessInfo implements Serializable {

		private static final long serialVersionUID = -2554561440078016400L;

		private double current;
		private int max;

		public double getCurrent() {
			return current;
		}

		public void setCurrent(double current) {
			this.current = current;
		}

		public int getMax() {
			return max;
		}

		public void setMax(int max) {
			this.max = max;
		}
	}

	/**
	 * Five independent counts: nothing ties count to limit or subtracts homeless or lostFromFarms
	 * from count, so count 120 with limit 100 is stored as given.
	 */
	public static class Population implements Serializable {

		private static final long serialVersionUID = 8677812952134288023L;

		private int count;
		private int growth;
		private int limit;
		private int homeless;
		private int lostFromFarms;

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public int getGrowth() {
			return growth;
		}

		public void setGrowth(int growth) {
			this.growth = growth;
		}

		public int getLimit() {
			return limit;
		}

		public void setLimit(int limit) {
			this.limit = limit;
		}

		public int getHomeless() {
			return homeless;
		}

		public void setHomeless(int homeless) {
			this.homeless = homeless;
		}

		public int getLostFromFarms() {
			return lostFromFarms;
		}

		public void setLostFromFarms(int lostFromFarms) {
			this.lostFromFarms = lostFromFarms;
		}
	}

	/**
	 * Groups the four resource objects, each of which is null until its setter runs.
	 */
	public static class Resources implements Serializable {

		private static final long serialVersionUID = 2931950478724029664L;

		private Wood wood;
		private Iron iron;
		private Stone stone;
		private Gold gold;

		public Wood getWood() {
			return wood;
		}

		public void setWood(Wood wood) {
			this.wood = wood;
		}

		public Iron getIron() {
			return iron;
		}

		public void setIron(Iron iron) {
			this.iron = iron;
		}

		public Stone getStone() {
			return stone;
		}

		public void setStone(Stone stone) {
			this.stone = stone;
		}

		public Gold getGold() {
			return gold;
		}

		public void setGold(Gold gold) {
			this.gold = gold;
		}

		/**
		 * Wood, Iron and Stone repeat the same five int fields but share no common type, so code
		 * that treats them alike must be written for each class.
		 */
		public static class Wood implements Serializable {
			
			private static final long serialVersionUID = -8425806725927750166L;
			
			/**
			 * available is not capped by capacity here, so available 1500 with capacity 1000 is
			 * kept unchanged.
			 */
			private int available;
			private int capacity;
			private int allianceTax;
			private int totalIncome;
			private int productionBonus;

			public int getAvailable() {
				return available;
			}

			public void setAvailable(int available) {
				this.available = available;
			}

			public int getCapacity() {
				return capacity;
			}

			public void setCapacity(int capacity) {
				this.capacity = capacity;
			}

			public int getAllianceTax() {
				return allianceTax;
			}

			public void setAllianceTax(int allianceTax) {
				this.allianceTax = allianceTax;
			}

			public int getTotalIncome() {
				return totalIncome;
			}

			public void setTotalIncome(int totalIncome) {
				this.totalIncome = totalIncome;
			}

			public int getProductionBonus() {
				return productionBonus;
			}

			public void setProductionBonus(int productionBonus) {
				this.productionBonus = productionBonus;
			}
		}

		/**
		 * Has the same fields as Wood under its own serialVersionUID, so a change to one of the
		 * three classes is not applied to the others.
		 */
		public static class Iron implements Serializable {
			
			private static final long serialVersionUID = 6696457455560448375L;
			
			private int available;
			private int capacity;
			private int allianceTax;
			private int totalIncome;
			private int productionBonus;

			public int getAvailable() {
				return available;
			}

			public void setAvailable(int available) {
				this.available = available;
			}

			public int getCapacity() {
				return capacity;
			}

			public void setCapacity(int capacity) {
				this.capacity = capacity;
			}

			public int getAllianceTax() {
				return allianceTax;
			}

			public void setAllianceTax(int allianceTax) {
				this.allianceTax = allianceTax;
			}

			public int getTotalIncome() {
				return totalIncome;
			}

			public void setTotalIncome(int totalIncome) {
				this.totalIncome = totalIncome;
			}

			public int getProductionBonus() {
				return productionBonus;
			}

			public void setProductionBonus(int productionBonus) {
				this.productionBonus = productionBonus;
			}
		}

		/**
		 * Mirrors Wood and Iron field for field, so a field added to one has to be added to the
		 * others by hand.
		 */
		public static class Stone implements Serializable {
			
			private static final long serialVersionUID = 4919331405330861315L;
			
			private int available;
			private int capacity;
			private int allianceTax;
			private int totalIncome;
			private int productionBonus;

			public int getAvailable() {
				return available;
			}

			public void setAvailable(int available) {
				this.available = available;
			}

			public int getCapacity() {
				return capacity;
			}

			public void setCapacity(int capacity) {
				this.capacity = capacity;
			}

			public int getAllianceTax() {
				return allianceTax;
			}

			public void setAllianceTax(int allianceTax) {
				this.allianceTax = allianceTax;
			}

			public int getTotalIncome() {
				return totalIncome;
			}

			public void setTotalIncome(int totalIncome) {
				this.totalIncome = totalIncome;
			}

			public int getProductionBonus() {
				return productionBonus;
			}

			public void setProductionBonus(int productionBonus) {
				this.productionBonus = productionBonus;
			}
		}

		/**
		 * Differs from the other three resources: it has taxIncome instead of totalIncome, has no
		 * productionBonus, and keeps allianceTax inside Additional.
		 */
		public static class Gold implements Serializable {
			
			private static final long serialVersionUID = -5710779729214852065L;
			
			private int available;
			private int capacity;
			private int taxIncome;
			/**
			 * Null until setAdditional runs. Its entries are not summed into taxIncome or any
			 * other field.
			 */
			private Additional additional;

			public int getAvailable() {
				return available;
			}

			public void setAvailable(int available) {
				this.available = available;
			}

			public int getCapacity() {
				return capacity;
			}

			public void setCapacity(int capacity) {
				this.capacity = capacity;
			}

			public int getTaxIncome() {
				return taxIncome;
			}

			public void setTaxIncome(int taxIncome) {
				this.taxIncome = taxIncome;
			}

			public Additional getAdditional() {
				return additional;
			}

			public void setAdditional(Additional additional) {
				this.additional = additional;
			}

			/**
			 * Eight separate int entries. None is added up or checked against taxIncome, so any
			 * combined figure is left to the caller.
			 */
			public static class Additional implements Serializable {
				
				private static final long serialVersionUID = 1255615293913841883L;
				
				private int taxCollectorSkill;
				private int tradePotential;
				private int specialResourceForTrade;
				private int masterOfTradeSkill;
				private int allianceTax;
				private int militaryEconomistSkill;
				/**
				 * armyUpkeep and armyOnMissionUpkeep are kept apart, and no sign convention is
				 * enforced, so a stored value may be positive or negative.
				 */
				private int armyUpkeep;
				private int armyOnMissionUpkeep;

				public int getTaxCollectorSkill() {
					return taxCollectorSkill;
				}

				public void setTaxCollectorSkill(int taxCollectorSkill) {
					this.taxCollectorSkill = taxCollectorSkill;
				}

				public int getTradePotential() {
					return tradePotential;
				}

				public void setTradePotential(int tradePotential) {
					this.tradePotential = tradePotential;
				}

				public int getSpecialResourceForTrade() {
					return specialResourceForTrade;
				}

				public void setSpecialResourceForTrade(
						int specialResourceForTrade) {
					this.specialResourceForTrade = specialResourceForTrade;
				}

				public int getMasterOfTradeSkill() {
					return masterOfTradeSkill;
				}

				public void setMasterOfTradeSkill(int masterOfTradeSkill) {
					this.masterOfTradeSkill = masterOfTradeSkill;
				}

				public int getAllianceTax() {
					return allianceTax;
				}

				public void setAllianceTax(int allianceTax) {
					this.allianceTax = allianceTax;
				}

				public int getMilitaryEconomistSkill() {
					return militaryEconomistSkill;
				}

				public void setMilitaryEconomistSkill(int militaryEconomistSkill) {
					this.militaryEconomistSkill = militaryEconomistSkill;
				}

				public int getArmyUpkeep() {
					return armyUpkeep;
				}

				public void setArmyUpkeep(int armyUpkeep) {
					this.armyUpkeep = armyUpkeep;
				}

				/**
				 * Returns the value exactly as last set, and 0 before any call to
				 * setArmyOnMissionUpkeep.
				 */
				public int getArmyOnMissionUpkeep() {
					return armyOnMissionUpkeep;
				}

				public void setArmyOnMissionUpkeep(int armyOnMissionUpkeep) {
					this.armyOnMissionUpkeep = armyOnMissionUpkeep;
				}
			}
		}
	}
}
