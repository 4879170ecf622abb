/*
 * Holds temple chest data: chest type prices, the diamond balance, step counters, bonus flags, a
 * free-chest text, and the selected and won options. Every member is a plain getter or setter with
 * no checks, so an unset int reads 0, a boolean false and an object null. The three nested classes
 * implement Serializable with fixed serialVersionUIDs, so they can be serialized as fields of the
 * entity.
 */
package org.pelrirel.android.v6.mvc.entity.temple;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class TempleChestsEntity extends BaseEntity {

	/**
	 * Keep this value unchanged while copies serialized with it must still deserialize, because a
	 * mismatch throws InvalidClassException.
	 */
	private static final long serialVersionUID = 787306909211621165L;
	
	/**
	 * Null until setChestTypes is called; the setter and the getter pass the same array reference,
	 * not a copy.
	 */
	private ChestTypesItem[] chestTypes;
	private int availableDiamonds;
	/**
	 * previousStep and currentStep are independent ints: nothing keeps previousStep below
	 * currentStep or updates one from the other.
	 */
	private int previousStep;
	private int currentStep;
	/**
	 * fromBonusStep, isBonusChest and haveNextStep are separate flags with no rule tying them
	 * together, and each defaults to false.
	 */
	private boolean fromBonusStep;
	private boolean isBonusChest;
	private boolean haveNextStep;
	private String freeChestInfo;
	private SelectedOption selectedOption;
	private WonOption wonOption;

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public int getPreviousStep() {
		return previousStep;
	}

	public void setPreviousStep(int previousStep) {
		this.previousStep = previousStep;
	}

	public int getCurrentStep() {
		return currentStep;
	}

	public void setCurrentStep(int currentStep) {
		this.currentStep = currentStep;
	}

	public boolean getFromBonusStep() {
		return fromBonusStep;
	}

	public void setFromBonusStep(boolean fromBonusStep) {
		this.fromBonusStep = fromBonusStep;
	}

	/**
	 * Because the getter is named getIsBonusChest rather than isBonusChest, bean-style
	 * introspection reports a property called isBonusChest, the same as the field name.
	 */
	public boolean getIsBonusChest() {
		return isBonusChest;
	}

	public void setIsBonusChest(boolean isBonusChest) {
		this.isBonusChest = isBonusChest;
	}

	public boolean getHaveNextStep() {
		return haveNextStep;
	}

	public void setHaveNextStep(boolean haveNextStep) {
		this.haveNextStep = haveNextStep;
	}

	public String getFreeChestInfo() {
		return freeChestInfo;
	}

	public void setFreeChestInfo(String freeChestInfo) {
		this.freeChestInfo = freeChestInfo;
	}

	public SelectedOption getSelectedOption() {
		return selectedOption;
	}

	public void setSelectedOption(SelectedOption selectedOption) {
		this.selectedOption = selectedOption;
	}

	public WonOption getWonOption() {
		return wonOption;
	}

	public void setWonOption(WonOption wonOption) {
		this.wonOption = wonOption;
	}

	public ChestTypesItem[] getChestTypes() {
		return chestTypes;
	}

	public void setChestTypes(ChestTypesItem[] chestTypes) {
		this.chestTypes = chestTypes;
	}
	
	public static class ChestTypesItem implements Serializable {

		private static final long serialVersionUID = -745856523464384407L;
		
		private int price;

		public int getPrice() {
			return price;
		}

		public void setPrice(int price) {
			this.price = price;
		}
	}
	
	public static class WonOption implements Serializable {

		private static final long serialVersionUID = 6978597596853659154L;
		
		private String type;
		/**
		 * amount is held as text, so numeric use needs parsing and must handle a null or
		 * non-numeric value.
		 */
		private String amount;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getAmount() {
			return amount;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}
	}
	
	public static class SelectedOption implements Serializable {

		private static final long serialVersionUID = 6241284653978275338L;
		
		private String type;
		private String maxAmount;
		private int packId;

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

		public int getPackId() {
			return packId;
		}

		public void setPackId(int packId) {
			this.packId = packId;
		}
	}

}
