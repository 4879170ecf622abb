package org.pelrirel.android.v6.mvc.service.resources;

import org.pelrirel.android.v6.mvc.entity.resources.ResourcesAllProvincesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

/**
 * 
 * Async service for resources all provinces {@link ResourcesAllProvincesEntity}.
 * @see org.pelrirel.android.v6.mvc.entity.resources.ResourcesAllProvincesEntity

 */
public interface ResourcesAllProvincesAsyncService extends AsyncService {
	/**
	 * Loads the resources all provinces.
	 * 
	 * @return the entity's object.
	 */
	@ServiceMethod("703")
	public ResourcesAllProvincesEntity load();

	/**
	 * Hire all.
	 * 
	 * @param resource
	 *            the resource
	 * @param type
	 *            the type
	 * @return the resources all provinces entity
	 */
	@ServiceMethod("704")
	public ResourcesAllProvincesEntity hireAll(@Param("resource") String resource,
			@Param("type") String type);
	/**
	 * Hire all for a holding.
	 * 
	 * @param resource
	 *            the resource
	 * @param type
	 *            the type
	 * @return the resources all provinces entity
	 */
	@ServiceMethod("705")
	public ResourcesAllProvincesEntity hireAll(@Param("holdingId") int holdingId,@Param("resource") String resource,
			@Param("type") String type);

	/**
	 * Hires all optimal.
	 * 
	 */
	@ServiceMethod("706")
	public ResourcesAllProvincesEntity hireOptimal();
}
