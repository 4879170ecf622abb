/*
 * Describes a camp as a flat record: id, distance, x and y coordinates, level and type as strings,
 * total army count, a nomad camp id and type name, and a nested AvailableActions holding five
 * boolean flags. Accessors only store and return their fields; nothing is validated or derived.
 */
package org.pelrirel.android.v6.mvc.entity.map.alliance.possessions;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BarbarianCampEntity extends BaseEntity {
	private static final long serialVersionUID = -6162143830407726524L;

	/**
	 * Null until setAvailableActions is called, so reading any flag needs a null check first; the
	 * flags live on this nested object, not on the camp itself.
	 */
	private AvailableActions availableActions;
	private int id;
	private int distance;
	private int x;
	private int y;
	/**
	 * Level is a String here, unlike the int level in NpcEntity, so numeric comparisons need
	 * parsing by the caller.
	 */
	private String level;
	private String type;
	private int totalArmyCount;
    private String nomadCampTypeName;
    /**
     * nomadCampId is a String while id is an int; the two are separate fields and neither is set
     * from the other.
     */
    private String nomadCampId;

	public AvailableActions getAvailableActions() {
		return availableActions;
	}

	public void setAvailableActions(AvailableActions availableActions) {
		this.availableActions = availableActions;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	public int getDistance() {
		return distance;
	}
	
	public void setDistance(int distace) {
		this.distance = distace;
	}

	public int getX() {
		return x;
	}
	
	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}
	
	public void setY(int y) {
		this.y = y;
	}

	public String getLevel() {
		return level;
	}
	
	public void setLevel(String level) {
		this.level = level;
	}

	public String getType() {
		return type;
	}
	
	public void setType(String type) {
		this.type = type;
	}

	public int getTotalArmyCount() {
		return totalArmyCount;
	}
	
	public void setTotalArmyCount(int totalArmyCount) {
		this.totalArmyCount = totalArmyCount;
	}

    public String getNomadCampId() {
        return nomadCampId;
    }

    public void setNomadCampId(String nomadCampId) {
        this.nomadCampId = nomadCampId;
    }

    public String getNomadCampTypeName() {
        return nomadCampTypeName;
    }

    public void setNomadCampTypeName(String nomadCampTypeName) {
        this.nomadCampTypeName = nomadCampTypeName;
    }

    /**
     * Implements Serializable directly with its own serialVersionUID; every flag starts false, so
     * an AvailableActions whose flags were never set reports false for all five.
     */
    public static class AvailableActions implements Serializable {
		private boolean canAnnex;
		private boolean canTurnIntoVassal;
        private boolean canAttack;
        private boolean canSpy;
        private boolean canAddBookmark;
		private static final long serialVersionUID = -8824362636185343139L;
		
		public boolean getCanAnnex() {
			return canAnnex;
		}
		
		public void setCanAnnex(boolean canAnnex) {
			this.canAnnex = canAnnex;
		}

		public boolean getCanTurnIntoVassal() {
			return canTurnIntoVassal;
		}
		
		public void setCanTurnIntoVassal(boolean canTurnIntoVassal) {
			this.canTurnIntoVassal = canTurnIntoVassal;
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
	}
}
