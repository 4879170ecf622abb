/*
 * Read view of an army: its per-unit rows and its wood and iron losses.
 */
package org.pelrirel.android.v6.mvc.entity.militaryreport.interfaces;

public interface IArmy {

	public IUnits[] getUnits();
	
	public ILosses getLosses();
}
