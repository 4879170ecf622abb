/*
 * Holds the last spy report on a mission's target: a success flag, the mission and player ids, the
 * player name and one Holding. The Holding nests the rest of the report: a General with talents
 * and skills, Resources, three-level DefensiveFacilities, and the garrison and field army arrays.
 * Every member is a plain field with a getter and setter, and nothing is checked or derived, so
 * parts left unset read 0, false or null. Resources reuses MassEspionagePlayerEntity.Resources,
 * and SkillsItem and FieldArmyItem extend sibling types declared here.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The last spy report on a mission's target.
 */
public class EspionageLastReportEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Reads false until set, so an entity built without it reports a failed espionage.
	 */
	private boolean isEspionageSuccessfull;
	private int missionId;
	private int userId;
	private String userName;
	/**
	 * Null until set, so callers that read nested report data must check it first.
	 */
	private Holding holding;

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

	public Holding getHolding() {
		return holding;
	}

	public void setHolding(Holding holding) {
		this.holding = holding;
	}

	/**
	 * Each nested type is Serializable and declares its own serialVersionUID, so the whole report
	 * graph can be written with standard Java serialization. Changing a class's fields without
	 * changing its ID risks failed or partial reads of stored data.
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
		 * Both army arrays are stored by reference as given and may be null. Null and an empty
		 * array stay distinct.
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
		 * Holds the spied general's name, gender, type, stage and level, plus arrays of talents
		 * and skills that are each null until set.
		 */
		public static class General implements Serializable {

			private static final long serialVersionUID = 1L;

			private String name;
			private String gender;
			private int type;
			private int stage;
			private int level;
			private TalentsItem[] talents;
			private SkillsItem[] skills;

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getGender() {
				return gender;
			}

			public void setGender(String gender) {
				this.gender = gender;
			}

			public int getType() {
				return type;
			}

			public void setType(int type) {
				this.type = type;
			}

			public int getStage() {
				return stage;
			}

			public void setStage(int stage) {
				this.stage = stage;
			}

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
			 * A talent has an id, a name and a description only. SkillsItem adds a level by
			 * extending this class, so a SkillsItem can be placed in a TalentsItem array.
			 */
			public static class TalentsItem implements Serializable {

				private static final long serialVersionUID = 1L;

				private int id;
				private String name;
				private String description;

				public int getId() {
					return id;
				}

				public void setId(int id) {
					this.id = id;
				}

				public String getName() {
					return name;
				}

				public void setName(String name) {
					this.name = name;
				}

				public String getDescription() {
					return description;
				}

				public void setDescription(String description) {
					this.description = description;
				}
			}

			public static class SkillsItem extends TalentsItem {

				private static final long serialVersionUID = 1L;

				/**
				 * Only skills carry this level; a plain TalentsItem has no level field at all.
				 */
				private int level;

				public int getLevel() {
					return level;
				}

				public void setLevel(int level) {
					this.level = level;
				}
			}
		}

		/**
		 * Adds nothing to the parent, so wood, iron, stone and gold are int values here, capped at
		 * 2,147,483,647 each, unlike the long resources of SpyReportEntity.
		 */
		public static class Resources extends MassEspionagePlayerEntity.Resources {
			private static final long serialVersionUID = 1L;
		}

		/**
		 * Holds three levels only: curtain wall, moat and towers, each 0 until set.
		 */
		public static class DefensiveFacilities implements Serializable {

			private static final long serialVersionUID = 1L;

			private int curtainWallLevel;
			private int moatLevel;
			private int towersLevel;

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

		public static class GarrisonItem implements Serializable {

			private static final long serialVersionUID = 1L;

			/**
			 * The unit type is a String here, not an int code.
			 */
			private String type;
			private int count;

			public String getType() {
				return type;
			}

			public void setType(String type) {
				this.type = type;
			}

			public int getCount() {
				return count;
			}

			public void setCount(int count) {
				this.count = count;
			}
		}

		/**
		 * Adds no fields, so field army units carry only a type and a count, like garrison units.
		 * The separate class gives the fieldArmy array its own element type.
		 */
		public static class FieldArmyItem extends GarrisonItem {
			private static final long serialVersionUID = 1L;
		}
	}
}
