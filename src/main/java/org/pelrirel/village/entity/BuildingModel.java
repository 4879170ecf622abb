/*
 * Building state read from JSON, plus collision data that describes a separate rectangle by its
 * offset and scale. Only update changes these fields after loading, and it rewrites everything
 * except the collision values.
 */
package org.pelrirel.village.entity;

public class BuildingModel {

	private float x;
	private float y;
	private float badgeX;
	private float badgeY;
	private int buildingTypeId;
	private String img;
	private int level;
	private int stage;
	private long researchTimeLeft;
	private long buildTimeLeft;

	//collision data
	private float colX;
	private float colY;
	private float colScaleX;
	private float colScaleY;

	private boolean isNotClickable;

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

	public int getBuildingTypeId() {
		return buildingTypeId;
	}

	public String getImg() {
		return img;
	}

	public int getLevel() {
		return level;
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

	public float getColX() {
		return colX;
	}

	public float getColY() {
		return colY;
	}

	public float getColScaleX() {
		return colScaleX;
	}

	public float getColScaleY() {
		return colScaleY;
	}

	public boolean isNotClickable() {return isNotClickable;}

	/**
	 * Takes the info's id as the building type id, and leaves the four collision fields untouched.
	 */
	public void update(BuildingInfo buildingInfo) {
		buildingTypeId = buildingInfo.getId();
		x = buildingInfo.getX();
		y = buildingInfo.getY();
		badgeX = buildingInfo.getBadgeX();
		badgeY = buildingInfo.getBadgeY();
		img = buildingInfo.getImg();
		level = buildingInfo.getLevel();
		stage = buildingInfo.getStage();
		researchTimeLeft = buildingInfo.getResearchTimeLeft();
		buildTimeLeft = buildingInfo.getBuildTimeLeft();
		isNotClickable = buildingInfo.isNotClickable();
	}
}
