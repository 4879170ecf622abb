/*
 * Declares one argument-free call, code "226", that returns the throne hall special resources
 * entity.
 */
package org.pelrirel.android.v6.mvc.service.thronehall.specialresources;

import org.pelrirel.android.v6.mvc.entity.thronehall.specialresources.ThroneHallSpecialResourcesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ThroneHallSpecialResourcesAsyncService extends AsyncService {

	@ServiceMethod("226")
	ThroneHallSpecialResourcesEntity loadResources();
}
