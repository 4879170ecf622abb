/*
 * Holds the gift options offered for a temple choice, plus two flags, isUnderAttack and
 * cannotBeEmpty. All members are plain accessors with no checks and no copying.
 */
package org.pelrirel.android.v6.mvc.entity.temple;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class TempleChooseGiftEntity extends BaseEntity {
	
	private static final long serialVersionUID = 3490957913428501396L;
	
	private boolean isUnderAttack;
	private boolean cannotBeEmpty;
	/**
	 * Null until setOptions runs, so a caller that iterates it must handle both null and an empty
	 * array.
	 */
	private OptionsItem[] options;

	public boolean getIsUnderAttack() {
		return isUnderAttack;
	}

	public void setIsUnderAttack(boolean isUnderAttack) {
		this.isUnderAttack = isUnderAttack;
	}

	public boolean getCannotBeEmpty() {
		return cannotBeEmpty;
	}

	public void setCannotBeEmpty(boolean cannotBeEmpty) {
		this.cannotBeEmpty = cannotBeEmpty;
	}

	public OptionsItem[] getOptions() {
		return options;
	}

	public void setOptions(OptionsItem[] options) {
		this.options = options;
	}



	public static class OptionsItem implements Serializable {

		private static final long serialVersionUID = -2243810196021767658L;
		
		private String type;
		/**
		 * maxAmount is kept as text, so it has to be parsed before it is compared or added.
		 */
		private String maxAmount;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getMaxAmount() {
			return maxAmount;
		}

		public void setMaxAmount(String maxAmount) {
			this.maxAmount = maxAmount;
		}
	}
}
