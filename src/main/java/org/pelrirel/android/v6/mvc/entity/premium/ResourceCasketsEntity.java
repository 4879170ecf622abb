/*
 * Holds a casket page: the diamond balance, an array of casket records and an optional lucky-game
 * result. Each ChestsItem carries its image address, timing, count, opened flag and a resources
 * record. GameOfLuck is a separate record that stays null when never set.
 */
package org.pelrirel.android.v6.mvc.entity.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionagePlayerEntity;

/**
 * The diamond balance, the resource caskets and the optional game-of-luck result.
 */
public class ResourceCasketsEntity extends BaseEntity {

	private static final long serialVersionUID = 6914452807795313265L;

	private int availableDiamonds;
	/**
	 * Stored as passed, not copied, and null until set.
	 */
	private ChestsItem[] chests;
	private GameOfLuck gameOfLuck;

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public ChestsItem[] getChests() {
		return chests;
	}

	public void setChests(ChestsItem[] chests) {
		this.chests = chests;
	}

	public GameOfLuck getGameOfLuck() {
		return gameOfLuck;
	}

	public void setGameOfLuck(GameOfLuck gameOfLuck) {
		this.gameOfLuck = gameOfLuck;
	}

	public static class ChestsItem implements Serializable {

		private static final long serialVersionUID = -2391813047768063420L;

		/**
		 * The image address is kept as text, and nothing here loads it.
		 */
		private String imageUrl;
		private int id;
		private int hours;
		private int count;
		/**
		 * Read through getIsOpened, and false until set.
		 */
		private boolean isOpened;
		private Resources resources;

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getHours() {
			return hours;
		}

		public void setHours(int hours) {
			this.hours = hours;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public boolean getIsOpened() {
			return isOpened;
		}

		public void setIsOpened(boolean isOpened) {
			this.isOpened = isOpened;
		}

		public Resources getResources() {
			return resources;
		}

		public void setResources(Resources resources) {
			this.resources = resources;
		}

		/**
		 * Adds only its own serialVersionUID, so it has exactly the fields of
		 * MassEspionagePlayerEntity.Resources. It is still a separate type, so an instance of the
		 * parent class cannot be passed to setResources.
		 */
		public static class Resources extends MassEspionagePlayerEntity.Resources {

			private static final long serialVersionUID = 8563424170953466011L;
		}
	}

	/**
	 * A static nested record whose count and gold are separate from the casket counts above.
	 */
	public static class GameOfLuck implements Serializable {

		private static final long serialVersionUID = 1760939342087402573L;

		/**
		 * isWinner is not derived from gold or count; each field is read as it was set.
		 */
		private boolean isWinner;
		private int gold;
		private int count;
		private String description;

		public boolean getIsWinner() {
			return isWinner;
		}

		public void setIsWinner(boolean isWinner) {
			this.isWinner = isWinner;
		}

		public int getGold() {
			return gold;
		}

		public void setGold(int gold) {
			this.gold = gold;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}
	}
}
