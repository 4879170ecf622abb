/*
 * Describes a user's emperor line: the user name, a count of times marital peace was broken, five
 * status flags about relatives, pending court persons, pending marriages, a first generation and
 * persons in court, plus an array of emperors. Each EmperorsItem implements IGreatPerson, so code
 * typed against that interface can handle the emperors, and the outer class satisfies
 * IOtherUserFamily through getUserName. All values arrive through setters; within the nested item,
 * getImg, getHaveChildren and getIsMarryToEmperor return fixed values.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.familytree;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class EmperorEntity extends BaseEntity implements IOtherUserFamily {

	private static final long serialVersionUID = -6003770324769786742L;
	
	private String userName;
	/**
	 * Plain int with no bounds check; the setter keeps any value it is given, including a negative
	 * one.
	 */
	private int maritalPeaceBrokenCount;
	private boolean haveRelatives;
	private boolean hasPendingInCourtPerson;
	private boolean havePendingMarriages;
	private boolean hasFirstGeneration;
	private boolean hasPersonInCourt;
	/**
	 * Null until set; getEmperors returns this same array, so a caller that modifies it modifies
	 * the entity.
	 */
	private EmperorsItem[] emperors;

	@Override
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getMaritalPeaceBrokenCount() {
		return maritalPeaceBrokenCount;
	}

	public void setMaritalPeaceBrokenCount(int maritalPeaceBrokenCount) {
		this.maritalPeaceBrokenCount = maritalPeaceBrokenCount;
	}

	public boolean getHasPendingInCourtPerson() {
		return hasPendingInCourtPerson;
	}

	public void setHasPendingInCourtPerson(boolean hasPendingInCourtPerson) {
		this.hasPendingInCourtPerson = hasPendingInCourtPerson;
	}

	public boolean getHavePendingMarriages() {
		return havePendingMarriages;
	}

	public void setHavePendingMarriages(boolean havePendingMarriages) {
		this.havePendingMarriages = havePendingMarriages;
	}

	public boolean getHasPersonInCourt() {
		return hasPersonInCourt;
	}

	public void setHasPersonInCourt(boolean hasPersonInCourt) {
		this.hasPersonInCourt = hasPersonInCourt;
	}

	public boolean getHaveRelatives() {
		return haveRelatives;
	}

	public void setHaveRelatives(boolean haveRelatives) {
		this.haveRelatives = haveRelatives;
	}

	public boolean getHasFirstGeneration() {
		return hasFirstGeneration;
	}

	public void setHasFirstGeneration(boolean hasFirstGeneration) {
		this.hasFirstGeneration = hasFirstGeneration;
	}

	public EmperorsItem[] getEmperors() {
		return emperors;
	}

	public void setEmperors(EmperorsItem[] emperors) {
		this.emperors = emperors;
	}

	/**
	 * Static nested and Serializable, so an emperor can be serialized without any reference to an
	 * enclosing EmperorEntity.
	 */
	public static class EmperorsItem implements Serializable, IGreatPerson {
		
		private static final long serialVersionUID = 262072256561287821L;
		
		private int id;
		private String name;
		private boolean isOnMission;
		private boolean hasPendingGovernorSkills;
		private boolean hasPendingGeneralSkills;
		private boolean hasPendingGovernorTraining;
		private boolean hasPendingGeneralTraining;
		/**
		 * Unlike the court and marriage person types, life status is stored here rather than fixed
		 * to true.
		 */
		private boolean isAlive;
		private boolean isHeir;
		/**
		 * isBaby and getIsBaby both read this field, so the two answers always match.
		 */
		private boolean isBaby;
		private String imgPath;

		public void setIsBaby(boolean isBaby) {
			this.isBaby = isBaby;
		}

		public void setImgPath(String imgPath) {
			this.imgPath = imgPath;
		}

		@Override
		public String getImgPath() {
			return imgPath;
		}

		@Override
		public boolean isBaby() {
			return isBaby;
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

		public boolean getIsOnMission() {
			return isOnMission;
		}

		public void setIsOnMission(boolean isOnMission) {
			this.isOnMission = isOnMission;
		}

		public boolean getHasPendingGovernorSkills() {
			return hasPendingGovernorSkills;
		}

		public void setHasPendingGovernorSkills(boolean hasPendingGovernorSkills) {
			this.hasPendingGovernorSkills = hasPendingGovernorSkills;
		}

		public boolean getHasPendingGeneralSkills() {
			return hasPendingGeneralSkills;
		}

		public void setHasPendingGeneralSkills(boolean hasPendingGeneralSkills) {
			this.hasPendingGeneralSkills = hasPendingGeneralSkills;
		}

		public boolean getHasPendingGovernorTraining() {
			return hasPendingGovernorTraining;
		}

		public void setHasPendingGovernorTraining(
				boolean hasPendingGovernorTraining) {
			this.hasPendingGovernorTraining = hasPendingGovernorTraining;
		}

		public boolean getHasPendingGeneralTraining() {
			return hasPendingGeneralTraining;
		}

		public void setHasPendingGeneralTraining(
				boolean hasPendingGeneralTraining) {
			this.hasPendingGeneralTraining = hasPendingGeneralTraining;
		}

		public boolean getIsAlive() {
			return isAlive;
		}

		public void setIsAlive(boolean isAlive) {
			this.isAlive = isAlive;
		}

		public boolean getIsHeir() {
			return isHeir;
		}

		public void setIsHeir(boolean isHeir) {
			this.isHeir = isHeir;
		}

		/**
		 * Always null; the stored path is exposed through getImgPath instead.
		 */
		@Override
		public String getImg() {
			return null;
		}

		@Override
		public boolean getIsBaby() {
			return isBaby;
		}

		/**
		 * Fixed false; this item has no field that records children.
		 */
		@Override
		public boolean getHaveChildren() {
			return false;
		}

		/**
		 * Of the person types here, this is the only one that answers true, and it does so for
		 * every emperor whatever its stored data.
		 */
		@Override
		public boolean getIsMarryToEmperor() {
			return true;
		}
		
	}
}
