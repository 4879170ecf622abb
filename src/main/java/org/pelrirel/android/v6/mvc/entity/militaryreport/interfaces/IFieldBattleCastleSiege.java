/*
 * Start, lost and end values of one morale phase, shared by field battle and siege records.
 */
package org.pelrirel.android.v6.mvc.entity.militaryreport.interfaces;

public interface IFieldBattleCastleSiege {

	public int getStart();
	
	public int getLost();
	
	public int getEnd();
}
