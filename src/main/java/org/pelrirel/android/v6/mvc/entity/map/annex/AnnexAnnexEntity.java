/*
 * Holds the flags and the terrain type and terrain bonus arrays for one annex result as mutable
 * fields with plain accessors. The nested item classes are serializable value holders. The bonus
 * item can be read through ITerrainBonus. No accessor checks, copies or defaults anything, so
 * arrays and strings stay null until set and booleans stay false.
 */
package org.pelrirel.android.v6.mvc.entity.map.annex;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.adapter.ITerrainBonus;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AnnexAnnexEntity extends BaseEntity {

	private static final long serialVersionUID= -4989320236902831874L;
	private boolean hasModifiers;
	private boolean hasNPC;
	private TerrainTypesItem[] terrainTypes;
	private TerrainBonusesItem[] terrainBonuses;
	
	public boolean getHasModifiers() {
		return this.hasModifiers;
	}
	
	public void setHasModifiers(boolean hasModifiers) {
		this.hasModifiers= hasModifiers;
	}
	
	public boolean getHasNPC() {
		return this.hasNPC;
	}
	
	public void setHasNPC(boolean hasNPC) {
		this.hasNPC= hasNPC;
	}
	
	/**
	 * Returns the stored array itself, so changes a caller makes to its elements show through in
	 * this entity; may be null.
	 */
	public TerrainTypesItem[] getTerrainTypes() {
		return this.terrainTypes;
	}
	
	public void setTerrainTypes(TerrainTypesItem[] terrainTypes) {
		this.terrainTypes= terrainTypes;
	}
	
	public TerrainBonusesItem[] getTerrainBonuses() {
		return this.terrainBonuses;
	}
	
	public void setTerrainBonuses(TerrainBonusesItem[] terrainBonuses) {
		this.terrainBonuses= terrainBonuses;
	}
	
	/**
	 * Implements ITerrainBonus by returning its own fields, so an array of these can be passed
	 * where ITerrainBonus[] is expected. The value is kept as a String, not parsed into a number.
	 */
	public static class TerrainBonusesItem implements Serializable, ITerrainBonus{
		
		private static final long serialVersionUID= -7380264972931908281L;
		private String text;
		private String value;
		private boolean isContributing;
		
		@Override
		public String getText() {
			return this.text;
		}
		
		public void setText(String text) {
			this.text= text;
		}
		
		@Override
		public String getValue() {
			return this.value;
		}
		
		public void setValue(String value) {
			this.value= value;
		}

		@Override
		public boolean getIsContributing() {
			return this.isContributing;
		}
		
		public void setIsContributing(boolean isContributing) {
			this.isContributing= isContributing;
		}
		
	}

	/**
	 * The id is kept as a String here, while ITerrainTypesItem exposes an int id; this class does
	 * not implement that interface.
	 */
	public static class TerrainTypesItem implements Serializable{

		private static final long serialVersionUID= -4818961094407082138L;
		private String id;
		private String terrainName;

		public String getId() {
			return this.id;
		}

		public void setId(String id) {
			this.id= id;
		}

		public String getTerrainName() {
			return this.terrainName;
		}

		public void setTerrainName(String terrainName) {
			this.terrainName= terrainName;
		}
	}
}
