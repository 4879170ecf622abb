/*
 * Read-only view of a terrain type: int id, name, modifier id and flag, and its bonuses as an
 * ITerrainBonus array.
 */
package org.pelrirel.android.v6.mvc.entity.map.annex;

import org.pelrirel.android.v6.custom.adapter.ITerrainBonus;

public interface ITerrainTypesItem{
	int getId();
	String getName();
	int getModifierId();
	boolean getHasModifiers();
	ITerrainBonus[] getBonuses();
}
