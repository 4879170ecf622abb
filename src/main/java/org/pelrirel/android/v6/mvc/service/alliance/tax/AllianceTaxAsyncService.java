package org.pelrirel.android.v6.mvc.service.alliance.tax;

import org.pelrirel.android.v6.mvc.entity.alliance.tax.AllianceTaxChangeEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.tax.AllianceTaxLogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Service that is capable of setting alliance tax.
 */
public interface AllianceTaxAsyncService extends AsyncService {

	/**
	 * Loads {@link AllianceTaxLogEntity} data from the server.
	 * 
	 * @return {@link AllianceTaxLogEntity} containing the data.
	 */
	@ServiceMethod(value = "2423")
	AllianceTaxLogEntity loadAllianceTaxes();

	/**
	 * Change current alliance tax.
	 * 
	 * @param woodPercent
	 *            percent: wood.
	 * @param ironPercent
	 *            percent: iron.
	 * @param stonePercent
	 *            percent: stone.
	 * @param goldPercent
	 *            percent: gold.
	 * @return {@link AllianceTaxChangeEntity} containing the data.
	 */
	@ServiceMethod(value = "2424")
	AllianceTaxChangeEntity loadAllianceTaxChange(
			@Param("woodPercent") int woodPercent,
			@Param("ironPercent") int ironPercent,
			@Param("stonePercent") int stonePercent,
			@Param("goldPercent") int goldPercent);
}
