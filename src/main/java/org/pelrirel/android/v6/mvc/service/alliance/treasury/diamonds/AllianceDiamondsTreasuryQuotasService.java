package org.pelrirel.android.v6.mvc.service.alliance.treasury.diamonds;

import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryQuotasTabEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * Service for loading the Quotas Treasury in specific alliance.
 */
public interface AllianceDiamondsTreasuryQuotasService extends
		AsyncService {

	/**
	 * Loads the quotas tab's data from the server.
	 * 
	 * @return {@link org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryQuotasTabEntity}
	 *         containing the data
	 */
	@ServiceMethod(value = "2409")
	AllianceDiamondTreasuryQuotasTabEntity load();

	/**
	 * Sets global quota.
	 * 
	 * @param quota
	 *            the quota
	 * @return {@link org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryQuotasTabEntity}
	 *         containing the data
	 */
	@ServiceMethod(value = "2408")
	AllianceDiamondTreasuryQuotasTabEntity setGlobalQuota(
			@Param("quota") int quota);

	/**
	 * Sets personal quota for specific user in the alliance.
	 * 
	 * @param userId
	 *            the user's id
	 * @param quota
	 *            the quota
	 * @return {@link org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryQuotasTabEntity}
	 *         containing the data
	 */
	@ServiceMethod(value = "2410")
	AllianceDiamondTreasuryQuotasTabEntity setPersonalQuota(
			@Param("userId") int userId, @Param("quota") int quota);

	/**
	 * Resets the quotas.
	 * 
	 * @return {@link org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryQuotasTabEntity}
	 *         containing the data
	 */
	@ServiceMethod(value = "2411")
	AllianceDiamondTreasuryQuotasTabEntity resetAll();
}
