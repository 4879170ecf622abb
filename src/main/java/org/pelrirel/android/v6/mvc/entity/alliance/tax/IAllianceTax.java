/*
 * Shared read-only view of a tax row: four resource percentages and a date-time that may be null.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.tax;

import java.io.Serializable;

public interface IAllianceTax extends Serializable {

	public String getDateTime();
	
	public int getWoodPercent();
	
	public int getIronPercent();
	
	public int getStonePercent();
	
	public int getGoldPercent();
}
