package org.pelrirel.android.v6.mvc.service.alliance.treasury;

import org.pelrirel.android.v6.mvc.controller.alliance.treasury.AllianceTreasuryController;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryAllDonationsTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryDonateTabEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Service that is capable of load and create alliance treasury.
 */
public interface AllianceTreasuryAsyncService extends AsyncService {

	/**
	 * Loads {@link AllianceTreasuryDonateTabEntity} data from the server.
	 * 
	 * @return {@link AllianceTreasuryDonateTabEntity} containing the data.
	 */
	@ServiceMethod(value = "240")
	AllianceTreasuryDonateTabEntity loadDonate();

	/**
	 * Loads {@link AllianceTreasuryAllDonationsTabEntity} data from the
	 * server.
	 * 
	 * @return {@link AllianceTreasuryAllDonationsTabEntity} containing the
	 *         data.
	 */
	@ServiceMethod(value = "2402")
	AllianceTreasuryAllDonationsTabEntity loadAllDonations();

	/**
	 * Donates the given resource.
	 * 
	 * @param resource
	 *            the resource to donate.
	 * @return {@link AllianceTreasuryDonateTabEntity} containing the data.
	 */
	@ServiceMethod(value = "2401")
	AllianceTreasuryDonateTabEntity donate(@Param("resource") AllianceTreasuryController.Resource resource);
}
