/*
 * Gives a side's two morale phases, both as the same start/lost/end type.
 */
package org.pelrirel.android.v6.mvc.entity.militaryreport.interfaces;

public interface IMorale {

	public IFieldBattleCastleSiege getFieldBattle();
	public IFieldBattleCastleSiege getFortressSiege();
}
