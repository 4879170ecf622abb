/*
 * Holds one user's family tree: a user name, an array of parent records and an array of child
 * groups, where each group wraps its own array of child records. Parent and child records both
 * implement IGreatPerson, so code working through that interface can treat them alike, and
 * ChildrenCouple hands its children to such code through getFamily. Every value is filled in
 * through a setter, and arrays are stored and returned by reference with no copying and no null
 * checks.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.familytree;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class OffspringsEntity extends BaseEntity implements IOtherUserFamily {

	/**
	 * Fixed serialization id; changing it makes instances serialized under the old id fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -4319880572705243165L;
	private String userName;
	/**
	 * Parent records, null until setParents runs; the caller's array object is kept, so later
	 * changes to its elements show through this entity.
	 */
	private ParentsItem[] parents;
	/**
	 * Two-level structure: children[i].getChildrenItem()[j] reaches one child, so callers must
	 * null-check both the outer array and each group's inner array.
	 */
	private ChildrenCouple[] children;
	/**
	 * Returns the name exactly as set, or null if setUserName was never called.
	 */
	@Override
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public ParentsItem[] getParents() {
		return parents;
	}

	public void setParents(ParentsItem[] parents) {
		this.parents = parents;
	}

	public ChildrenCouple[] getChildren() {
		return children;
	}

	public void setChildren(ChildrenCouple[] children) {
		this.children = children;
	}

	/**
	 * Groups child records for code expecting ICouplesItem; it implements Serializable itself
	 * because Java serialization of the children array fails with NotSerializableException on any
	 * element that does not.
	 */
	public static class ChildrenCouple implements Serializable, ICouplesItem {
		private static final long serialVersionUID = -5423996811757632504L;
		private ChildrenItem[] childrenItem;

		public ChildrenItem[] getChildrenItem() {
			return childrenItem;
		}

		public void setChildrenItem(ChildrenItem[] childrenItem) {
			this.childrenItem = childrenItem;
		}
		
		/**
		 * Returns the very same childrenItem array, not a copy, or null if none was set; array
		 * covariance lets a ChildrenItem[] pass as IGreatPerson[], but storing any other
		 * IGreatPerson type into the returned array throws ArrayStoreException.
		 */
		@Override
		public IGreatPerson[] getFamily() {
			return childrenItem;
		}
	}

	/**
	 * Child record with the full per-person field set; unlike ParentsItem it also carries gender,
	 * type, stage and haveChildren, and both isBaby and getIsBaby report the stored flag.
	 */
	public static class ChildrenItem implements Serializable, IGreatPerson {
		private static final long serialVersionUID = 3329319072375591502L;
		private int id;
		private String gender;
		private String name;
		/**
		 * type and stage are stored exactly as given; no range or meaning is checked here.
		 */
		private int type;
		private int stage;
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

		public String getImgPath() {
			return imgPath;
		}

		public boolean isBaby() {
			return isBaby;
		}

		/**
		 * The only writer of isBaby; its value is read back by both isBaby() and getIsBaby().
		 */
		public void setIsBaby(boolean IsBaby) {
			this.isBaby = IsBaby;
		}

		public void setImgPath(String imgPath) {
			this.imgPath = imgPath;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getGender() {
			return gender;
		}

		public void setGender(String gender) {
			this.gender = gender;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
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

		/**
		 * The four pending flags are independent booleans, each false until its own setter runs.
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
		 * Always null; the image location lives in imgPath and is read through getImgPath instead.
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
		 * Fixed at false: there is no backing field, so no setter can change this result.
		 */
		@Override
		public boolean getIsMarryToEmperor() {
			return false;
		}

	}

	/**
	 * Parent record holding a subset of ChildrenItem's fields, with no gender, type, stage or
	 * haveChildren.
	 */
	public static class ParentsItem implements Serializable, IGreatPerson {
		private static final long serialVersionUID = 8778266800731989305L;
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

		/**
		 * Reads the stored flag, unlike getIsBaby below.
		 */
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

		@Override
		public String getImg() {
			return null;
		}

		/**
		 * Returns false whatever setIsBaby stored, so for a parent whose flag was set true,
		 * isBaby() gives true while getIsBaby() gives false.
		 */
		@Override
		public boolean getIsBaby() {
			return false;
		}

		/**
		 * No backing field; always false for a parent record.
		 */
		@Override
		public boolean getHaveChildren() {
			return false;
		}

		@Override
		public boolean getIsMarryToEmperor() {
			return false;
		}
	}
}
