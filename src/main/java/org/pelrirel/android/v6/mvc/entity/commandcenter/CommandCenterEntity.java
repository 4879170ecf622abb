package org.pelrirel.android.v6.mvc.entity.commandcenter;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * State for the command center screen. Every flag is a primitive, so a value never set reads as
 * false or 0, not as unknown.
 */
public class CommandCenterEntity extends BaseEntity {
	/**
	 * Fixed so that serialized copies of this entity stay readable across builds with a compatible
	 * layout.
	 */
	private static final long serialVersionUID = 5706795461828298791L;
	/**
	 * The holding type.
	 */
	private int holdingType;
	/**
	 * The has rights.
	 */
	private boolean hasRights;
	/**
	 * The has gold.
	 */
	private boolean hasGold;
	/**
	 * The position.
	 */
	private int position;
	/**
	 * The is fortress broken.
	 */
	private boolean isFortressBroken;
	/**
	 * The Is needed stone available.
	 */
	private boolean isNeededStoneAvailable;
	/**
	 * The needed Stone.
	 */
	private int neededStone;
	/**
	 * The is army retreat on.
	 */
	private boolean isArmyRetreatOn;
	/**
	 * The can move army.
	 */
	private boolean canMoveArmy;
	/**
	 * The move and repair.
	 */
	private boolean moveAndRepair;
	/**
	 * The has palace.
	 */
	private boolean hasPalace;
	/**
	 * The is campaign available.
	 */
	private boolean isCampaignAvailable;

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
	 * Gets the has rights.
	 * 
	 * @return the has rights
	 */
	public boolean getHasRights() {
		return hasRights;
	}

	/**
	 * Sets the has rights.
	 * 
	 * @param hasRights
	 *            the new has rights
	 */
	public void setHasRights(boolean hasRights) {
		this.hasRights = hasRights;
	}

	/**
	 * Gets the has gold.
	 * 
	 * @return the has gold
	 */
	public boolean getHasGold() {
		return hasGold;
	}

	/**
	 * Sets the has gold.
	 * 
	 * @param hasGold
	 *            the new has gold
	 */
	public void setHasGold(boolean hasGold) {
		this.hasGold = hasGold;
	}

	/**
	 * Gets the position.
	 * 
	 * @return the position
	 */
	public int getPosition() {
		return position;
	}

	/**
	 * Sets the position.
	 * 
	 * @param position
	 *            the new position
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Gets the is fortress broken.
	 * 
	 * @return the is fortress broken
	 */
	public boolean getIsFortressBroken() {
		return isFortressBroken;
	}

	/**
	 * Sets the is fortress broken.
	 * 
	 * @param isFortressBroken
	 *            the new is fortress broken
	 */
	public void setIsFortressBroken(boolean isFortressBroken) {
		this.isFortressBroken = isFortressBroken;
	}

	/**
	 * Gets the is needed stone available.
	 * 
	 * @return the is needed stone available
	 */
	public boolean getIsNeededStoneAvailable() {
		return isNeededStoneAvailable;
	}

	/**
	 * Sets the is needed stone available.
	 * 
	 * @param isNeededStoneAvailable
	 *            the new is needed stone available
	 */
	public void setIsNeededStoneAvailable(boolean isNeededStoneAvailable) {
		this.isNeededStoneAvailable = isNeededStoneAvailable;
	}

	/**
	 * Gets the needed stone.
	 * 
	 * @return the needed stone
	 */
	public int getNeededStone() {
		// neededStone is only a number; isNeededStoneAvailable is stored on its own and is not
		// worked out from it here.
		return neededStone;
	}

	/**
	 * Sets the needed stone.
	 * 
	 * @param neededStone
	 *            the new needed stone
	 */
	public void setNeededStone(int neededStone) {
		this.neededStone = neededStone;
	}

	/**
	 * Gets the is army retreat on.
	 * 
	 * @return the is army retreat on
	 */
	public boolean getIsArmyRetreatOn() {
		return isArmyRetreatOn;
	}

	/**
	 * Sets the is army retreat on.
	 * 
	 * @param isArmyRetreatOn
	 *            the new is army retreat on
	 */
	public void setIsArmyRetreatOn(boolean isArmyRetreatOn) {
		this.isArmyRetreatOn = isArmyRetreatOn;
	}

	/**
	 * Gets the can move army.
	 * 
	 * @return the can move army
	 */
	public boolean getCanMoveArmy() {
		return canMoveArmy;
	}

	/**
	 * Sets the can move army.
	 * 
	 * @param canMoveArmy
	 *            the new can move army
	 */
	public void setCanMoveArmy(boolean canMoveArmy) {
		this.canMoveArmy = canMoveArmy;
	}

	/**
	 * Gets the move and repair.
	 * 
	 * @return the move and repair
	 */
	public boolean getMoveAndRepair() {
		return moveAndRepair;
	}

	/**
	 * Sets the move and repair.
	 * 
	 * @param moveAndRepair
	 *            the new move and repair
	 */
	public void setMoveAndRepair(boolean moveAndRepair) {
		this.moveAndRepair = moveAndRepair;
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
	 * Gets the is campaign available.
	 * 
	 * @return the is campaign available
	 */
	public boolean getIsCampaignAvailable() {
		return isCampaignAvailable;
	}

	/**
	 * Sets the is campaign available.
	 * 
	 * @param isCampaignAvailable
	 *            the new is campaign available
	 */
	public void setIsCampaignAvailable(boolean isCampaignAvailable) {
		this.isCampaignAvailable = isCampaignAvailable;
	}
}
