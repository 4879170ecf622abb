/*
 * Pairs one great person with a list of marriage candidates. GreatPerson holds the subject and
 * AvailablePeopleForMarriageItem holds the candidates; both implement IGreatPerson, and getPeoples
 * hands the candidate array to code typed against IThreeColumn. The two nested types store nearly
 * the same fields, with gender only on GreatPerson. Both answer getIsAlive, getImg,
 * getIsOnMission, getIsBaby, getHaveChildren and getIsMarryToEmperor with constants instead of
 * stored data. Nothing is computed or validated, and the setters store exactly what they receive.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.familytree;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MarryEntity extends BaseEntity implements IThreeColumn {

	private static final long serialVersionUID = 2884579800864474804L;

	/**
	 * Null until setGreatPerson is called; the getter returns this same object, so changes made
	 * through it show up here.
	 */
	private GreatPerson greatPerson;
	private AvailablePeopleForMarriageItem[] availablePeopleForMarriage;

	public GreatPerson getGreatPerson() {
		return greatPerson;
	}

	public void setGreatPerson(GreatPerson greatPerson) {
		this.greatPerson = greatPerson;
	}

	public AvailablePeopleForMarriageItem[] getAvailablePeopleForMarriage() {
		return availablePeopleForMarriage;
	}

	public void setAvailablePeopleForMarriage(
			AvailablePeopleForMarriageItem[] availablePeopleForMarriage) {
		this.availablePeopleForMarriage = availablePeopleForMarriage;
	}

	/**
	 * Returns the candidates and not the great person, so an IThreeColumn view of this entity
	 * never includes the subject. The array is shared with getAvailablePeopleForMarriage and is
	 * null if never set. Storing an element of any other IGreatPerson type into it raises
	 * ArrayStoreException.
	 */
	@Override
	public IGreatPerson[] getPeoples() {
		return availablePeopleForMarriage;
	}

	public static class GreatPerson implements Serializable, IGreatPerson {
		private static final long serialVersionUID = 6965698040731238821L;
		private int id;
		private boolean isEmperor;
		private String name;
		/**
		 * Plain String with no checking; any value, null included, is stored as given.
		 */
		private String gender;
		private boolean isHeir;
		private boolean isBaby;
		private String imgPath;
		private boolean hasPendingGovernorSkills;
		private boolean hasPendingGeneralSkills;
		private boolean hasPendingGovernorTraining;
		private boolean hasPendingGeneralTraining;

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

		public String getGender() {
			return gender;
		}

		public void setGender(String gender) {
			this.gender = gender;
		}

		public boolean getIsEmperor() {
			return isEmperor;
		}

		public void setIsEmperor(boolean isEmperor) {
			this.isEmperor = isEmperor;
		}

		@Override
		public boolean getIsHeir() {
			return isHeir;
		}

		public void setIsHeir(boolean isHeir) {
			this.isHeir = isHeir;
		}

		/**
		 * Fixed true; no field records life status for this person.
		 */
		@Override
		public boolean getIsAlive() {
			return true;
		}

		/**
		 * Always null; the image path is kept in imgPath.
		 */
		@Override
		public String getImg() {
			return null;
		}

		@Override
		public boolean getHasPendingGeneralTraining() {
			return hasPendingGeneralTraining;
		}

		@Override
		public boolean getHasPendingGovernorTraining() {
			return hasPendingGovernorTraining;
		}

		@Override
		public boolean getHasPendingGeneralSkills() {
			return hasPendingGeneralSkills;
		}

		@Override
		public boolean getHasPendingGovernorSkills() {
			return hasPendingGovernorSkills;
		}

		/**
		 * Fixed false, so this person never reports being on a mission.
		 */
		@Override
		public boolean getIsOnMission() {
			return false;
		}

		/**
		 * Fixed false regardless of the isBaby field, which only isBaby() reports, so the two
		 * methods disagree when that field is true.
		 */
		@Override
		public boolean getIsBaby() {
			return false;
		}

		@Override
		public boolean getHaveChildren() {
			return false;
		}
		
		@Override
		public boolean getIsMarryToEmperor() {
			return false;
		}

		public void setHasPendingGovernorSkills(boolean hasPendingGovernorSkills) {
			this.hasPendingGovernorSkills = hasPendingGovernorSkills;
		}

		public void setHasPendingGeneralSkills(boolean hasPendingGeneralSkills) {
			this.hasPendingGeneralSkills = hasPendingGeneralSkills;
		}

		public void setHasPendingGovernorTraining(boolean hasPendingGovernorTraining) {
			this.hasPendingGovernorTraining = hasPendingGovernorTraining;
		}

		public void setHasPendingGeneralTraining(boolean hasPendingGeneralTraining) {
			this.hasPendingGeneralTraining = hasPendingGeneralTraining;
		}

	}

	/**
	 * Candidate entries for the getPeoples array. They hold the same stored fields as GreatPerson
	 * minus gender and give the same constant answers.
	 */
	public static class AvailablePeopleForMarriageItem implements Serializable,
			IGreatPerson {
		private static final long serialVersionUID = 2953446231750404500L;
		private int id;
		private boolean isEmperor;
		private boolean isHeir;
		private boolean isBaby;
		private String name;
		private String imgPath;
		private boolean hasPendingGovernorSkills;
		private boolean hasPendingGeneralSkills;
		private boolean hasPendingGovernorTraining;
		private boolean hasPendingGeneralTraining;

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

		/**
		 * Fixed true for every candidate.
		 */
		@Override
		public boolean getIsAlive() {
			return true;
		}

		/**
		 * Always null; getImgPath returns the stored path.
		 */
		@Override
		public String getImg() {
			return null;
		}

		@Override
		public boolean getHasPendingGeneralTraining() {
			return hasPendingGeneralTraining;
		}

		@Override
		public boolean getHasPendingGovernorTraining() {
			return hasPendingGovernorTraining;
		}

		@Override
		public boolean getHasPendingGeneralSkills() {
			return hasPendingGeneralSkills;
		}

		@Override
		public boolean getHasPendingGovernorSkills() {
			return hasPendingGovernorSkills;
		}

		/**
		 * Fixed false; candidates have no mission field.
		 */
		@Override
		public boolean getIsOnMission() {
			return false;
		}

		/**
		 * Fixed false; the isBaby field is visible only through isBaby().
		 */
		@Override
		public boolean getIsBaby() {
			return false;
		}

		/**
		 * Fixed false; candidates carry no children field.
		 */
		@Override
		public boolean getHaveChildren() {
			return false;
		}
		
		/**
		 * Fixed false for every candidate, unlike EmperorsItem, which always answers true.
		 */
		@Override
		public boolean getIsMarryToEmperor() {
			return false;
		}

		@Override
		public boolean getIsHeir() {
			return isHeir;
		}

		public void setIsHeir(boolean isHeir) {
			this.isHeir = isHeir;
		}

		public boolean getIsEmperor() {
			return isEmperor;
		}

		public void setIsEmperor(boolean isEmperor) {
			this.isEmperor = isEmperor;
		}

		public void setHasPendingGovernorSkills(boolean hasPendingGovernorSkills) {
			this.hasPendingGovernorSkills = hasPendingGovernorSkills;
		}

		public void setHasPendingGeneralSkills(boolean hasPendingGeneralSkills) {
			this.hasPendingGeneralSkills = hasPendingGeneralSkills;
		}

		public void setHasPendingGovernorTraining(
				boolean hasPendingGovernorTraining) {
			this.hasPendingGovernorTraining = hasPendingGovernorTraining;
		}

		public void setHasPendingGeneralTraining(
				boolean hasPendingGeneralTraining) {
			this.hasPendingGeneralTraining = hasPendingGeneralTraining;
		}
	}

}
