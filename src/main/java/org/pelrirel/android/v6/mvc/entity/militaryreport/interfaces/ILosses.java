/*
 * Wood and iron amounts reported as one side's losses.
 */
package org.pelrirel.android.v6.mvc.entity.militaryreport.interfaces;

public interface ILosses {

	public int getWood();
	
	public int getIron();
}
