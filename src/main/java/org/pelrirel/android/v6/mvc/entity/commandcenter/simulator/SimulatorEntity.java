/*
 * Models the battle simulator's data as nested Serializable classes: an attacker and a defender
 * SideInfo, one DefaultParameters catalogue and an array of saved Simulation records. Each
 * SideInfo holds an ArmyInfo, with per-type UnitsInfo counts, and a GeneralInfo. DefaultParameters
 * holds terrains, formations, Requirements limits, GeneralSkill entries and UnitsFullInfo stats.
 * ArmyInfoEntity reuses ArmyInfo to carry one side's army on its own. No class here validates,
 * copies or computes anything: each getter returns the stored reference, unset objects stay null
 * and unset numbers stay 0.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.simulator;

import java.io.Serializable;
import java.util.HashMap;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The battle simulator: both sides, the parameters the battle may take and the saved simulations.
 */
public class SimulatorEntity extends BaseEntity {

	/**
	 * With the UID fixed, a stream written before a compatible change, such as an added field,
	 * still deserializes, and the new field takes its default value.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Both sides share the SideInfo type, so only the field holding a SideInfo says whether it is
	 * the attacker or the defender.
	 */
	private SideInfo attacker;
	private SideInfo defender;
	/**
	 * There is one catalogue for the whole simulator, not one per side. Its attacker and defender
	 * maps have String values while SideInfo.parameters has Integer values, so moving a value
	 * between them needs a conversion.
	 */
	private DefaultParameters parameters;
	private Simulation[] simulations;

	public SideInfo getAttacker() {
		return attacker;
	}

	public void setAttacker(SideInfo attacker) {
		this.attacker = attacker;
	}

	public SideInfo getDefender() {
		return defender;
	}

	public void setDefender(SideInfo defender) {
		this.defender = defender;
	}

	public DefaultParameters getParameters() {
		return parameters;
	}

	public void setParameters(DefaultParameters parameters) {
		this.parameters = parameters;
	}

	public Simulation[] getSimulations() {
		return simulations;
	}

	public void setSimulations(Simulation[] simulations) {
		this.simulations = simulations;
	}

	/**
	 * One side of the battle: its player, parameters, army and general.
	 */
	public static class SideInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * userId and allianceId stay 0 until set, so a side with no alliance data reads as
		 * alliance 0 with a null allianceName.
		 */
		private int userId;
		private String userName;
		private int allianceId;
		private String allianceName;
		private String avatarUrl;
		/**
		 * Integer-valued, unlike the String-valued maps in DefaultParameters. get on an absent key
		 * returns null, and unboxing that into an int throws NullPointerException.
		 */
		private HashMap<String, Integer> parameters;
		/**
		 * Has the same ArmyInfo type that ArmyInfoEntity carries, so that entity's army can be
		 * stored here through setArmy.
		 */
		private ArmyInfo army;
		private GeneralInfo general;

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

		public String getAvatarUrl() {
			return avatarUrl;
		}

		public void setAvatarUrl(String avatarUrl) {
			this.avatarUrl = avatarUrl;
		}

		public HashMap<String, Integer> getParameters() {
			return parameters;
		}

		public void setParameters(HashMap<String, Integer> parameters) {
			this.parameters = parameters;
		}

		public ArmyInfo getArmy() {
			return army;
		}

		public void setArmy(ArmyInfo army) {
			this.army = army;
		}

		public GeneralInfo getGeneral() {
			return general;
		}

