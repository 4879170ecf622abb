/*
 * Models one generation of a user's bloodline: the user name, a generation number, a flag for
 * whether a further generation exists, and an array of couples that each hold an array of persons.
 * CouplesItem exposes its persons through ICouplesItem.getFamily, and PersonsItem implements
 * IGreatPerson, so code can walk couples and persons without naming these concrete classes. Values
 * come in only through setters and go out unchanged through getters; the only computed answers are
 * a few fixed returns in PersonsItem.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.familytree;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BloodlineEntity extends BaseEntity implements IOtherUserFamily {

	private static final long serialVersionUID = -6325507983293530081L;

	private String userName;
	private int generation;
	private boolean hasNextGeneration;
	/**
	 * Null until setCouples is called; getCouples returns this same array rather than a copy, so
	 * any holder that edits it changes the entity.
	 */
	private CouplesItem[] couples;

	/**
	 * This is the single method IOtherUserFamily requires.
	 */
	@Override
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getGeneration() {
		return generation;
	}

	public void setGeneration(int generation) {
		this.generation = generation;
	}

	public boolean getHasNextGeneration() {
		return hasNextGeneration;
	}

	public void setHasNextGeneration(boolean hasNextGeneration) {
		this.hasNextGeneration = hasNextGeneration;
	}

	public CouplesItem[] getCouples() {
		return couples;
	}

	public void setCouples(CouplesItem[] couples) {
		this.couples = couples;
	}

	public static class CouplesItem implements Serializable, ICouplesItem {

		private static final long serialVersionUID = 7227361998880591316L;

		private PersonsItem[] persons;

		public PersonsItem[] getPersons() {
			return persons;
		}

		public void setPersons(PersonsItem[] persons) {
			this.persons = persons;
		}

		/**
		 * Returns the persons array itself, typed as IGreatPerson[]. Java arrays are covariant, so
		 * storing an IGreatPerson of any other class into the returned array throws
		 * ArrayStoreException.
		 */
		@Override
		public IGreatPerson[] getFamily() {
			return persons;
		}

	}

	/**
	 * Unlike the court, emperor and marriage person types, this one keeps isAlive and haveChildren
	 * in fields instead of answering with constants.
	 */
	public static class PersonsItem implements Serializable, IGreatPerson {

		private static final long serialVersionUID = -8669551707671299605L;

		private int id;
		private String name;
		private boolean isHeir;
		private boolean isAlive;
		private boolean isOnMission;
		private boolean isBaby;
		private boolean haveChildren;
		private boolean hasPendingGovernorSkills;
		private boolean hasPendingGeneralSkills;
		private boolean hasPendingGovernorTraining;
		private boolean hasPendingGeneralTraining;
		private String imgPath;

		/**
		 * isBaby and getIsBaby both read this one field, so setting it changes both answers
		 * together.
		 */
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

		public boolean getIsHeir() {
			return isHeir;
		}

		public void setIsHeir(boolean isHeir) {
			this.isHeir = isHeir;
		}

		public boolean getIsAlive() {
			return isAlive;
		}

		public void setIsAlive(boolean isAlive) {
			this.isAlive = isAlive;
		}

		public boolean getIsOnMission() {
			return isOnMission;
		}

		public void setIsOnMission(boolean isOnMission) {
			this.isOnMission = isOnMission;
		}

		public boolean getHaveChildren() {
			return haveChildren;
		}

		public void setHaveChildren(boolean haveChildren) {
			this.haveChildren = haveChildren;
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

		/**
		 * Always null; the image reference this item holds is reachable only through getImgPath.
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
		 * Fixed false for every person in a bloodline couple, whatever the stored fields hold.
		 */
		@Override
		public boolean getIsMarryToEmperor() {
			return false;
		}
		
	}
}
