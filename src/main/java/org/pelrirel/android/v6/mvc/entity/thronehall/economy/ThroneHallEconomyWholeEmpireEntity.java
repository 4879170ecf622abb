/*
 * Holds an empire-wide economy snapshot as a tree of plain mutable objects: a top-level efficiency
 * value plus nested Resources, Population and HappinessInfo groups, where Resources holds one
 * object per resource and Gold adds an Additional breakdown. No method computes or checks
 * anything, and each getter returns what the matching setter stored. Nested references stay null
 * and numbers stay 0 until something fills them, so readers must null-check every level before
 * walking down the tree.
 */
package org.pelrirel.android.v6.mvc.entity.thronehall.economy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Root of the tree; it inherits whatever BaseEntity provides and adds four fields, one primitive
 * and three references to nested groups.
 */
public class ThroneHallEconomyWholeEmpireEntity extends BaseEntity {

	/**
	 * Fixed stream identifier for Java serialization; changing it makes previously serialized
	 * instances fail to deserialize with InvalidClassException, while keeping it lets compatible
	 * field additions still load.
	 */
	private static final long serialVersionUID = -8420025819814374772L;

	/**
	 * Plain int with no range enforced here; an unset value reads 0, which cannot be told apart
	 * from a real zero.
	 */
	private int efficiency;

	/**
	 * Null until setResources is called; getResources returns this same reference, so edits made
	 * through it change this entity.
	 */
	private Resources resources;

	private Population population;

	private HappinessInfo happinessInfo;

	public int getEfficiency() {
		return efficiency;
	}

	public void setEfficiency(int efficiency) {
		this.efficiency = efficiency;
	}

	public Resources getResources() {
		return resources;
	}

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

	/**
	 * Groups the four per-resource objects; because it is Serializable, every object it references
	 * must be serializable too, or writing it throws NotSerializableException, which is why each
	 * nested class declares Serializable.
	 */
	public static class Resources implements Serializable {

		private static final long serialVersionUID = -5311624080228277836L;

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
		 * Wood, Iron and Stone carry the same four int fields but are separate classes, so an
		 * instance of one cannot be assigned where another is expected, and a new shared field has
		 * to be added to all three.
		 */
		public static class Wood implements Serializable {

			private static final long serialVersionUID = -143158055185686313L;

			private int available;

			private int allianceTax;

			private int totalIncome;

			private int specialResourceBonus;

			public int getAvailable() {
				return available;
			}

			public void setAvailable(int available) {
				this.available = available;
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

			public int getSpecialResourceBonus() {
				return specialResourceBonus;
			}

			public void setSpecialResourceBonus(int specialResourceBonus) {
				this.specialResourceBonus = specialResourceBonus;
			}

		}

		public static class Iron implements Serializable {

			private static final long serialVersionUID = 1666208943884186823L;

			private int available;

			private int allianceTax;

			private int totalIncome;

			private int specialResourceBonus;

			public int getAvailable() {
				return available;
			}

			public void setAvailable(int available) {
				this.available = available;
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

			public int getSpecialResourceBonus() {
				return specialResourceBonus;
			}

			public void setSpecialResourceBonus(int specialResourceBonus) {
				this.specialResourceBonus = specialResourceBonus;
			}

		}

		public static class Stone implements Serializable {

			private static final long serialVersionUID = 4506056209309714547L;

			private int available;

			private int allianceTax;

			private int totalIncome;

			private int specialResourceBonus;

			public int getAvailable() {
				return available;
			}

			public void setAvailable(int available) {
				this.available = available;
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

			public int getSpecialResourceBonus() {
				return specialResourceBonus;
			}

			public void setSpecialResourceBonus(int specialResourceBonus) {
				this.specialResourceBonus = specialResourceBonus;
			}

		}

		/**
		 * Gold has a different shape from the other three: it adds capacity and taxIncome and
		 * moves its other contributions into Additional, so code that handles resources uniformly
		 * must treat it separately.
		 */
		public static class Gold implements Serializable {

			private static final long serialVersionUID = 3977577138353372058L;

			private int available;

			private int capacity;

			private int taxIncome;

			private int totalIncome;

			/**
			 * Null until set; unlike the int fields there is no default object, so getAdditional
			 * can return null even when the other Gold values are filled.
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

			public int getTotalIncome() {
				return totalIncome;
			}

			public void setTotalIncome(int totalIncome) {
				this.totalIncome = totalIncome;
			}

			public Additional getAdditional() {
				return additional;
			}

			public void setAdditional(Additional additional) {
				this.additional = additional;
			}

			/**
			 * Itemised gold figures stored as independent ints; nothing here sums them or ties
			 * them to totalIncome, so any agreement between the breakdown and the total depends on
			 * whoever fills the object.
			 */
			public static class Additional implements Serializable {

				private static final long serialVersionUID = 7234713422289834367L;

				private int specialResourceGold;

				private int specialResourceForTrade;

				private int tradeIncome;

				private int allianceTax;

				private int loanPayment;

				private int militaryEconomistSkill;

				private int armyUpkeep;

				private int armyOnMissionUpkeep;

				public int getSpecialResourceGold() {
					return specialResourceGold;
				}

				public void setSpecialResourceGold(int specialResourceGold) {
					this.specialResourceGold = specialResourceGold;
				}

				public int getSpecialResourceForTrade() {
					return specialResourceForTrade;
				}

				public void setSpecialResourceForTrade(int specialResourceForTrade) {
					this.specialResourceForTrade = specialResourceForTrade;
				}

				public int getTradeIncome() {
					return tradeIncome;
				}

				public void setTradeIncome(int tradeIncome) {
					this.tradeIncome = tradeIncome;
				}

				public int getAllianceTax() {
					return allianceTax;
				}

				public void setAllianceTax(int allianceTax) {
					this.allianceTax = allianceTax;
				}

				public int getLoanPayment() {
					return loanPayment;
				}

				public void setLoanPayment(int loanPayment) {
					this.loanPayment = loanPayment;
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

				public int getArmyOnMissionUpkeep() {
					return armyOnMissionUpkeep;
				}

				public void setArmyOnMissionUpkeep(int armyOnMissionUpkeep) {
					this.armyOnMissionUpkeep = armyOnMissionUpkeep;
				}

			}

		}
	}

	/**
	 * Five independent ints; no relation such as count staying within limit is checked, so
	 * contradictory values are stored as given.
	 */
	public static class Population implements Serializable {

		private static final long serialVersionUID = 2577607633947168489L;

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
	 * current is a double while max is an int, so a ratio mixes types: for example current 7.5
	 * divided by max 10 gives 0.75, with max promoted to double.
	 */
	public static class HappinessInfo implements Serializable {

		private static final long serialVersionUID = 4182417264005724124L;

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

}
