package org.pelrirel.android.v6.mvc.entity.commandcenter.attack;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.IGreatPersonWithLevel;

/**
 * List of generals that can be picked for an attack.
 */
public class AttackGeneralEntity extends BaseEntity {
	private static final long serialVersionUID = 3727196872931900884L;
	/**
	 * The generals.
	 */
	private GeneralsItem[] generals;

	/**
	 * Gets the generals.
	 * 
	 * @return the generals
	 */
	public GeneralsItem[] getGenerals() {
		return generals;
	}

	/**
	 * Sets the generals.
	 * 
	 * @param generals
	 *            the new generals
	 */
	public void setGenerals(GeneralsItem[] generals) {
		this.generals = generals;
	}

	/**
	 * Inner class for holding all info about generals.
	 * 
	 * @see GeneralsItem info about generals
	 */
	public static class GeneralsItem implements Serializable, IGreatPersonWithLevel {
		private static final long serialVersionUID = -203913100412249514L;
		/**
		 * The id.
		 */
		private int id;
		/**
		 * The level.
		 */
		private int level;

		/**
		 * The imgPath.
		 */
		private String imgPath;

		/**
		 * The is Baby.
		 */
		private boolean isBaby;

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

		/**
		 * Returns the stored flag, while getIsBaby further down is fixed at false.
		 */
		@Override
		public boolean isBaby() {
			return isBaby;
		}

		/**
		 * The is Governor.
		 */
		private boolean isGovernor;
		/**
		 * The is emperor.
		 */
		private boolean isEmperor;
		/**
		 * The governor in attack losses.
		 */
		private String governorInAttackLosses;
		/**
		 * The is heir.
		 */
		private boolean isHeir;

		/**
		 * Gets the governor in attack losses.
		 * 
		 * @return the governor in attack losses
		 */
		public String getGovernorInAttackLosses() {
			return governorInAttackLosses;
		}

		/**
		 * Sets the governor in attack losses.
		 * 
		 * @param governorInAttackLosses
		 *            the new governor in attack losses
		 */
		public void setGovernorInAttackLosses(String governorInAttackLosses) {
			this.governorInAttackLosses = governorInAttackLosses;
		}

		/**
		 * Gets the id.
		 * 
		 * @return the id
		 */
		public int getId() {
			return id;
		}

		/**
		 * Sets the id.
		 * 
		 * @param id
		 *            the new id
		 */
		public void setId(int id) {
			this.id = id;
		}

		/**
		 * Gets the level.
		 * 
		 * @return the level
		 */
		public int getLevel() {
			return level;
		}

		/**
		 * Sets the level.
		 * 
		 * @param level
		 *            the new level
		 */
		public void setLevel(int level) {
			this.level = level;
		}

		/**
		 * Gets the checks if is emperor.
		 * 
		 * @return the checks if is emperor
		 */
		public boolean getIsEmperor() {
			return isEmperor;
		}

		/**
		 * Sets the checks if is emperor.
		 * 
		 * @param isEmperor
		 *            the new checks if is emperor
		 */
		public void setIsEmperor(boolean isEmperor) {
			this.isEmperor = isEmperor;
		}

		/**
		 * Gets the checks if is heir.
		 * 
		 * @return the checks if is heir
		 */
		public boolean getIsHeir() {
			return isHeir;
		}

		/**
		 * Sets the checks if is heir.
		 * 
		 * @param isHeir
		 *            the new checks if is heir
		 */
		public void setIsHeir(boolean isHeir) {
			this.isHeir = isHeir;
		}

		/**
		 * Gets the checks if is governor.
		 * 
		 * @return the checks if is governor
		 */
		public boolean getIsGovernor() {
			return isGovernor;
		}

		/**
		 * Sets the checks if is governor.
		 * 
		 * @param isGovernor
		 *            the new checks if is governor
		 */
		public void setIsGovernor(boolean isGovernor) {
			this.isGovernor = isGovernor;
		}

		/**
		 * Always null here; no name is stored for a general in this list.
		 */
		@Override
		public String getName() {
			return null;
		}
		
		@Override
		public boolean getHaveChildren() {
			return false;
		}

		@Override
		public boolean getIsAlive() {
			return true;
		}

		@Override
		public String getImg() {
			return null;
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
		 * Always false, whatever setIsBaby stored; that value is read only through isBaby.
		 */
		@Override
		public boolean getIsBaby() {
			return false;
		}

		@Override
		public boolean getIsMarryToEmperor() {
			return false;
		}
	}
}
