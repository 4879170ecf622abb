/*
 * Holds the profile view of one person as plain get/set fields: identity, age, assignment, marital
 * and family flags, court and training state, talents and mission data. It implements
 * IProfilePerson, but several interface answers are derived rather than stored: the id is a
 * constant, the two pending-skills answers reuse the level-up flags, the baby check compares age
 * with 16, and the marry-to-emperor check compares personType with 5. TalentsItem is the nested
 * Serializable record for each talent.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.profile;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ProfileTabEntity extends BaseEntity implements IProfilePerson {
	private static final long serialVersionUID = 3862529626669943655L;

	private String name;
	private String img;
	private int age;
	private String ageString;
	private String assignment;
	/**
	 * Stored separately from isMarried; no setter keeps the text and the boolean in step.
	 */
	private String maritialStatus;
	private boolean isMarried;
	private boolean isAlive;
	private boolean isEmperor;
	private boolean isHeir;
	private int maritalPeaceBrokenCount;
	private boolean hasGrandchildren;
	private boolean isFamilyMember;
	private boolean isInCourt;
	private boolean isCourtFull;
	private boolean isOwnPerson;
	private boolean hasPendingGovernorTraining;
	private boolean hasPendingGeneralTraining;
	private boolean levelUpGovernor;
	private boolean levelUpGeneral;
	private boolean hasPendingMarriage;
	private TalentsItem[] talents;
	private boolean isOnMission;
	private int personType;
	private int missionDirection;
	/**
	 * The only field with a non-default initial value: isOwn starts true while every other boolean
	 * here starts false, and it is separate from isOwnPerson, with no code syncing the two.
	 */
	private boolean isOwn =  true;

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

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getAgeString() {
		return ageString;
	}

	public void setAgeString(String ageString) {
		this.ageString = ageString;
	}

	public String getAssignment() {
		return assignment;
	}

	public void setAssignment(String assignment) {
		this.assignment = assignment;
	}

	public String getMaritialStatus() {
		return maritialStatus;
	}

	public void setMaritialStatus(String maritialStatus) {
		this.maritialStatus = maritialStatus;
	}

	public boolean getIsMarried() {
		return isMarried;
	}

	public void setIsMarried(boolean isMarried) {
		this.isMarried = isMarried;
	}

	public boolean getIsAlive() {
		return isAlive;
	}

	public void setIsAlive(boolean isAlive) {
		this.isAlive = isAlive;
	}

	public boolean getIsEmperor() {
		return isEmperor;
	}

	public void setIsEmperor(boolean isEmperor) {
		this.isEmperor = isEmperor;
	}

	public boolean getIsHeir() {
		return isHeir;
	}

	public void setIsHeir(boolean isHeir) {
		this.isHeir = isHeir;
	}

	public int getMaritalPeaceBrokenCount() {
		return maritalPeaceBrokenCount;
	}

	public void setMaritalPeaceBrokenCount(int maritalPeaceBrokenCount) {
		this.maritalPeaceBrokenCount = maritalPeaceBrokenCount;
	}

	public boolean getHasGrandchildren() {
		return hasGrandchildren;
	}

	public void setHasGrandchildren(boolean hasGrandchildren) {
		this.hasGrandchildren = hasGrandchildren;
	}

	public boolean getIsFamilyMember() {
		return isFamilyMember;
	}

	public void setIsFamilyMember(boolean isFamilyMember) {
		this.isFamilyMember = isFamilyMember;
	}

	public boolean getIsInCourt() {
		return isInCourt;
	}

	public void setIsInCourt(boolean isInCourt) {
		this.isInCourt = isInCourt;
	}

	public boolean getIsCourtFull() {
		return isCourtFull;
	}

	public void setIsCourtFull(boolean isCourtFull) {
		this.isCourtFull = isCourtFull;
	}

	public boolean getIsOwnPerson() {
		return isOwnPerson;
	}

	public void setIsOwnPerson(boolean isOwnPerson) {
		this.isOwnPerson = isOwnPerson;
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

	public boolean getLevelUpGovernor() {
		return levelUpGovernor;
	}

	public void setLevelUpGovernor(boolean levelUpGovernor) {
		this.levelUpGovernor = levelUpGovernor;
	}

	public boolean getLevelUpGeneral() {
		return levelUpGeneral;
	}

	public void setLevelUpGeneral(boolean levelUpGeneral) {
		this.levelUpGeneral = levelUpGeneral;
	}

	public boolean getHasPendingMarriage() {
		return hasPendingMarriage;
	}

	public void setHasPendingMarriage(boolean hasPendingMarriage) {
		this.hasPendingMarriage = hasPendingMarriage;
	}

	/**
	 * Returns the stored array itself, so element changes made by a caller show up in this entity.
	 */
	public TalentsItem[] getTalents() {
		return talents;
	}

	public void setTalents(TalentsItem[] talents) {
		this.talents = talents;
	}

	/**
	 * Holds only an id, a name and a description; unlike the skill items it has no level and does
	 * not implement IPersonSkills.
	 */
	public static class TalentsItem implements Serializable {

		private static final long serialVersionUID = 472583888232940160L;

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

	/**
	 * Returns -1 for every instance because the class stores no id, so any code comparing people
	 * through IProfilePerson gets -1 from every profile entity.
	 */
	@Override
	public int getId() {
		return -1;
	}

	/**
	 * Answers from levelUpGeneral, so setLevelUpGeneral(true) also makes this return true; there
	 * is no separate pending-skills field.
	 */
	@Override
	public boolean getHasPendingGeneralSkills() {
		return levelUpGeneral;
	}

	/**
	 * Linked the same way to levelUpGovernor.
	 */
	@Override
	public boolean getHasPendingGovernorSkills() {
		return levelUpGovernor;
	}

	@Override
	public boolean getIsOnMission() {
		return isOnMission;
	}

	/**
	 * Computed from age on every call: age 15 gives true and age 16 gives false, and an unset age
	 * of 0 also counts as a baby.
	 */
	@Override
	public boolean getIsBaby() {
		return age < 16;
	}

	public int getPersonType() {
		return personType;
	}

	public void setPersonType(int personType) {
		this.personType = personType;
	}

	/**
	 * Writes the flag that getIsOnMission reads; it is the only way to set that flag.
	 */
	public void setOnMission(boolean isOnMission) {
		this.isOnMission = isOnMission;
	}

	/**
	 * True only when personType is exactly 5; any other value, including the unset default 0,
	 * gives false.
	 */
	@Override
	public boolean getIsMarryToEmperor() {
		return personType == 5;
	}

	public int getMissionDirection() {
		return missionDirection;
	}

	public void setMissionDirection(int missionDirection) {
		this.missionDirection = missionDirection;
	}

	/**
	 * Reads isOwn, which starts true, unlike getIsOwnPerson, which starts false.
	 */
	public boolean isOwn() {
		return isOwn;
	}

	public void setIsOwn(boolean isOwn) {
		this.isOwn = isOwn;
	}
}
