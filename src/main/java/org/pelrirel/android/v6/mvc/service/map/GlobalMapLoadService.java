/*
 * Declares the world-map calls: 421 loads a GlobalMapEntity for a set of block numbers, 4067
 * switches to a village, and 4054 loads the map images.
 */
package org.pelrirel.android.v6.mvc.service.map;

import java.util.Set;

import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapImagesEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface GlobalMapLoadService extends AsyncService {
	/**
	 * Request ID: 421
	 */
	@ServiceMethod("421")
	GlobalMapEntity load(@Param("blocks") Set<Integer> blocks);

	/**
	 * Request ID: 4067
	 */
	@ServiceMethod("4067")
	VillageEntity switchToVillage(@Param("id") String disposition,
			@Param("context") int context);

	/**
	 * Request ID: 4054
	 */
	@ServiceMethod("4054")
	GlobalMapImagesEntity loadImagesMap();
}
