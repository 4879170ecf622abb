/*
 * Plain holder for the data of one tile on the global map, kept on top of the generic
 * IsometricTile with a String type argument. Each accessor simply reads or writes its field.
 * Numeric fields default to 0, booleans to false, and objects and arrays to null until they are
 * set.
 */
package org.pelrirel.android.v6.custom.view.global.map;

import org.pelrirel.android.v6.custom.view.isometricMap.IsometricTile;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity.BlocksItem.DataItem.Move;

public class GlobalMapTile extends IsometricTile<String> {
	private GlobalMapEntity.BlocksItem.DataItem.Card card;
	private float level;
	/**
	 * The border and provinceStatuses arrays are stored and returned as the same array objects, so
	 * changes made by a caller to either array are seen through this tile.
	 */
	private Integer[] border;
	private Integer[] provinceStatuses;
	private Move move;
	private int tileLeftEdgeX, tileLeftEdgeY, borderColor, box,
			exclusiveZoneType, specialResourceId, constructionTime,
			provinceNumber;
	private boolean isExclusiveZone, isOwn, isOwnAlliance;
	private String wonderImage, subId;

	public float getLevel() {
		return level;
	}

	public void setLevel(float level) {
		this.level = level;
	}

	public GlobalMapEntity.BlocksItem.DataItem.Card getCard() {
		return card;
	}

	public void setCard(GlobalMapEntity.BlocksItem.DataItem.Card card) {
		this.card = card;
	}

	public Integer[] getBorder() {
		return border;
	}

	public void setBorder(Integer[] border) {
		this.border = border;
	}

	public int getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
	}

	public int getBox() {
		return box;
	}

	public void setBox(int box) {
		this.box = box;
	}

	public Integer[] getProvinceStatuses() {
		return provinceStatuses;
	}

	public void setProvinceStatuses(Integer[] provinceStatuses) {
		this.provinceStatuses = provinceStatuses;
	}

	public int getTileLeftEdgeX() {
		return tileLeftEdgeX;
	}

	/**
	 * The parameter is stored unchanged in tileLeftEdgeX, and getTileLeftEdgeX returns it as
	 * given.
	 */
	public void setTileLeftEdgeX(int tileLeftEdgeXDevice) {
		this.tileLeftEdgeX = tileLeftEdgeXDevice;
	}

	public int getTileLeftEdgeY() {
		return tileLeftEdgeY;
	}

	public void setTileLeftEdgeY(int tileLeftEdgeYDevice) {
		this.tileLeftEdgeY = tileLeftEdgeYDevice;
	}

	public int getExclusiveZoneType() {
		return exclusiveZoneType;
	}

	public void setExclusiveZoneType(int exclusiveZoneType) {
		this.exclusiveZoneType = exclusiveZoneType;
	}

	public boolean isExclusiveZone() {
		return isExclusiveZone;
	}

	public void setExclusiveZone(boolean isExclusiveZone) {
		this.isExclusiveZone = isExclusiveZone;
	}

	public boolean isOwn() {
		return isOwn;
	}

	public void setOwn(boolean isOwn) {
		this.isOwn = isOwn;
	}

	public boolean isOwnAlliance() {
		return isOwnAlliance;
	}

	public void setOwnAlliance(boolean isOwnAlliance) {
		this.isOwnAlliance = isOwnAlliance;
	}

	public int getSpecialResourceId() {
		return specialResourceId;
	}

	public void setSpecialResourceId(int specialResourceId) {
		this.specialResourceId = specialResourceId;
	}

	public int getConstructionTime() {
		return constructionTime;
	}

	public void setConstructionTime(int constructionTime) {
		this.constructionTime = constructionTime;
	}

	public String getWonderImage() {
		return wonderImage;
	}

	public void setWonderImage(String image) {
		wonderImage = image;
	}

	public int getProvinceNumber() {
		return provinceNumber;
	}

	public void setProvinceNumber(int provinceNumber) {
		this.provinceNumber = provinceNumber;
	}
	
	public String getSubId() {
		return subId;
	}
	
	public void setSubId(String subId) {
		this.subId = subId;
	}
	
	public Move getMove() {
		return move;
	}

	public void setMove(Move move) {
		this.move = move;
	}
}
