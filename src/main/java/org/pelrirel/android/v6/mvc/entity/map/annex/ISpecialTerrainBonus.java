/*
 * Extends ITerrainBonus with an int id so each bonus can be told apart.
 */
package org.pelrirel.android.v6.mvc.entity.map.annex;

import org.pelrirel.android.v6.custom.adapter.ITerrainBonus;

public interface ISpecialTerrainBonus extends ITerrainBonus{
	int getId();
}
