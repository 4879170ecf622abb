package org.pelrirel.android.v6.mvc.entity.commandcenter.attack;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.IUnits;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.IGreatPersonWithLevel;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

/**
 * Data for the attack setup screen: the armies, bonuses, generals and formations. Arrays are
 * shared by reference, never copied.
 */
public class AttackEntity extends BaseEntity {
	private static final long serialVersionUID = -6635917104002922985L;
	/**
	 * The total army.
	 */
	private ArmyOnFieldItem[] totalArmy;
	/**
	 * The available diamonds.
	 */
	private int availableDiamonds;
	/**
	 * The imperial items.
	 */
	private ImperialItem[] imperialItems;
	/**
	 * The bonuses.
	 */
	private Bonuses bonuses;
	/**
	 * The will loose from npc.
	 */
	private boolean willLooseFromNPC;
	/**
	 * The holding type.
	 */
	private int holdingType;
	/**
	 * The has palace.
	 */
	private boolean hasPalace;
	/**
	 * The army on field.
	 */
	private ArmyOnFieldItem[] armyOnField;
	/**
	 * The top general.
	 */
	private TopGeneral topGeneral;
	/**
	 * The formations.
	 */
	private FormationsItem[] formations;
	/**
	 * The general gain experience.
	 */
	private boolean generalGainExperience;
	/**
	 * The in beginner protection.
	 */
	private boolean isInBeginnerProtection;

	/**
	 * Gets the total army.
	 * 
	 * @return the total army
	 */
	public ArmyOnFieldItem[] getTotalArmy() {
		// totalArmy and armyOnField use the same item type but are separate arrays; setting one
		// never changes the other.
		return totalArmy;
	}

	/**
	 * Sets the total army.
	 * 
	 * @param totalArmy
	 *            the new total army
	 */
	public void setTotalArmy(ArmyOnFieldItem[] totalArmy) {
		this.totalArmy = totalArmy;
	}

	/**
	 * Gets the available diamonds.
	 * 
	 * @return the available diamonds
	 */
	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	/**
	 * Sets the available diamonds.
	 * 
	 * @param availableDiamonds
	 *            the new available diamonds
	 */
	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	/**
	 * Gets the imperial items.
	 * 
	 * @return the imperial items
	 */
	public ImperialItem[] getImperialItems() {
		return imperialItems;
	}

	/**
	 * Sets the imperial items.
	 * 
	 * @param imperialItems
	 *            the new imperial items
	 */
	public void setImperialItems(ImperialItem[] imperialItems) {
		this.imperialItems = imperialItems;
	}

	/**
	 * Gets the bonuses.
	 * 
	 * @return the bonuses
	 */
	public Bonuses getBonuses() {
		return bonuses;
	}

	/**
	 * Sets the bonuses.
	 * 
	 * @param bonuses
	 *            the new bonuses
	 */
	public void setBonuses(Bonuses bonuses) {
		this.bonuses = bonuses;
	}

	/**
	 * Gets the holding type.
	 * 
	 * @return the holding type
	 */
	public int getHoldingType() {
		return holdingType;
	}

	/**
	 * Sets the holding type.
	 * 
	 * @param holdingType
	 *            the new holding type
	 */
	public void setHoldingType(int holdingType) {
		this.holdingType = holdingType;
	}

	/**
	 * Gets the has palace.
	 * 
	 * @return the has palace
	 */
	public boolean getHasPalace() {
		return hasPalace;
	}

	/**
	 * Sets the has palace.
	 * 
	 * @param hasPalace
	 *            the new has palace
	 */
	public void setHasPalace(boolean hasPalace) {
		this.hasPalace = hasPalace;
	}

	/**
	 * Gets the army on field.
	 * 
	 * @return the army on field
	 */
	public ArmyOnFieldItem[] getArmyOnField() {
		return armyOnField;
	}

	/**
	 * Sets the army on field.
	 * 
	 * @param armyOnField
	 *            the new army on field
	 */
	public void setArmyOnField(ArmyOnFieldItem[] armyOnField) {
		this.armyOnField = armyOnField;
	}

	/**
	 * Gets the top general.
	 * 
	 * @return the top general
	 */
	public TopGeneral getTopGeneral() {
		return topGeneral;
	}

