/*
 * Carries three presence flags (terrains, modifiers, holding) and integer ids for a holding, its
 * type, a terrain, a modifier and a special resource. The class keeps the flags and ids
 * independent and does nothing to link them. Reading an id whose flag is false returns whatever
 * was last set, or zero.
 */
package org.pelrirel.android.v6.mvc.entity.map.annex;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AnnexScreenDispatcherEntity extends BaseEntity {

	private static final long serialVersionUID= -5640600988759218157L;

	private boolean hasTerrains;
	private boolean hasModifiers;
	private boolean hasHolding;
	/**
	 * Every int field defaults to 0, so 0 cannot be told apart from a value that was never set.
	 */
	private int holdingId;
	private int holdingType;
	private int terrainId;
	private int modifierId;
	private int specialResourceId;
	
	public boolean getHasTerrains() {
		return this.hasTerrains;
	}
	
	public void setHasTerrains(boolean hasTerrains) {
		this.hasTerrains= hasTerrains;
	}
	
	public boolean getHasModifiers() {
		return this.hasModifiers;
	}
	
	public void setHasModifiers(boolean hasModifiers) {
		this.hasModifiers= hasModifiers;
	}
	
	public boolean getHasHolding() {
		return this.hasHolding;
	}
	
	public void setHasHolding(boolean hasHolding) {
		this.hasHolding= hasHolding;
	}
	
	public int getHoldingId() {
		return this.holdingId;
	}
	
	public void setHoldingId(int holdingId) {
		this.holdingId= holdingId;
	}
	
	public int getHoldingType() {
		return this.holdingType;
	}
	
	public void setHoldingType(int holdingType) {
		this.holdingType= holdingType;
	}
	
	public int getTerrainId() {
		return this.terrainId;
	}
	
	public void setTerrainId(int terrainId) {
		this.terrainId= terrainId;
	}

	public int getModifierId() {
		return this.modifierId;
	}

	public void setModifierId(int modifierId) {
		this.modifierId = modifierId;
	}
	
	public int getSpecialResourceId() {
		return this.specialResourceId;
	}
	
	public void setSpecialResourceId(int specialResourceId) {
		this.specialResourceId= specialResourceId;
	}
}
