/*
 * Holds one snapshot of a person's general and governor data in a single object: a level, a skill
 * array and a level-up flag for each role, pending-training flags, experience, training costs and
 * progress, resource flags, diamond figures and inventory items. Plain fields with get/set pairs
 * are all there is; nothing is computed or checked, so any agreement between, say, generalLevel
 * and generalSkills must come from whoever fills the object. Five static nested Serializable
 * classes group the sub-records, and the two skill classes share IPersonSkills so that skill lists
 * of either role can be handled alike.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.profile;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class GeneralGovernorTabEntity extends BaseEntity {

	/**
	 * Fixed Java serialization version id; if the class is serializable through BaseEntity,
	 * changing it makes earlier serialized copies fail to load.
	 */
	private static final long serialVersionUID = -1512024030233238953L;

	/**
	 * Unset primitive fields read as 0 or false and unset object or array fields read as null, so
	 * a caller cannot tell a missing value from a real zero or false.
	 */
	private int pendingSkillCount;
	private boolean levelUpGovernor;
	private String assignment;
	private int generalLevel;
	private ImperialItem[] imperialItems;
	private boolean hasPendingGovernorTraining;
	private boolean hasPendingGeneralTraining;
	private boolean hasAvailableTrainingSlot;
	private int resetDiamondCost;
	private ExperiencePoints experiencePoints;
	private CurrentTrainingData currentTrainingData;
	private TrainingData trainingData;
	private GeneralSkillsItem[] generalSkills;
	private int governorLevel;
	private GovernorSkillsItem[] governorSkills;
	private int availableDiamonds;
	private boolean levelUpGeneral;
	private InsufficientResources insufficientResources;

	/**
	 * Returns the stored array itself, not a copy, so changing its elements changes this entity;
	 * the other array getters and setters here behave the same way.
	 */
	public ImperialItem[] getImperialItems() {
		return imperialItems;
	}

	public void setImperialItems(ImperialItem[] imperialItems) {
		this.imperialItems = imperialItems;
	}

	public int getGeneralLevel() {
		return generalLevel;
	}

	public void setGeneralLevel(int generalLevel) {
		this.generalLevel = generalLevel;
	}

	public String getAssignment() {
		return assignment;
	}

	public void setAssignment(String assignment) {
		this.assignment = assignment;
	}

	public int getPendingSkillCount() {
		return pendingSkillCount;
	}

	public void setPendingSkillCount(int pendingSkillCount) {
		this.pendingSkillCount = pendingSkillCount;
	}

	public boolean getLevelUpGovernor() {
		return levelUpGovernor;
	}

	public void setLevelUpGovernor(boolean levelUpGovernor) {
		this.levelUpGovernor = levelUpGovernor;
	}

	public boolean getHasPendingGovernorTraining() {
		return hasPendingGovernorTraining;
	}

	public void setHasPendingGovernorTraining(boolean hasPendingGovernorTraining) {
		this.hasPendingGovernorTraining = hasPendingGovernorTraining;
	}

	public boolean getHasPendingGeneralTraining() {
		return hasPendingGeneralTraining;
	}

	public void setHasPendingGeneralTraining(boolean hasPendingGeneralTraining) {
		this.hasPendingGeneralTraining = hasPendingGeneralTraining;
	}

	public boolean getHasAvailableTrainingSlot() {
		return hasAvailableTrainingSlot;
	}

	public void setHasAvailableTrainingSlot(boolean hasAvailableTrainingSlot) {
		this.hasAvailableTrainingSlot = hasAvailableTrainingSlot;
	}

	public int getResetDiamondCost() {
		return resetDiamondCost;
	}

	public void setResetDiamondCost(int resetDiamondCost) {
		this.resetDiamondCost = resetDiamondCost;
	}

	public ExperiencePoints getExperiencePoints() {
		return experiencePoints;
	}

	public void setExperiencePoints(ExperiencePoints experiencePoints) {
		this.experiencePoints = experiencePoints;
	}

	public CurrentTrainingData getCurrentTrainingData() {
		return currentTrainingData;
	}

	public void setCurrentTrainingData(CurrentTrainingData currentTrainingData) {
		this.currentTrainingData = currentTrainingData;
	}

	public TrainingData getTrainingData() {
		return trainingData;
	}

	public void setTrainingData(TrainingData trainingData) {
		this.trainingData = trainingData;
	}

	public GeneralSkillsItem[] getGeneralSkills() {
		return generalSkills;
	}

	public void setGeneralSkills(GeneralSkillsItem[] generalSkills) {
		this.generalSkills = generalSkills;
	}

	public int getGovernorLevel() {
		return governorLevel;
	}

	public void setGovernorLevel(int governorLevel) {
		this.governorLevel = governorLevel;
	}

	public GovernorSkillsItem[] getGovernorSkills() {
		return governorSkills;
	}

	public void setGovernorSkills(GovernorSkillsItem[] governorSkills) {
		this.governorSkills = governorSkills;
	}

	public boolean getLevelUpGeneral() {
		return levelUpGeneral;
	}

	public void setLevelUpGeneral(boolean levelUpGeneral) {
		this.levelUpGeneral = levelUpGeneral;
	}

	public InsufficientResources getInsufficientResources() {
		return insufficientResources;
	}

	public void setInsufficientResources(InsufficientResources insuffiecientResources) {
		this.insufficientResources = insuffiecientResources;
	}

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	/**
	 * One boolean per resource, named like the amounts in TrainingData (wood, iron, stone, gold);
	 * each reads false until its setter is called.
	 */
	public static class InsufficientResources implements Serializable {

		/**
		 * Each nested class needs its own version id because Java serialization checks every
		 * class's id separately, even when the object is written as part of the outer entity.
		 */
		private static final long serialVersionUID = 2991642176250563630L;

		private boolean wood;
		private boolean iron;
		private boolean stone;
		private boolean gold;

		public boolean getWood() {
			return wood;
		}

		public void setWood(boolean wood) {
			this.wood = wood;
		}

		public boolean getIron() {
			return iron;
		}

		public void setIron(boolean iron) {
			this.iron = iron;
		}

		public boolean getStone() {
			return stone;
		}

		public void setStone(boolean stone) {
			this.stone = stone;
		}

		public boolean getGold() {
			return gold;
		}

		public void setGold(boolean gold) {
			this.gold = gold;
		}

	}

	/**
	 * Only two ints, currentLevel and nextLevel, with nothing derived from them; any progress
	 * figure has to be computed by the caller from these two values.
	 */
	public static class ExperiencePoints implements Serializable {

		private static final long serialVersionUID = 9144968148180515164L;

		private int currentLevel;
		private int nextLevel;

		public int getCurrentLevel() {
			return currentLevel;
		}

		public void setCurrentLevel(int currentLevel) {
			this.currentLevel = currentLevel;
		}

		public int getNextLevel() {
			return nextLevel;
		}

		public void setNextLevel(int nextLevel) {
			this.nextLevel = nextLevel;
		}

	}

	/**
	 * Three ints stored exactly as given; nothing keeps timeLeft at or below totalTime, or any of
	 * the three non-negative, so readers should not assume those ranges.
	 */
	public static class CurrentTrainingData implements Serializable {

		private static final long serialVersionUID = 5042960064427160165L;

		private int totalTime;
		private int timeLeft;
		private int diamondCost;

		public int getTotalTime() {
			return totalTime;
		}

		public void setTotalTime(int totalTime) {
			this.totalTime = totalTime;
		}

		public int getTimeLeft() {
			return timeLeft;
		}

		public void setTimeLeft(int timeLeft) {
			this.timeLeft = timeLeft;
		}

		public int getDiamondCost() {
			return diamondCost;
		}

		public void setDiamondCost(int diamondCost) {
			this.diamondCost = diamondCost;
		}

	}

	/**
	 * Four resource amounts plus a time value; the resource names match those in
	 * InsufficientResources, so a caller can pair each amount with its flag by name.
	 */
	public static class TrainingData implements Serializable {

		private static final long serialVersionUID = -8647721571655164175L;

		private int wood;
		private int iron;
		private int stone;
		private int gold;
		private int time;

		public int getWood() {
			return wood;
		}

		public void setWood(int wood) {
			this.wood = wood;
		}

		public int getIron() {
			return iron;
		}

		public void setIron(int iron) {
			this.iron = iron;
		}

		public int getStone() {
			return stone;
		}

		public void setStone(int stone) {
			this.stone = stone;
		}

		public int getGold() {
			return gold;
		}

		public void setGold(int gold) {
			this.gold = gold;
		}

		public int getTime() {
			return time;
		}

		public void setTime(int time) {
			this.time = time;
		}

	}

	/**
	 * Has the same fields and accessors as GovernorSkillsItem; keeping two separate types keeps
	 * the general and governor arrays differently typed, while IPersonSkills lets shared code
	 * handle either one.
	 */
	public static class GeneralSkillsItem implements Serializable,
			IPersonSkills {

		private static final long serialVersionUID = 7056678836699978087L;

		private int id;
		private String name;
		private String description;
		private int level;
		private boolean isLevelUp;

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

		@Override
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
		public int getLevel() {
			return level;
		}

		@Override
		public void setLevel(int level) {
			this.level = level;
		}

		@Override
		public boolean getIsLevelUp() {
			return isLevelUp;
		}

		@Override
		public void setIsLevelUp(boolean isLevelUp) {
			this.isLevelUp = isLevelUp;
		}

	}

	/**
	 * An independent copy of the GeneralSkillsItem shape; editing one class leaves the other
	 * unchanged, so the two can drift apart.
	 */
	public static class GovernorSkillsItem implements Serializable,
			IPersonSkills {

		private static final long serialVersionUID = -7407343794354654874L;

		private int id;
		private String name;
		private String description;
		private int level;
		private boolean isLevelUp;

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

		@Override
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
		public int getLevel() {
			return level;
		}

		@Override
		public void setLevel(int level) {
			this.level = level;
		}

		@Override
		public boolean getIsLevelUp() {
			return isLevelUp;
		}

		@Override
		public void setIsLevelUp(boolean isLevelUp) {
			this.isLevelUp = isLevelUp;
		}

	}
}