		public void setGeneral(GeneralInfo general) {
			this.general = general;
		}
	}

	/**
	 * The three army figures are long, so values above Integer.MAX_VALUE (2147483647) fit here,
	 * while the same-named fields in UnitsFullInfo are int or double.
	 */
	public static class ArmyInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		private long carryingCapacity;
		private long goldEquivalent;
		private long pillageStrength;
		/**
		 * Nothing here stops two entries from sharing a type, so code that builds a map keyed by
		 * type has to decide which entry wins.
		 */
		private UnitsInfo[] units;

		public long getCarryingCapacity() {
			return carryingCapacity;
		}

		public void setCarryingCapacity(long carryingCapacity) {
			this.carryingCapacity = carryingCapacity;
		}

		public long getGoldEquivalent() {
			return goldEquivalent;
		}

		public void setGoldEquivalent(long goldEquivalent) {
			this.goldEquivalent = goldEquivalent;
		}

		public long getPillageStrength() {
			return pillageStrength;
		}

		public void setPillageStrength(long pillageStrength) {
			this.pillageStrength = pillageStrength;
		}

		public UnitsInfo[] getUnits() {
			return units;
		}

		public void setUnits(UnitsInfo[] units) {
			this.units = units;
		}
	}

	/**
	 * Field and garrison counts are kept apart and no total is stored. For example, fieldCount 120
	 * and garrisonCount 30 make 150 of that type only when a caller adds them.
	 */
	public static class UnitsInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		private String type;
		private int fieldCount;
		private int garrisonCount;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public int getFieldCount() {
			return fieldCount;
		}

		public void setFieldCount(int fieldCount) {
			this.fieldCount = fieldCount;
		}

		public int getGarrisonCount() {
			return garrisonCount;
		}

		public void setGarrisonCount(int garrisonCount) {
			this.garrisonCount = garrisonCount;
		}
	}

	public static class GeneralInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		private int id;
		private String name;
		private String img;
		private int level;
		/**
		 * Values here are strings, while GeneralSkill keeps its levels and talentInfo as Integers.
		 */
		private HashMap<String, String> skills;
		private HashMap<String, String> talents;

		/**
		 * Both flags default to false. The getters are isEmperor and isHeir but the setters are
		 * setIsEmperor and setIsHeir, so under JavaBeans naming they name different properties.
		 */
		private boolean isEmperor;
		private boolean isHeir;

		public boolean isEmperor() {
			return isEmperor;
		}

		public void setIsEmperor(boolean isEmperor) {
			this.isEmperor = isEmperor;
		}

		public boolean isHeir() {
			return isHeir;
		}

		public void setIsHeir(boolean isHeir) {
			this.isHeir = isHeir;
		}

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

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public int getLevel() {
			return level;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public HashMap<String, String> getSkills() {
			return skills;
		}

		public void setSkills(HashMap<String, String> skills) {
			this.skills = skills;
		}

		public HashMap<String, String> getTalents() {
			return talents;
		}

		public void setTalents(HashMap<String, String> talents) {
			this.talents = talents;
		}
	}

	/**
	 * What each side may set, within which limits, and the catalogue of terrains, formations, skills and units.
	 */
	public static class DefaultParameters implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * String-to-String maps, one per side, so any numeric reading needs parsing, and a missing
		 * key returns null from get.
		 */
		private HashMap<String, String> attacker;
		private HashMap<String, String> defender;
		private Terrain[] terrains;
		private Formation[] formations;
		/**
		 * Stays null until set, so reading max or required through it needs a null check first.
		 */
		private Requirements requirements;
		private GeneralSkill[] generalSkills;
		/**
		 * UnitsInfo and UnitsFullInfo share only the type string, so that is the one field that
		 * can link a side's unit counts to these stats.
		 */
		private UnitsFullInfo[] unitsInfo;

		public HashMap<String, String> getAttacker() {
			return attacker;
		}

		public void setAttacker(HashMap<String, String> attacker) {
			this.attacker = attacker;
		}

		public HashMap<String, String> getDefender() {
			return defender;
		}

		public void setDefender(HashMap<String, String> defender) {
			this.defender = defender;
		}

		public Terrain[] getTerrains() {
			return terrains;
		}

		public void setTerrains(Terrain[] terrains) {
			this.terrains = terrains;
		}

		public Formation[] getFormations() {
			return formations;
		}

		public void setFormations(Formation[] formations) {
			this.formations = formations;
		}

		public Requirements getRequirements() {
			return requirements;
		}

		public void setRequirements(Requirements requirements) {
			this.requirements = requirements;
		}

		public GeneralSkill[] getGeneralSkills() {
			return generalSkills;
		}

		public void setGeneralSkills(GeneralSkill[] generalSkills) {
			this.generalSkills = generalSkills;
		}

		public UnitsFullInfo[] getUnitsInfo() {
			return unitsInfo;
		}

		public void setUnitsInfo(UnitsFullInfo[] unitsInfo) {
			this.unitsInfo = unitsInfo;
		}
	}

	/**
	 * Terrain and Formation have the same shape, an int id and a name, but they are separate
	 * types, so one cannot stand in for the other.
	 */
	public static class Terrain implements Serializable {

		private static final long serialVersionUID = 1L;

		private int id;
		private String name;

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
	}

	public static class Formation implements Serializable {

		private static final long serialVersionUID = 1L;

		private int id;
		private String name;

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
	}

	/**
	 * Maximum and required values of the parameters, in general and by fortress level.
	 */
	public static class Requirements implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Each array entry wraps its own map. Nothing here ties an array index to a fortress
		 * level, so the meaning of each position depends on the order in which the data is filled.
		 */
		private HashMap<String, Integer> max;
		private RequirementsByFortess[] maxByFortess;
		private HashMap<String, Integer> required;
		private RequirementsByFortess[] requiredByFortess;

		public HashMap<String, Integer> getMax() {
			return max;
		}

		public void setMax(HashMap<String, Integer> max) {
			this.max = max;
		}

		public RequirementsByFortess[] getMaxByFortess() {
			return maxByFortess;
		}

		public void setMaxByFortess(RequirementsByFortess[] maxByFortess) {
			this.maxByFortess = maxByFortess;
		}

		public HashMap<String, Integer> getRequired() {
			return required;
		}

		public void setRequired(HashMap<String, Integer> required) {
			this.required = required;
		}

		public RequirementsByFortess[] getRequiredByFortess() {
			return requiredByFortess;
		}

		public void setRequiredByFortess(RequirementsByFortess[] requiredByFortess) {
			this.requiredByFortess = requiredByFortess;
		}
	}

	/**
	 * Wraps a single Integer map so that an array can carry one map per entry. It holds no level
	 * number of its own.
	 */
	public static class RequirementsByFortess implements Serializable {

		private static final long serialVersionUID = 1L;

		private HashMap<String, Integer> levelRequirements;

		public HashMap<String, Integer> getLevelRequirements() {
			return levelRequirements;
		}

		public void setLevelRequirements(HashMap<String, Integer> levelRequirements) {
			this.levelRequirements = levelRequirements;
		}
	}

	public static class GeneralSkill implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * This id is a String, while Terrain, Formation and GeneralInfo use int ids.
		 */
		private String id;
		private String name;
		private String description;
		/**
		 * The getters return the stored maps, so edits made through them change this entry for
		 * every holder of the reference.
		 */
		private HashMap<String, Integer> levels;
		private HashMap<String, Integer> talentInfo;

		/**
		 * Defaults to false. Its getter isInPercentage and setter setInPercentage form one
		 * JavaBeans property, unlike the is-prefixed flags in GeneralInfo and Simulation.
		 */
		private boolean inPercentage;

		public boolean isInPercentage() {
			return inPercentage;
		}

		public void setInPercentage(boolean inPercentage) {
			this.inPercentage = inPercentage;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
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

		public HashMap<String, Integer> getLevels() {
			return levels;
		}

		public void setLevels(HashMap<String, Integer> levels) {
			this.levels = levels;
		}

		public HashMap<String, Integer> getTalentInfo() {
			return talentInfo;
		}

		public void setTalentInfo(HashMap<String, Integer> talentInfo) {
			this.talentInfo = talentInfo;
		}
	}

	/**
	 * speed, pillageStrength and upkeep are doubles, while attack, hitPoints, carryingCapacity and
	 * goldEquivalent are ints. ArmyInfo stores its same-named figures as long, so values copied
	 * across are narrowed or widened: a pillageStrength of 2.5 cast to long becomes 2.
	 */
	public static class UnitsFullInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		private String type;
		private String name;
		private String description;
		private int attack;
		private int hitPoints;
		private double speed;
		private int carryingCapacity;
		private double pillageStrength;
		private double upkeep;
		private int goldEquivalent;
		/**
		 * Each UnitRequirement pairs a String id with an int value. The array is null until set,
		 * and null and an empty array are distinct states to code that checks length.
		 */
		private UnitRequirement[] requirements;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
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

		public int getAttack() {
			return attack;
		}

		public void setAttack(int attack) {
			this.attack = attack;
		}

		public int getHitPoints() {
			return hitPoints;
		}

		public void setHitPoints(int hitPoints) {
			this.hitPoints = hitPoints;
		}

		public double getSpeed() {
			return speed;
		}

		public void setSpeed(double speed) {
			this.speed = speed;
		}

		public int getCarryingCapacity() {
			return carryingCapacity;
		}

		public void setCarryingCapacity(int carryingCapacity) {
			this.carryingCapacity = carryingCapacity;
		}

		public double getPillageStrength() {
			return pillageStrength;
		}

		public void setPillageStrength(double pillageStrength) {
			this.pillageStrength = pillageStrength;
		}

		public double getUpkeep() {
			return upkeep;
		}

		public void setUpkeep(double upkeep) {
			this.upkeep = upkeep;
		}

		public int getGoldEquivalent() {
			return goldEquivalent;
		}

		public void setGoldEquivalent(int goldEquivalent) {
			this.goldEquivalent = goldEquivalent;
		}

		public UnitRequirement[] getRequirements() {
			return requirements;
		}

		public void setRequirements(UnitRequirement[] requirements) {
			this.requirements = requirements;
		}
	}

	public static class UnitRequirement implements Serializable {

		private static final long serialVersionUID = 1L;

		private String id;
		private int value;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}
	}

	public static class Simulation implements Serializable {

		private static final long serialVersionUID = 1L;

		private int id;
		private int type;
		/**
		 * Not parsed here, so ordering by it with String.compareTo compares text, which matches
		 * time order only if the format allows it.
		 */
		private String date;
		/**
		 * Both are long, like the ArmyInfo figures. Nothing here derives isAttackerWinner from
		 * them; that flag is stored as given.
		 */
		private long attackerGE;
		private long defenderGE;

		/**
		 * Defaults to false. As with GeneralInfo's flags, isAttackerWinner and setIsAttackerWinner
		 * do not name the same JavaBeans property.
		 */
		private boolean isAttackerWinner;

		public boolean isAttackerWinner() {
			return isAttackerWinner;
		}

		public void setIsAttackerWinner(boolean isAttackerWinner) {
			this.isAttackerWinner = isAttackerWinner;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public long getAttackerGE() {
			return attackerGE;
		}

		public void setAttackerGE(long attackerGE) {
			this.attackerGE = attackerGE;
		}

		public long getDefenderGE() {
			return defenderGE;
		}

		public void setDefenderGE(long defenderGE) {
			this.defenderGE = defenderGE;
		}
	}
}
