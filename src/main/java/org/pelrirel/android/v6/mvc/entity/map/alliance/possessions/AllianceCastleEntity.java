/*
 * Describes a castle as a flat record: name, distance, alliance id, fortress level, owner, several
 * permission flags and an array of units, each unit being a type with a count and a garrison flag.
 * Every accessor only reads or writes its own field, so no value is validated or computed here.
 */
package org.pelrirel.android.v6.mvc.entity.map.alliance.possessions;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceCastleEntity extends BaseEntity {
	private static final long serialVersionUID = 7321913541528426754L;

	private String name;
	private int distance;
	private int allianceId;
	private int fortressLevel;
	private String owner;
    private boolean isOwn;
    private boolean canDonate;
    /**
     * Stored and returned by reference with no copy, and null until setUnits is called, so callers
     * reading it must allow for null.
     */
    private UnitsItem[] units;
    /**
     * The can* flags and isOwn start false, so an entity whose flags were never set reports false
     * for each of them.
     */
    private boolean canAttack;
    private boolean canSpy;
    private boolean canAddBookmark;
	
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
	
	public int getAllianceId() {
		return allianceId;
	}

	public void setAllianceId(int allianceId) {
		this.allianceId = allianceId;
	}
	
	public int getFortressLevel() {
		return fortressLevel;
	}
	
	public void setFortressLevel(int fortressLevel) {
		this.fortressLevel = fortressLevel;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public boolean getIsOwn() {
		return isOwn;
	}

	public void setIsOwn(boolean isOwn) {
		this.isOwn = isOwn;
	}

	public boolean getCanDonate() {
		return canDonate;
	}

	public void setCanDonate(boolean canDonate) {
		this.canDonate = canDonate;
	}

	public UnitsItem[] getUnits() {
		return units;
	}

	public void setUnits(UnitsItem[] units) {
		this.units = units;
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

    public boolean getCanAddBookmark() {
        return canAddBookmark;
    }

    public void setCanAddBookmark(boolean canAddBookmark) {
        this.canAddBookmark = canAddBookmark;
    }

    /**
     * Implements Serializable directly because it does not extend BaseEntity; count is an int
     * defaulting to 0, and type is null until set.
     */
    public static class UnitsItem implements Serializable {
		private String type;
		private int count;
		private boolean isInGarrison;
		
		public String getType() {
			return type;
		}
		
		public void setType(String type) {
			this.type = type;
		}
		
		public int getCount() {
			return count;
		}
		
		public void setCount(int count) {
			this.count = count;
		}
		
		public boolean getIsInGarrison() {
			return isInGarrison;
		}
		
		public void setIsInGarrison(boolean isInGarrison) {
			this.isInGarrison = isInGarrison;
		}
	}
}
