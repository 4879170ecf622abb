/*
 * Describes a map entity by int id, level, distance and x and y coordinates, an exclusivity flag
 * and a nested AvailableActions of five boolean flags. Accessors only store and return their
 * fields, and the nested class repeats the BarbarianCampEntity one field for field as a separate
 * type.
 */
package org.pelrirel.android.v6.mvc.entity.map.alliance.possessions;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class NpcEntity extends BaseEntity {
	private static final long serialVersionUID = 3650763418729764270L;

	private int id;
	/**
	 * Level is an int here, whereas BarbarianCampEntity keeps level as a String.
	 */
	private int level;
	private int distance;
	/**
	 * x and y are plain ints with no range check; distance is stored separately and is not
	 * computed from them.
	 */
	private int x;
	private int y;
	private boolean isExclusive;
	/**
	 * Null until set, so callers must check it before reading any flag.
	 */
	private AvailableActions availableActions;

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
	
	public int getDistance() {
		return distance;
	}
	
	public void setDistance(int distace) {
		this.distance = distace;
	}

	public AvailableActions getAvailableActions() {
		return availableActions;
	}

	public void setAvailableActions(AvailableActions availableActions) {
		this.availableActions = availableActions;
	}

	public int getY() {
		return y;
	}
	
	public void setY(int y) {
		this.y = y;
	}

	public int getX() {
		return x;
	}
	
	public void setX(int x) {
		this.x = x;
	}

	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public boolean getIsExclusive() {
		return isExclusive;
	}

	public void setExclusive(boolean isExclusive) {
		this.isExclusive = isExclusive;
	}

	/**
	 * A distinct type from BarbarianCampEntity.AvailableActions despite identical fields, so an
	 * instance of one cannot be assigned where the other is expected.
	 */
	public static class AvailableActions  implements Serializable {
		private static final long serialVersionUID = -2751190398269732549L;
		
		private boolean canAnnex;
		private boolean canTurnIntoVassal;
        private boolean canAttack;
        private boolean canSpy;
        private boolean canAddBookmark;
		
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