	/**
	 * Sets the top general.
	 * 
	 * @param topGeneral
	 *            the new top general
	 */
	public void setTopGeneral(TopGeneral topGeneral) {
		this.topGeneral = topGeneral;
	}

	/**
	 * Gets the formations.
	 * 
	 * @return the formations
	 */
	public FormationsItem[] getFormations() {
		return formations;
	}

	/**
	 * Sets the formations.
	 * 
	 * @param formations
	 *            the new formations
	 */
	public void setFormations(FormationsItem[] formations) {
		this.formations = formations;
	}

	/**
	 * Gets the general gain experience.
	 * 
	 * @return the general gain experience
	 */
	public boolean getGeneralGainExperience() {
		return generalGainExperience;
	}

	/**
	 * Sets the general gain experience.
	 * 
	 * @param generalGainExperience
	 *            the new general gain experience
	 */
	public void setGeneralGainExperience(boolean generalGainExperience) {
		this.generalGainExperience = generalGainExperience;
	}

	/**
	 * Gets the will loose from npc.
	 * 
	 * @return the will loose from npc
	 */
	public boolean getWillLooseFromNPC() {
		return willLooseFromNPC;
	}

	/**
	 * Sets the will loose from npc.
	 * 
	 * @param willLooseFromNPC
	 *            the new will loose from npc
	 */
	public void setWillLooseFromNPC(boolean willLooseFromNPC) {
		this.willLooseFromNPC = willLooseFromNPC;
	}

	/**
	 * Checks if is in beginner protection.
	 * 
	 * @return true, if is in beginner protection
	 */
	public boolean isInBeginnerProtection() {
		// This getter is named isInBeginnerProtection while the other booleans use getX. Anything
		// that maps fields by accessor name will see a different property name for it.
		return isInBeginnerProtection;
	}

	/**
	 * Sets the in beginner protection.
	 * 
	 * @param isInBeginnerProtection
	 *            the new in beginner protection
	 */
	public void setInBeginnerProtection(boolean isInBeginnerProtection) {
		this.isInBeginnerProtection = isInBeginnerProtection;
	}

	/**
	 * Inner class for holding all info about army fields.
	 * 
	 * @see ArmyOnFieldItem info about army fields
	 */
	public static class ArmyOnFieldItem implements Serializable, IUnits {
		private static final long serialVersionUID = 2289246672444835753L;
		/**
		 * The type.
		 */
		private String type;
		/**
		 * The name.
		 */
		private String name;
		/**
		 * The cargo.
		 */
		private int cargo;
		/**
		 * The pillage.
		 */
		private double pillage;
		/**
		 * The count.
		 */
		private int count;
		/**
		 * The selected.
		 */
		private boolean selected;
		/**
		 * The campaign count.
		 */
		private int campaignCount;

		/**
		 * Gets the type.
		 * 
		 * @return the type
		 */
		public String getType() {
			return type;
		}

		/**
		 * Sets the type.
		 * 
		 * @param type
		 *            the new type
		 */
		public void setType(String type) {
			this.type = type;
		}

		/**
		 * Gets the name.
		 * 
		 * @return the name
		 */
		public String getName() {
			return name;
		}

		/**
		 * Sets the name.
		 * 
		 * @param name
		 *            the new name
		 */
		public void setName(String name) {
			this.name = name;
		}

		/**
		 * Gets the cargo.
		 * 
		 * @return the cargo
		 */
		public int getCargo() {
			return cargo;
		}

		/**
		 * Sets the cargo.
		 * 
		 * @param cargo
		 *            the new cargo
		 */
		public void setCargo(int cargo) {
			this.cargo = cargo;
		}

		/**
		 * Gets the pillage.
		 * 
		 * @return the pillage
		 */
		public double getPillage() {
			// pillage is a double, unlike the int bonuses, so it can hold fractional values.
			return pillage;
		}

		/**
		 * Sets the pillage.
		 * 
		 * @param pillage
		 *            the new pillage
		 */
		public void setPillage(double pillage) {
			this.pillage = pillage;
		}

		/**
		 * Gets the count.
		 * 
		 * @return the count
		 */
		public int getCount() {
			return count;
		}

		/**
		 * Sets the count.
		 * 
		 * @param count
		 *            the new count
		 */
		public void setCount(int count) {
			this.count = count;
		}

		/**
		 * Checks if is selected.
		 * 
		 * @return true, if is selected
		 */
		public boolean isSelected() {
			return selected;
		}

