package org.pelrirel.android.v6.mvc.service.alliance.treasury.diamonds;

import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryActionsTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryDiamondLogEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryTotalEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Service for loading the Diamond Treasury in specific alliance.
 */
public interface AllianceDiamondsTreasuryActionsService extends
		AsyncService {

	/**
	 * Loads the actions tab's data from the server.
	 * 
	 * @return {@link org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryActionsTabEntity}
	 *         containing the data
	 */
	@ServiceMethod(value = "2403")
	AllianceDiamondTreasuryActionsTabEntity load();

	/**
	 * Execute a draw action.
	 * 
	 * @param amount
	 *            the drawn amount
	 * @return {@link org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryActionsTabEntity}
	 *         containing the data
	 */
	@ServiceMethod(value = "2404")
	AllianceDiamondTreasuryActionsTabEntity draw(@Param("amount") int amount);

	/**
	 * Execute a donate action.
	 * 
	 * @param amount
	 *            the donated amount
	 * @param isAnonymousDonation
	 *            if it is anonymous donation
	 * @return {@link org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryActionsTabEntity}
	 *         containing the data
	 */
	@ServiceMethod(value = "2405")
	AllianceDiamondTreasuryActionsTabEntity donate(
			@Param("amount") int amount,
			@Param("isAnonymousDonation") boolean isAnonymousDonation);

	/**
	 * Loads {@link org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryTotalEntity}
	 * data from the server.
	 * 
	 * @return {@link org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryTotalEntity}
	 *         containing the data
	 */
	@ServiceMethod(value = "2406")
	AllianceDiamondTreasuryTotalEntity loadTotal();

	/**
	 * Loads {@link org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryDiamondLogEntity}
	 * data from the server.
	 * 
	 * @param page
	 *            Page.
	 * @return {@link org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryDiamondLogEntity}
	 *         containing the data
	 */
	@ServiceMethod(value = "2407")
	AllianceDiamondTreasuryDiamondLogEntity loadDiamondsLog(
			@Param("page") int page);
}
