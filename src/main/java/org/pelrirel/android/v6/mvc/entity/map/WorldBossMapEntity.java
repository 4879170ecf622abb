/*
 * Holds the world boss data that the map dialog needs: name, hit-point text, position and the
 * actions the player may take. The two nested types group the hit-point label with its value, and
 * the two action flags.
 */
package org.pelrirel.android.v6.mvc.entity.map;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * The world boss as the map dialog shows it: its hit points and what the player may do.
 */
public class WorldBossMapEntity extends BaseEntity {
	private static final long serialVersionUID = 4368495595246086240L;

	private String name;
	/**
	 * Info keeps both the label and the value as Strings, so the hit points arrive as ready-made
	 * text. Any arithmetic on them would need parsing first.
	 */
	private Info hitPointsInfo;
	private int x;
	private int y;
	/**
	 * Stays null unless set. Code that reads the action flags must check for null first.
	 */
	private Actions availableActions;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Info getHitPointsInfo() {
		return hitPointsInfo;
	}

	public void setHitPointsInfo(Info hitPointsInfo) {
		this.hitPointsInfo = hitPointsInfo;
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

	public Actions getAvailableActions() {
		return availableActions;
	}

	public void setAvailableActions(Actions availableActions) {
		this.availableActions = availableActions;
	}

	public static class Info implements Serializable {
		private static final long serialVersionUID = 1L;

		private String text;
		private String value;

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	/**
	 * Both flags are Java booleans, so each one is false until it is set.
	 */
	public static class Actions implements Serializable {
		private static final long serialVersionUID = 1L;

		private boolean canAttack;
		private boolean canAddBookmark;

		/**
		 * Uses the is-prefixed getter names, while the map entities beside it use get-prefixed
		 * boolean getters.
		 */
		public boolean isCanAttack() {
			return canAttack;
		}

		public void setCanAttack(boolean canAttack) {
			this.canAttack = canAttack;
		}

		public boolean isCanAddBookmark() {
			return canAddBookmark;
		}

		public void setCanAddBookmark(boolean canAddBookmark) {
			this.canAddBookmark = canAddBookmark;
		}
	}
}
