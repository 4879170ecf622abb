/*
 * Holds a user name and an array of relative records, exposed to other code as IOtherUserFamily.
 * RelativesItem keeps the same per-person fields as OffspringsEntity.ParentsItem, each with its
 * own setter, but here getIsBaby returns the stored flag. Arrays are stored and returned by
 * reference, with no copying and no null checks.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.familytree;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class RelativesEntity extends BaseEntity implements IOtherUserFamily{

	/**
	 * Fixed serialization id; changing it breaks deserializing instances written with the old id.
	 */
	private static final long serialVersionUID = 5551452030612829968L;
	/**
	 * Null until setRelatives runs; the caller's array object is kept, not copied.
	 */
	private RelativesItem[] relatives;
	private String userName;
	
	/**
	 * Returns the name as set, or null if setUserName was never called.
	 */
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public RelativesItem[] getRelatives() {
		return relatives;
	}

	public void setRelatives(RelativesItem[] relatives) {
		this.relatives = relatives;
	}

	/**
	 * Must be Serializable so that serializing the relatives array does not fail with
	 * NotSerializableException on its elements.
	 */
	public static class RelativesItem implements Serializable, IGreatPerson{

		private static final long serialVersionUID = -4415074518786345036L;
		private int id;
		private String name;
		private boolean isHeir;
		private boolean isAlive;
		private boolean isOnMission;
		private boolean isBaby;
		private boolean hasPendingGovernorSkills;
		private boolean hasPendingGeneralSkills;
		private boolean hasPendingGovernorTraining;
		private boolean hasPendingGeneralTraining;
		private String imgPath;

		/**
		 * Sets the one flag read by both isBaby() and getIsBaby().
		 */
		public void setIsBaby(boolean IsBaby) {
			this.isBaby = IsBaby;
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

		/**
		 * Each pending flag is independent and stays false until its own setter runs.
		 */
		@Override
		public boolean getHasPendingGovernorSkills() {
			return hasPendingGovernorSkills;
		}

		public void setHasPendingGovernorSkills(boolean hasPendingGovernorSkills) {
			this.hasPendingGovernorSkills = hasPendingGovernorSkills;
		}

		@Override
		public boolean getHasPendingGeneralSkills() {
			return hasPendingGeneralSkills;
		}

		public void setHasPendingGeneralSkills(boolean hasPendingGeneralSkills) {
			this.hasPendingGeneralSkills = hasPendingGeneralSkills;
		}

		@Override
		public boolean getHasPendingGovernorTraining() {
			return hasPendingGovernorTraining;
		}

		public void setHasPendingGovernorTraining(
				boolean hasPendingGovernorTraining) {
			this.hasPendingGovernorTraining = hasPendingGovernorTraining;
		}

		@Override
		public boolean getHasPendingGeneralTraining() {
			return hasPendingGeneralTraining;
		}

		public void setHasPendingGeneralTraining(
				boolean hasPendingGeneralTraining) {
			this.hasPendingGeneralTraining = hasPendingGeneralTraining;
		}

		/**
		 * Always null; the image location is held in imgPath and read through getImgPath.
		 */
		@Override
		public String getImg() {
			return null;
		}

		/**
		 * Reads the stored flag, so this and isBaby() always agree for a relative.
		 */
		@Override
		public boolean getIsBaby() {
			return isBaby;
		}

		/**
		 * No backing field; always false, whatever the other fields hold.
		 */
		@Override
		public boolean getHaveChildren() {
			return false;
		}

		/**
		 * Fixed at false, with no field or setter behind it.
		 */
		@Override
		public boolean getIsMarryToEmperor() {
			return false;
		}
	}

}
