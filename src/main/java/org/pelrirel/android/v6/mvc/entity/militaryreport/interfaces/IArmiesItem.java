/*
 * Common view of one battle side, so attacker and defender can be read through one type.
 */
package org.pelrirel.android.v6.mvc.entity.militaryreport.interfaces;

public interface IArmiesItem {

	public String getName();
	
	public IMorale getMorale();

	public IArmy getArmy();
	
	public int getFortressHitPointsLeft();
}
