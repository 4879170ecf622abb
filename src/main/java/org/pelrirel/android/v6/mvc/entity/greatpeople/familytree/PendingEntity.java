/*
 * Carries a user name and a flat array of great-person records, which getPeoples passes to code
 * working through IThreeColumn as IGreatPerson entries. GreatPeopleItem stores only id, name,
 * image path and a baby flag, and answers every other IGreatPerson query with a fixed value.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.familytree;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class PendingEntity extends BaseEntity implements IThreeColumn{

	private static final long serialVersionUID = 4781122068765281879L;
	private GreatPeopleItem[] greatPeople;
	private String userName;
	
	public GreatPeopleItem[] getGreatPeople() {
		return greatPeople;
	}

	public void setGreatPeople(GreatPeopleItem[] greatPeople) {
		this.greatPeople = greatPeople;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Returns the stored array itself, or null if unset; through covariance it is seen as
	 * IGreatPerson[], so writing a non-GreatPeopleItem into it throws ArrayStoreException.
	 */
	@Override
	public IGreatPerson[] getPeoples() {
		return greatPeople;
	}


	public static class GreatPeopleItem implements Serializable, IGreatPerson{
		private static final long serialVersionUID = 4816406465227200849L;
		private int id;
		private String name;
		private String imgPath;
		private boolean isBaby;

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

		/**
		 * Always true: every record in this list reports as alive, with no field to override it.
		 */
		@Override
		public boolean getIsAlive() {
			return true;
		}

		/**
		 * Always null; use getImgPath for the stored image location.
		 */
		@Override
		public String getImg() {
			return null;
		}

		@Override
		public boolean getIsHeir() {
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
		public boolean getHasPendingGeneralSkills() {
			return false;
		}

		@Override
		public boolean getHasPendingGovernorSkills() {
			return false;
		}

		@Override
		public boolean getIsOnMission() {
			return false;
		}

		/**
		 * Returns false even when setIsBaby stored true; only isBaby() reflects the stored flag.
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
	}
}
