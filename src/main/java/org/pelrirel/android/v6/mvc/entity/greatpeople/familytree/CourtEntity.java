/*
 * Lists the members of a user's court together with that user's name. The members array doubles as
 * the IThreeColumn people list and the name as the IOtherUserFamily user name, so code written
 * against either interface can take the same object. CourtMembersItem stores identity, heir,
 * mission, baby and pending skill or training flags, and answers the remaining IGreatPerson
 * questions with constants.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.familytree;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class CourtEntity extends BaseEntity implements IThreeColumn, IOtherUserFamily {
	
	private static final long serialVersionUID = -7498547308766065717L;
	
	private String userName;
	private CourtMembersItem[] courtMembers;
	
	@Override
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public CourtMembersItem[] getCourtMembers() {
		return courtMembers;
	}

	public void setCourtMembers(CourtMembersItem[] courtMembers) {
		this.courtMembers = courtMembers;
	}

	/**
	 * Same array reference that getCourtMembers returns, seen as IGreatPerson[], and null if it
	 * was never set. Because arrays are covariant, putting another IGreatPerson type into it
	 * raises ArrayStoreException.
	 */
	@Override
	public IGreatPerson[] getPeoples() {
		return courtMembers;
	}

	public static class CourtMembersItem implements Serializable, IGreatPerson {
		
		private static final long serialVersionUID = 7449916931555654705L;
		
		private int id;
		private String name;
		private boolean isHeir;
		private boolean isOnMission;
		private boolean isBaby;
		private boolean hasPendingGovernorSkills;
		private boolean hasPendingGeneralSkills;
		private boolean hasPendingGovernorTraining;
		private boolean hasPendingGeneralTraining;
		private String imgPath;
		
		/**
		 * Backs both isBaby and getIsBaby, so the two always agree for a court member.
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

		public void setHasPendingGovernorTraining(boolean hasPendingGovernorTraining) {
			this.hasPendingGovernorTraining = hasPendingGovernorTraining;
		}

		public boolean getHasPendingGeneralTraining() {
			return hasPendingGeneralTraining;
		}

		public void setHasPendingGeneralTraining(boolean hasPendingGeneralTraining) {
			this.hasPendingGeneralTraining = hasPendingGeneralTraining;
		}

		/**
		 * Fixed true; no field records life status for a court member.
		 */
		@Override
		public boolean getIsAlive() {
			return true;
		}

		/**
		 * Always null; the stored path is available from getImgPath.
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
		 * Fixed false; this item has no field for children.
		 */
		@Override
		public boolean getHaveChildren() {
			return false;
		}
		
		/**
		 * Fixed false, the same as the bloodline persons; of the person types here, only
		 * EmperorsItem answers true.
		 */
		@Override
		public boolean getIsMarryToEmperor() {
			return false;
		}
		
	}

}
