/*
 * One unit row: its name with lost and remaining counts.
 */
package org.pelrirel.android.v6.mvc.entity.militaryreport.interfaces;

public interface IUnits {

	public String getName();
	
	public int getLost();
	
	public int getRemaining();
}
