/*
 * Read-only view of a terrain bonus: its value text, its description, and whether it counts toward
 * the total.
 */
package org.pelrirel.android.v6.custom.adapter;

public interface ITerrainBonus {
	public String getValue();

	public String getText();

	public boolean getIsContributing();
}
