/*
 * Declares one call, code 388, that takes no arguments and returns a RoadsItinerariesEntity for
 * the commercial itinerary.
 */
package org.pelrirel.android.v6.mvc.service.commerce;

import org.pelrirel.android.v6.mvc.entity.commerce.RoadsItinerariesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface RoadItinerariesAsyncService extends AsyncService{
	@ServiceMethod("388")
	RoadsItinerariesEntity loadCommercialItinerary();
}
