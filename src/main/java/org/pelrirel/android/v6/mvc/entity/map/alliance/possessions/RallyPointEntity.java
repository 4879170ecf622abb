/*
 * Holds one alliance rally point as the server reports it: whether it belongs to the player, its
 * name, its distance, the alliance's name and id, and four permission flags.
 */
package org.pelrirel.android.v6.mvc.entity.map.alliance.possessions;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * An alliance rally point on the map, with what the player may do there.
 */
public class RallyPointEntity extends BaseEntity {
	private static final long serialVersionUID = 1903190759482835896L;

	private boolean isOwn;
	private String name;
	/**
	 * Stored as an int, so any fractional distance has already been dropped before this value is
	 * set.
	 */
	private int distance;
	private String allianceName;
	/**
	 * Kept next to the alliance name so that callers can work with the alliance by id and not by
	 * its display name.
	 */
	private int allianceId;
	/**
	 * Each permission is a primitive boolean, so a flag that was never set reads false, which
	 * denies the action.
	 */
	private boolean canAttack;
	private boolean canSpy;
	private boolean canDonate;
	private boolean canAddBookmark;

	public boolean getIsOwn() {
		return isOwn;
	}

	public void setIsOwn(boolean isOwn) {
		this.isOwn = isOwn;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public String getAllianceName() {
		return allianceName;
	}

	public void setAllianceName(String allianceName) {
		this.allianceName = allianceName;
	}

	public int getAllianceId() {
		return allianceId;
	}

	public void setAllianceId(int allianceId) {
		this.allianceId = allianceId;
	}

	public boolean getCanAttack() {
		return canAttack;
	}

	public void setCanAttack(boolean canAttack) {
		this.canAttack = canAttack;
	}

	public boolean getCanSpy() {
		return canSpy;
	}

	public void setCanSpy(boolean canSpy) {
		this.canSpy = canSpy;
	}

	public boolean getCanDonate() {
		return canDonate;
	}

	public void setCanDonate(boolean canDonate) {
		this.canDonate = canDonate;
	}

	public boolean getCanAddBookmark() {
		return canAddBookmark;
	}

	public void setCanAddBookmark(boolean canAddBookmark) {
		this.canAddBookmark = canAddBookmark;
	}
}
