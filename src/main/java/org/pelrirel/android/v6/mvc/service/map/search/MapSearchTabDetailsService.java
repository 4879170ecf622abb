/*
 * Declares one argument-free call under code 407 that returns a MapSearchTabDetailsEntity.
 */
package org.pelrirel.android.v6.mvc.service.map.search;

import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabDetailsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface MapSearchTabDetailsService extends AsyncService {

	@ServiceMethod("407")
	MapSearchTabDetailsEntity mapSearchDetails();

}
