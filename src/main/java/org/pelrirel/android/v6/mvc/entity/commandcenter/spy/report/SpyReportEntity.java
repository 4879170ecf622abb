/*
 * Holds one spy report: its type and level, success flags, mission and report ids, the player and
 * alliance it concerns, an ally-report flag, an exclusive flag and one Holding with the details.
 * The Holding's nested types plug into view interfaces: General acts as an IGreatPersonWithLevel,
 * TalentsItem and SkillsItem as ISkillsAndTalents, and GarrisonItem as ISimpleUnit. Report data
 * can therefore go straight to code that reads those interfaces. Other entities build on these
 * types; for example, MassEspionageAllianceEntity.TotalArmyItem extends GarrisonItem. Nothing is
 * validated or computed, so unset fields read 0, false or null.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.IGreatPersonWithLevel;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ISimpleUnit;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ISkillsAndTalents;

/**
 * What spies brought back from one holding, a player or an alliance.
 */
public class SpyReportEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private int type;
	private int level;
	/**
	 * There are two separate success flags, this one and isSuccessfull below. Each has its own
	 * getter and setter, and neither is derived from the other.
	 */
	private boolean isEspionageSuccessfull;
	private int missionId;
	private int userId;
	private String userName;
	private boolean isSuccessfull;
	/**
	 * Player and alliance fields are both present on every report; those not set read 0 or null.
	 */
	private String allianceName;
	private int allianceId;
	private Holding holding;
	private boolean isAllyReport;
	/**
	 * This id is separate from missionId; both are 0 until set.
	 */
	private int spyReportId;

	private boolean isExclusive;

	public boolean getIsExclusive() {
		return isExclusive;
	}

	/**
	 * Named setExclusive, while the getter is getIsExclusive, so callers must use this exact name
	 * to set the flag.
	 */
	public void setExclusive(boolean isExclusive) {
		this.isExclusive = isExclusive;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public boolean getIsEspionageSuccessfull() {
		return isEspionageSuccessfull;
	}

	public void setIsEspionageSuccessfull(boolean isEspionageSuccessfull) {
		this.isEspionageSuccessfull = isEspionageSuccessfull;
	}

	public int getMissionId() {
		return missionId;
	}

	public void setMissionId(int missionId) {
		this.missionId = missionId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public boolean getIsSuccessfull() {
		return isSuccessfull;
	}

	public void setIsSuccessfull(boolean isSuccessfull) {
		this.isSuccessfull = isSuccessfull;
	}

	public String getAllianceName() {
		return allianceName;
	}

	public void setAllianceName(String allianceName) {
		this.allianceName = allianceName;
	}

	public int getAllianceId() {
		return allianceId;
	}

	public void setAllianceId(int allianceId) {
		this.allianceId = allianceId;
	}

	public Holding getHolding() {
		return holding;
	}

	/**
	 * Null until set; every nested detail of the report hangs from it.
	 */
	public void setHolding(Holding holding) {
		this.holding = holding;
	}

	public boolean getIsAllyReport() {
		return isAllyReport;
	}

	public void setIsAllyReport(boolean isAllyReport) {
		this.isAllyReport = isAllyReport;
	}

	public int getSpyReportId() {
		return spyReportId;
	}

	public void setSpyReportId(int spyReportId) {
		this.spyReportId = spyReportId;
	}

	/**
	 * Like the last-report holding, but adds a type field, long-based Resources, a fuller
	 * DefensiveFacilities and a General that works as a great person.
	 */
	public static class Holding implements Serializable {

		private static final long serialVersionUID = 1L;

		private int id;
		private int terrainType;
		private int population;
		private String name;
		private boolean isCapital;
		private boolean isPillaged;
		private boolean isCastleDestroyed;
		private boolean isBoxed;
		private int fortessLevel;
		/**
		 * Set independently of general; nothing here keeps the two in step, so readers test
		 * general for null as well.
		 */
		private boolean isGeneralAvailable;
		private General general;
		private Resources resources;
		private DefensiveFacilities defensiveFacilities;
		/**
		 * The holding type code is stored as received; no meaning is given to its values here.
		 */
		private int type;
		/**
		 * Arrays are stored by reference as given and may be null. FieldArmyItem extends
		 * GarrisonItem, so both arrays can be walked as GarrisonItem or ISimpleUnit.
		 */
		private GarrisonItem[] garrison;
		private FieldArmyItem[] fieldArmy;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getTerrainType() {
			return terrainType;
		}

		public void setTerrainType(int terrainType) {
			this.terrainType = terrainType;
		}

		public int getPopulation() {
			return population;
		}

		public void setPopulation(int population) {
			this.population = population;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public boolean getIsCapital() {
			return isCapital;
		}

		public void setIsCapital(boolean isCapital) {
			this.isCapital = isCapital;
		}

		public boolean getIsPillaged() {
			return isPillaged;
		}

		public void setIsPillaged(boolean isPillaged) {
			this.isPillaged = isPillaged;
		}

		public boolean getIsCastleDestroyed() {
			return isCastleDestroyed;
		}

		public void setIsCastleDestroyed(boolean isCastleDestroyed) {
			this.isCastleDestroyed = isCastleDestroyed;
		}

		public boolean getIsBoxed() {
			return isBoxed;
		}

		public void setIsBoxed(boolean isBoxed) {
			this.isBoxed = isBoxed;
		}

		public int getFortessLevel() {
			return fortessLevel;
		}

		public void setFortessLevel(int fortessLevel) {
			this.fortessLevel = fortessLevel;
		}

		public boolean getIsGeneralAvailable() {
			return isGeneralAvailable;
		}

		public void setIsGeneralAvailable(boolean isGeneralAvailable) {
			this.isGeneralAvailable = isGeneralAvailable;
		}

		public General getGeneral() {
			return general;
		}

		public void setGeneral(General general) {
			this.general = general;
		}

		public Resources getResources() {
			return resources;
		}

		public void setResources(Resources resources) {
			this.resources = resources;
		}

		public DefensiveFacilities getDefensiveFacilities() {
			return defensiveFacilities;
		}

		public void setDefensiveFacilities(DefensiveFacilities defensiveFacilities) {
			this.defensiveFacilities = defensiveFacilities;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public GarrisonItem[] getGarrison() {
			return garrison;
		}

		public void setGarrison(GarrisonItem[] garrison) {
			this.garrison = garrison;
		}

		public FieldArmyItem[] getFieldArmy() {
			return fieldArmy;
		}

		public void setFieldArmy(FieldArmyItem[] fieldArmy) {
			this.fieldArmy = fieldArmy;
		}

		/**
		 * The spied general, shown as a great person; what a report does not tell reads as false or null.
		 */
		public static class General implements Serializable, IGreatPersonWithLevel {

			private static final long serialVersionUID = 1L;

			/**
			 * Only the name, image path, level, talents and skills are stored. The rest of the
			 * great-person interface is answered by fixed values below.
			 */
			private String name;
			private String imgPath;
			private int level;
			private TalentsItem[] talents;
			/**
			 * The skills and talents arrays are null until set. Both element types answer
			 * getLevel, and talents always answer 0.
			 */
			private SkillsItem[] skills;

			/**
			 * Backs both isBaby and getIsBaby, which the interface declares separately, so the two
			 * always return the same value.
			 */
			private boolean isBaby;

			public void setIsBaby(boolean isBaby) {
				this.isBaby = isBaby;
			}

			@Override
			public boolean isBaby() {
				return isBaby;
			}

			@Override
			public boolean getIsBaby() {
				return isBaby;
			}

			@Override
			public int getId() {
				// No id is kept for a spied general, so every instance returns 0 and callers
				// cannot tell two report generals apart by id.
				return 0;
			}

			@Override
			public boolean getIsEmperor() {
				return false;
			}

			@Override
			public boolean getHaveChildren() {
				return false;
			}

			@Override
			public boolean getIsOnMission() {
				return false;
			}

			@Override
			public boolean getIsAlive() {
				// The only fixed flag that reads true: a report general always counts as alive,
				// while every other fixed status flag here reads false.
				return true;
			}

			@Override
			public boolean getHasPendingGeneralSkills() {
				return false;
			}

			@Override
			public boolean getHasPendingGovernorSkills() {
				return false;
			}

			@Override
			public boolean getHasPendingGeneralTraining() {
				return false;
			}

			@Override
			public boolean getHasPendingGovernorTraining() {
				return false;
			}

			@Override
			public boolean getIsHeir() {
				return false;
			}

			@Override
			public boolean getIsMarryToEmperor() {
				return false;
			}

			/**
			 * getImg and getImgPath both return imgPath, so setting it once feeds both.
			 */
			@Override
			public String getImg() {
				return imgPath;
			}

			@Override
			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			@Override
			public String getImgPath() {
				return imgPath;
			}

			public void setImgPath(String imgPath) {
				this.imgPath = imgPath;
			}

			@Override
			public int getLevel() {
				return level;
			}

			public void setLevel(int level) {
				this.level = level;
			}

			public TalentsItem[] getTalents() {
				return talents;
			}

			public void setTalents(TalentsItem[] talents) {
				this.talents = talents;
			}

			public SkillsItem[] getSkills() {
				return skills;
			}

			public void setSkills(SkillsItem[] skills) {
				this.skills = skills;
			}

			/**
			 * Implements ISkillsAndTalents on its own, as SkillsItem below does. The two do not
			 * share a class, so they can be mixed only through that interface.
			 */
			public static class TalentsItem implements Serializable, ISkillsAndTalents {

				private static final long serialVersionUID = 1L;

				private int id;
				private String name;
				private String description;

				/**
				 * Talents have no level.
				 */
				@Override
				public int getLevel() {
					return 0;
				}

				@Override
				public int getId() {
					return id;
				}

				public void setId(int id) {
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
			}

			/**
			 * Keeps its own id, name and description plus a level. Unlike the last-report
			 * SkillsItem, it does not extend TalentsItem.
			 */
			public static class SkillsItem implements Serializable, ISkillsAndTalents {

				private static final long serialVersionUID = 1L;

				private int id;
				private int level;
				private String name;
				private String description;

				@Override
				public int getId() {
					return id;
				}

				public void setId(int id) {
					this.id = id;
				}

				@Override
				public int getLevel() {
					return level;
				}

				public void setLevel(int level) {
					this.level = level;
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
			}
		}

		/**
		 * The long fields hold up to 9,223,372,036,854,775,807. An amount such as 3,000,000,000,
		 * too large for the int resources of MassEspionagePlayerEntity, still fits here.
		 */
		public static class Resources implements Serializable {

			private static final long serialVersionUID = 1L;

			private long wood;
			private long iron;
			private long stone;
			private long gold;

			public long getWood() {
				return wood;
			}

			public void setWood(long wood) {
				this.wood = wood;
			}

			public long getIron() {
				return iron;
			}

			public void setIron(long iron) {
				this.iron = iron;
			}

			public long getStone() {
				return stone;
			}

			public void setStone(long stone) {
				this.stone = stone;
			}

			public long getGold() {
				return gold;
			}

			public void setGold(long gold) {
				this.gold = gold;
			}
		}

		/**
		 * Holds six levels, against the three of the last-report version. fieldFortification has
		 * no Level suffix but is an int like the rest, 0 until set.
		 */
		public static class DefensiveFacilities implements Serializable {

			private static final long serialVersionUID = 1L;

			private int rampartLevel;
			private int militaryCampLevel;
			private int fieldFortification;
			private int curtainWallLevel;
			private int moatLevel;
			private int towersLevel;

			public int getRampartLevel() {
				return rampartLevel;
			}

			public void setRampartLevel(int rampartLevel) {
				this.rampartLevel = rampartLevel;
			}

			public int getMilitaryCampLevel() {
				return militaryCampLevel;
			}

			public void setMilitaryCampLevel(int militaryCampLevel) {
				this.militaryCampLevel = militaryCampLevel;
			}

			public int getFieldFortification() {
				return fieldFortification;
			}

			public void setFieldFortification(int fieldFortification) {
				this.fieldFortification = fieldFortification;
			}

			public int getCurtainWallLevel() {
				return curtainWallLevel;
			}

			public void setCurtainWallLevel(int curtainWallLevel) {
				this.curtainWallLevel = curtainWallLevel;
			}

			public int getMoatLevel() {
				return moatLevel;
			}

			public void setMoatLevel(int moatLevel) {
				this.moatLevel = moatLevel;
			}

			public int getTowersLevel() {
				return towersLevel;
			}

			public void setTowersLevel(int towersLevel) {
				this.towersLevel = towersLevel;
			}
		}

		/**
		 * Holds the full unit stats for ISimpleUnit. Attack, hit points and carrying capacity are
		 * ints, while speed, pillage strength and upkeep are doubles, so those three can hold
		 * fractions such as 1.5.
		 */
		public static class GarrisonItem implements Serializable, ISimpleUnit {

			private static final long serialVersionUID = 1L;

			private int attack;
			private int hitPoints;
			private double speed;
			private int carryingCapacity;
			private double pillageStrength;
			private double upkeep;
			/**
			 * The type stays a String, as in the last-report garrison, alongside a display name
			 * and a description.
			 */
			private String type;
			/**
			 * The number of units of this type; it reads 0 until set.
			 */
			private int count;
			private String name;
			private String description;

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
		}

		/**
		 * Adds nothing to GarrisonItem; the separate class only gives the fieldArmy array its own
		 * element type. MassEspionageAllianceEntity.TotalArmyItem extends GarrisonItem, not this
		 * class.
		 */
		public static class FieldArmyItem extends GarrisonItem {
			private static final long serialVersionUID = 1L;
		}
	}
}