		/**
		 * Sets the selected.
		 * 
		 * @param selected
		 *            the new selected
		 */
		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		/**
		 * Gets the campaign count.
		 * 
		 * @return the campaign count
		 */
		public int getCampaignCount() {
			return campaignCount;
		}

		/**
		 * Sets the campaign count.
		 * 
		 * @param campaignCount
		 *            the new campaign count
		 */
		public void setCampaignCount(int campaignCount) {
			this.campaignCount = campaignCount;
		}
	}

	/**
	 * Inner class for holding all info about bonuses.
	 * 
	 * @see Bonuses
	 */
	public static class Bonuses implements Serializable {
		/**
		 * The cargo bonus.
		 */
		private int cargoBonus;
		/**
		 * The pillage bonus.
		 */
		private int pillageBonus;

		/**
		 * Gets the cargo bonus.
		 * 
		 * @return the cargo bonus
		 */
		public int getCargoBonus() {
			return cargoBonus;
		}

		/**
		 * Sets the cargo bonus.
		 * 
		 * @param cargoBonus
		 *            the new cargo bonus
		 */
		public void setCargoBonus(int cargoBonus) {
			this.cargoBonus = cargoBonus;
		}

		/**
		 * Gets the pillage bonus.
		 * 
		 * @return the pillage bonus
		 */
		public int getPillageBonus() {
			return pillageBonus;
		}

		/**
		 * Sets the pillage bonus.
		 * 
		 * @param pillageBonus
		 *            the new pillage bonus
		 */
		public void setPillageBonus(int pillageBonus) {
			this.pillageBonus = pillageBonus;
		}
	}

	/**
	 * Inner class for formations.
	 * 
	 * @see FormationsItem
	 */
	public static class FormationsItem implements Serializable {
		private static final long serialVersionUID = 3898942114021800863L;
		/**
		 * The id.
		 */
		private int id;
		/**
		 * The name.
		 */
		private String name;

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
		 * Gets the name.
		 * 
		 * @return the name
		 */
		public String getName() {
			return name;
		}

		/**
		 * Sets the name.
		 * 
		 * @param name
		 *            the new name
		 */
		public void setName(String name) {
			this.name = name;
		}
	}

	/**
	 * Inner class for top general.
	 * 
	 * @see TopGeneral
	 */
	public static class TopGeneral implements Serializable, IGreatPersonWithLevel {
		private static final long serialVersionUID = 3324316809970829486L;
		/**
		 * The id.
		 */
		private int id;
		/**
		 * The level.
		 */
		private int level;
		/**
		 * The is heir.
		 */
		private boolean isHeir;
		/**
		 * The is emperor.
		 */
		private boolean isEmperor;
		/**
		 * The imgPath
		 */
		private String imgPath;
		/**
		 * The isBaby
		 */
		private boolean isBaby;
		/**
		 * The cargo bonus.
		 */
		private int cargoBonus;
		/**
		 * The pillage bonus.
		 */
		private int pillageBonus;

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
		 * isBaby returns the stored flag, while getIsBaby below always returns false. The two can
		 * disagree, so callers get different answers depending on which one they use.
		 */
		@Override
		public boolean isBaby() {
			return isBaby;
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
		 * Gets the pillage bonus.
		 * 
		 * @return the pillage bonus
		 */
		public int getPillageBonus() {
			return pillageBonus;
		}

		/**
		 * Sets the pillage bonus.
		 * 
		 * @param pillageBonus
		 *            the new pillage bonus
		 */
		public void setPillageBonus(int pillageBonus) {
			this.pillageBonus = pillageBonus;
		}

		/**
		 * Gets the cargo bonus.
		 * 
		 * @return the cargo bonus
		 */
		public int getCargoBonus() {
			return cargoBonus;
		}

		/**
		 * Sets the cargo bonus.
		 * 
		 * @param cargoBonus
		 *            the new cargo bonus
		 */
		public void setCargoBonus(int cargoBonus) {
			this.cargoBonus = cargoBonus;
		}

		/**
		 * Always null because this type stores no name; callers need a null check.
		 */
		@Override
		public String getName() {
			return null;
		}
		
		@Override
		public boolean getHaveChildren() {
			return false;
		}

		/**
		 * Always true; no alive state is stored for this general.
		 */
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
