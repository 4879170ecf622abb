/*
 * Holds one of the player's own holdings for display: type, number, distance, a special resource
 * with a separate presence flag, the int fields x and y, and terrain bonuses. Accessors store and
 * return values unchanged. Arrays and nested objects are shared by reference and are null until
 * set.
 */
package org.pelrirel.android.v6.mvc.entity.map.personal.possesion;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.adapter.ITerrainBonus;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyColonyEntity;

/**
 * One of the player's own holdings as the map dialog shows it.
 */
public class MyHoldingDialogEntity extends BaseEntity {
	private static final long serialVersionUID = -3004900526427889510L;

	private String holdingType;
	private int holdingNumber;
	private int distance;
	/**
	 * Not derived from specialResource, so a true flag with a null specialResource is possible;
	 * check both before reading the resource.
	 */
	private boolean hasSpecialResource;
	private SpecialResource specialResource;
	private int x;
	private int y;
	/**
	 * The getter returns this very array, so sorting or replacing its slots changes the entity's
	 * own bonuses.
	 */
	private TerrainBonuses[] terrainBonuses;

	public String getHoldingType() {
		return holdingType;
	}

	public void setHoldingType(String holdingType) {
		this.holdingType = holdingType;
	}

	public int getHoldingNumber() {
		return holdingNumber;
	}

	public void setHoldingNumber(int holdingNumber) {
		this.holdingNumber = holdingNumber;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public boolean getHasSpecialResource() {
		return hasSpecialResource;
	}

	public void setHasSpecialResource(boolean hasSpecialResource) {
		this.hasSpecialResource = hasSpecialResource;
	}

	public SpecialResource getSpecialResource() {
		return specialResource;
	}

	public void setSpecialResource(SpecialResource specialResource) {
		this.specialResource = specialResource;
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

	public TerrainBonuses[] getTerrainBonuses() {
		return terrainBonuses;
	}

	public void setTerrainBonuses(TerrainBonuses[] terrainBonuses) {
		this.terrainBonuses = terrainBonuses;
	}

	/**
	 * Adds only its own serialVersionUID; its fields come from
	 * DestroyColonyEntity.SpecialResource. AllyEnemyHoldingsEntity.SpecialResource has the same
	 * parent, but the two subclasses are distinct types.
	 */
	public static class SpecialResource extends DestroyColonyEntity.SpecialResource {
		private static final long serialVersionUID = 1L;
	}

	/**
	 * Has the same three fields as FoundColonyEntity.TerrainBonusesItem but is not a subclass of
	 * it. The two share only the ITerrainBonus interface, through which code can handle both.
	 */
	public static class TerrainBonuses implements ITerrainBonus, Serializable {
		private static final long serialVersionUID = 1L;

		private String text;
		private String value;
		private boolean isContributing;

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

		public boolean getIsContributing() {
			return isContributing;
		}

		public void setContributing(boolean contributing) {
			this.isContributing = contributing;
		}
	}
}
