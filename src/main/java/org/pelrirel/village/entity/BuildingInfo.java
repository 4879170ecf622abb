/*
 * Mutable record of one building's state: map and badge coordinates, level, image name, stage,
 * remaining research and build times, and a not-clickable flag. BuildingModel.update copies every
 * field from it, turning id into its buildingTypeId.
 */
package org.pelrirel.village.entity;

public class BuildingInfo {
	private int id;
	private float x;
	private float y;
	/**
	 * A second position, separate from x and y, used for the badge.
	 */
	private float badgeX;
	private float badgeY;
	private int level;
	private String img;
	private int stage;
	private long researchTimeLeft;
	private long buildTimeLeft;
	/**
	 * Inverse flag, so the false default means the building can be clicked.
	 */
	private boolean isNotClickable;

	/**
	 * Leaves every field at its default (0, null, false), so a reader can create an instance first
	 * and fill it through the setters.
	 */
	public BuildingInfo() {

	}

	/**
	 * Sets all eleven fields at once, in the same order as the getters.
	 */
	public BuildingInfo(int id, float x, float y, float badgeX, float badgeY, int level, String img, int stage, long researchTimeLeft,
				long buildTimeLeft, boolean isNotClickable) {
		this.id = id;
		this.x = x;
		this.y = y;
		this.badgeX = badgeX;
		this.badgeY = badgeY;
		this.level = level;
		this.img = img;
		this.stage = stage;
		this.researchTimeLeft = researchTimeLeft;
		this.buildTimeLeft = buildTimeLeft;
		this.isNotClickable = isNotClickable;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setBadgeX(float badgeX) {
		this.badgeX = badgeX;
	}

	public void setBadgeY(float badgeY) {
		this.badgeY = badgeY;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setStage(int stage) {
		this.stage = stage;
	}

	public void setResearchTimeLeft(long researchTimeLeft) {
		this.researchTimeLeft = researchTimeLeft;
	}

	public void setBuildTimeLeft(long buildTimeLeft) {
		this.buildTimeLeft = buildTimeLeft;
	}

	public int getId() {
		return id;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getBadgeX() {
		return badgeX;
	}

	public float getBadgeY() {
		return badgeY;
	}

	public int getLevel() {
		return level;
	}

	public String getImg() {
		return img;
	}

	public int getStage() {
		return stage;
	}

	public long getResearchTimeLeft() {
		return researchTimeLeft;
	}

	public long getBuildTimeLeft() {
		return buildTimeLeft;
	}

	public boolean isNotClickable() {
		return isNotClickable;
	}

	public void setNotClickable(boolean isNotClickable) {
		this.isNotClickable = isNotClickable;
	}
}
